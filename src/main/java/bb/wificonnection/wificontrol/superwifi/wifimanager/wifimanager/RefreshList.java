/*
 * Declares a single no-argument callback, refreshList, for implementers to act on.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

public interface RefreshList {
    public void refreshList();
}
