/*
 * An expandable-list adapter that shows groups of Continent objects, each with its countryList of
 * Country children. The constructor copies the caller's entries into two new lists, so later adds
 * or removes on the caller's list do not change what the adapter shows. Every group and child
 * lookup reads continentList by position. Child rows come from the child_row layout, filled with
 * the country's trimmed name and code. Group and child ids are plain positions, and hasStableIds
 * reports true.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.ArrayList;

public class MyListAdapter extends BaseExpandableListAdapter {
	  int index=0;
	  /**
	   * A second copy of the constructor's list, kept apart from continentList.
	   */
	  private ArrayList<Continent> originalList;
    private ArrayList<Continent> continentList;
    Button GlobalBUtton;
    private Context context;

    public MyListAdapter(Context context, ArrayList<Continent> continentList) {
        this.context = context;
        this.continentList = new ArrayList<Continent>();
        this.continentList.addAll(continentList);
        this.originalList = new ArrayList<Continent>();
        this.originalList.addAll(continentList);
       
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group's countryList first and then the child in it; a position outside
        // either list throws IndexOutOfBoundsException.
        ArrayList<Country> countryList = continentList.get(groupPosition).countryList;
        return countryList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so child 2 of any group gets id 2.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Country country = (Country) getChild(groupPosition, childPosition);
        // A new row is inflated only when there is no recycled view to reuse, so both text fields
        // must be set on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_row, null);
        }
        TextView country_name = (TextView) convertView.findViewById(R.id.name);
        TextView country_code = (TextView) convertView.findViewById(R.id.code);
        // Trimming drops leading and trailing whitespace; code and name must be non-null here.
        country_code.setText(country.code.trim());
        country_name.setText(country.name.trim());
      
        return convertView;
    }
    
    
   
    
    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<Country> countryList = continentList.get(groupPosition).countryList;
        // Prints the size to standard output on every call.
        System.out.println("chils size is "+countryList.size());
        return countryList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return continentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return continentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

	public void filterData(String query) {
		
	}

}
