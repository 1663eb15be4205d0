/*
 * Callbacks for a dragged list item: start, each move with coordinates and the list, and stop.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
	void onDrag(int x, int y, ListView listView);

	void onStartDrag(View itemView);

	void onStopDrag(View itemView);

}
