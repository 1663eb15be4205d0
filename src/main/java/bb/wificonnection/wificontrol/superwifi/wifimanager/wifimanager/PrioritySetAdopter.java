/*
 * An adapter for a drag-and-drop priority list of WiFiPriorityAttribute items that shows each
 * item's ssid. The remove and drop callbacks edit the same list object the constructor received,
 * in place. getPriorityList returns that object, so the caller reads the new order directly.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.List;

import mig.DbHandler.WiFiPriorityAttribute;

public class PrioritySetAdopter extends BaseAdapter implements RemoveListener, DropListener {
	class ViewHolder {
		TextView nametext;
		ImageView drager;
	}
    private LayoutInflater mInflater;

    /**
     * Only getCount handles a null list; the other methods assume it is set.
     */
    private  List<WiFiPriorityAttribute> name=null;
    
    public PrioritySetAdopter(Context context, List<WiFiPriorityAttribute> namelist) {
    	
        // Cache the LayoutInflate to avoid asking for a new one each time.
        name=namelist;
        mInflater = LayoutInflater.from(context);
    }

    
	@Override
	public void onRemove(int which) {
		// Indexes out of range are ignored silently.
		if (which < 0 || which >= name.size())return;
		name.remove(which);
		
		
	}

	@Override
	public void onDrop(int from, int to) {
		// The item is removed first, so the target index refers to the shortened list: for
		// example, [A,B,C] dropped from 0 to 2 becomes [B,C,A].
		WiFiPriorityAttribute it =name.get(from);
		name.remove(from);
	    name.add(to, it);
		
	}



	@Override
	public int getCount() {
		 if(name==null)
		 {
			 return 0;
		 }
		return name.size();
	}



	@Override
	public Object getItem(int position) {
		
		return name.get(position);
	}



	@Override
	public long getItemId(int position) {
	
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v;
		if(convertView == null)
		{
			holder=new ViewHolder();
			// A new row is inflated and its holder bound only when there is no recycled view.
			v = mInflater.inflate(R.layout.prioritydialoglist, null);
			holder.nametext = (TextView)v.findViewById(R.id.textView1);
			holder.drager=(ImageView)v.findViewById(R.id.imgViewForDragDropList);
			v.setTag(holder);
		}
		else
		{
			v=convertView;
			holder = (ViewHolder)v.getTag();
		}
		
		holder.nametext.setText(name.get(position).ssid);
		
		
		return v;
	}
	public List<WiFiPriorityAttribute> getPriorityList()
	{
		// Returns the live list, not a copy, so it reflects every remove and drop made so far.
		return this.name;
	}
	}
