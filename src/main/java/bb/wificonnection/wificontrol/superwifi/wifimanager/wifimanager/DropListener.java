/*
 * Callback reporting that an item moved from one list position to another.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

public interface DropListener {
	void onDrop(int position, int newPosition);
}
