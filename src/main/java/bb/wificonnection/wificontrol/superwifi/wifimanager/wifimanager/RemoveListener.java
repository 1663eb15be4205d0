/*
 * Declares a single callback, onRemove, that receives an int position.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

public interface RemoveListener {
	public abstract void onRemove(int position);
}
