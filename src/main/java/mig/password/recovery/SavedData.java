/*
 * Holds a list of NetInfo entries that starts empty; the setter swaps in the caller's list
 * reference instead of copying its entries.
 */
package mig.password.recovery;

import java.util.ArrayList;
import java.util.List;

public class SavedData {

    private List<NetInfo> wifiPasswords = new ArrayList<>();

    public List<NetInfo> getWifiPasswordList() {
        return wifiPasswords;
    }

    public void setWiFiPasswordList(List<NetInfo> wifiPasswords) {
        this.wifiPasswords = wifiPasswords;
    }
}
