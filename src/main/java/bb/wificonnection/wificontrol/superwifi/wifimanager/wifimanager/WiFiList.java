/*
 * Scans for Wi-Fi networks, sorts the results into saved and unsaved lists (split by open or
 * secured), picks the strongest or location-preferred network and switches the device to it
 * through WifiManager. A scan method must run first on the same object. getOpenWiFiList fills the
 * open lists that setOpenNetwork reads, and getWifiList fills the saved-network list that
 * setPriorityNetwork, setAutoStrongNetwork, setAutoStrongSelectedNetwork and
 * getAutoStrongNetworkCheck read. Signal levels are compared as 0–100 percentages, and a rival
 * replaces the current pick only when it beats it by a margin. Switches to saved networks store
 * data-usage and time markers in SharedData, and open networks are logged to DbHandler and posted
 * through AddHotSpot with the device identifier.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiPriorityAttribute;
import mig.opennet.AddHotSpot;

/**
 * Scan results live in instance fields between calls. The scan method and the pick method
 * therefore have to run on the same instance, in that order, or the pick methods see null or stale
 * lists.
 */
public class WiFiList {
    /**
     * These lists are handed in by the caller and refilled in place: cleared, then added to, and
     * never replaced with new objects. The caller's own list references therefore see every
     * rebuild done here.
     */
    private ArrayList<ScanResult> tempKnownWiFiList,tempUnknownWiFiList,tempKnownOpenWiFiList,tempUnknownOpenWiFiList;
    /**
     * Raw scan results from the last scan. getWifiList removes matched entries from
     * unknownWiFiList, so after it runs that list holds only results with no matching saved
     * network.
     */
    private List<ScanResult> unknownWiFiList,unknownOpenWiFiList;
    /**
     * Saved configurations from getConfiguredNetworks. Their SSIDs normally carry surrounding
     * double quotes while scan SSIDs do not, which is why comparisons between the two pass through
     * filterSSID.
     */
    private List<WifiConfiguration> knownWiFiList,knownOpenWiFiList;
    /**
     * Percentage of the connected network, as text. The auto-strong methods set it only when the
     * connected network is found in the saved list; otherwise it keeps its earlier value, or stays
     * null until first set.
     */
    private String lastStrength;
    private WifiManager wifiManager;
    /**
     * Defaults to true, and the second constructor leaves it that way. True means getWifiList
     * sorts by strength and switches flag AutoBoosterActivity for refresh. False means getData
     * orders by location priority and PrefferedWifiActivity is flagged instead.
     */
    private boolean isAutoBooster=true;
    private DbHandler sqLiteDB;
    /**
     * Scratch list in which getData builds the new order before copying it back. It is cleared at
     * the start of each getData run.
     */
    private ArrayList<ScanResult> tempList=new ArrayList<ScanResult>();
    /**
     * Percentage of the final pick, as text, written by setAutoStrongNetwork and
     * getAutoStrongNetworkCheck.
     */
    private String currentStrength;
    private Context context;
    /**
     * Margin in percentage points that a rival must exceed to replace the pick. Both auto-strong
     * methods reload it from SharedData on entry, so a value given through
     * setStrengthDifferenceTime lasts only until the next such call.
     */
    private int strengthDifferenceTime;
    AddHotSpot addHotSpot;
    private String lastWifi;
    private String currenttWifi;

    /**
     * Connection info from the most recent read. It is refreshed before each decision and read
     * again after a switch to get the link speed.
     */
    private WifiInfo wifiInfo=null;
    /**
     * Constructor for the saved-network flow. The open-network lists stay null here, so
     * getOpenWiFiList and setOpenNetwork need an instance built by the other constructor.
     */
    public WiFiList(ArrayList<ScanResult> tempKnownWiFiList,ArrayList<ScanResult> tempUnknownWiFiList,boolean isAutoBooster,WifiManager wifiManager,DbHandler sqLiteDB,Context context) {
        this.isAutoBooster=isAutoBooster;
        this.tempKnownWiFiList=tempKnownWiFiList;
        this.tempUnknownWiFiList=tempUnknownWiFiList;
        this.wifiManager=wifiManager;
        this.sqLiteDB=sqLiteDB;
        this.context=context;
        addHotSpot=new AddHotSpot(context);
    }
    /**
     * Constructor for the open-network flow. The saved-network lists stay null, so getWifiList and
     * the saved-network pick methods need the first constructor. isAutoBooster keeps its default
     * of true.
     */
    public WiFiList(ArrayList<ScanResult> tempKnownOpenWiFiList,ArrayList<ScanResult> tempUnknownOpenWiFiList,WifiManager wifiManager,Context context,DbHandler sqLiteDB) {
        this.tempKnownOpenWiFiList=tempKnownOpenWiFiList;
        this.tempUnknownOpenWiFiList=tempUnknownOpenWiFiList;
        this.wifiManager=wifiManager;
        this.sqLiteDB=sqLiteDB;
        this.context=context;
        addHotSpot=new AddHotSpot(context);
    }
    /**
     * Takes effect on the next getWifiList call, which chooses between strength sorting and
     * getData. It also sets which activity's refresh flag a switch raises.
     */
    public void setAutoBooster(boolean isAutoBooster){
        this.isAutoBooster=isAutoBooster;
    }
    /**
     * Any value set here is overwritten from SharedData when setAutoStrongNetwork or
     * getAutoStrongNetworkCheck runs.
     */
    public void setStrengthDifferenceTime(int strengthDifferenceTime){
        this.strengthDifferenceTime=strengthDifferenceTime;
    }
    //<editor-fold desc="Open wifi list">
    public void getOpenWiFiList(){

        // One try covers the whole scan. On any exception the error is logged and the lists keep
        // whatever partial state they had reached.
        try{

            // With Wi-Fi off nothing is rebuilt, so the lists keep the contents of the previous
            // scan.
            if(wifiManager.isWifiEnabled()){
                // startScan only requests a scan, and results arrive asynchronously.
                // getScanResults therefore returns whatever results the platform already holds,
                // which may come from an earlier scan.
                wifiManager.startScan();
                unknownOpenWiFiList=wifiManager.getScanResults();
                knownOpenWiFiList=wifiManager.getConfiguredNetworks();
//        +++++++++++++++++++++ here we are retreiveing all unknown open network according to there strength signal and also specify for open networks++++++++++++++++++++++++++++++++
                tempUnknownOpenWiFiList.clear();

                for (int i = 0; i < unknownOpenWiFiList.size(); i++) {
                    String capablities =unknownOpenWiFiList.get(i).capabilities;
                    // A result counts as open when its capabilities string names none of WPA, WPA2
                    // or WEP. For example "[WPA2-PSK-CCMP][ESS]" is left out and "[ESS]" is kept.
                    if(!capablities.contains("WPA") && !capablities.contains("WPA2") && !capablities.contains("WEP")){
                        tempUnknownOpenWiFiList.add(unknownOpenWiFiList.get(i));
                    }}
//        +++++++++++++++++++++ we are retrieving all the known networks which are available in your current places++++++++++++++++++++++++++++++++
                tempKnownOpenWiFiList.clear();
                // Collects every scan result whose quote-stripped SSID equals that of a saved
                // network, whether open or secured. An SSID heard from several access points adds
                // one entry per scan result.
                for (int i = 0; i < knownOpenWiFiList.size(); i++){
                    for (int j = 0; j < unknownOpenWiFiList.size(); j++) {
                        if(filterSSID(knownOpenWiFiList.get(i).SSID).toString().equals(filterSSID(unknownOpenWiFiList.get(j).SSID).toString())){
                            tempKnownOpenWiFiList.add(unknownOpenWiFiList.get(j));
                        }
                    }
                }
                // Bubble sort in descending percentage order, so index 0 is the strongest unsaved
                // open network, which setOpenNetwork uses as its fallback. For example, levels 40,
                // 90, 65 end up as 90, 65, 40. The known open list is not sorted.
                for(int i=0;i<tempUnknownOpenWiFiList.size()-1;i++)
                    for(int j=0;j<tempUnknownOpenWiFiList.size()-i-1;j++)
                        if(getSignalStrength(tempUnknownOpenWiFiList.get(j).level)<getSignalStrength(tempUnknownOpenWiFiList.get(j+1).level))
                        {
                            ScanResult scanresult=tempUnknownOpenWiFiList.get(j);
                            tempUnknownOpenWiFiList.set(j,tempUnknownOpenWiFiList.get(j+1));
                            tempUnknownOpenWiFiList.set(j+1,scanresult);
                        }
            }        }catch (Exception e){
            e.printStackTrace();
            Log.e("catch 0",""+e.toString());
        }
    }
    /**
     * Needs getOpenWiFiList first. Chooses one open network and connects to it, using the matching
     * saved configuration when one exists and otherwise adding a new keyless configuration.
     */
    public void setOpenNetwork(){
        ScanResult unknownBestWifiNetwork = null;
        WifiConfiguration knownbestWifiNetwork=null;
        // With a null or empty open list the method does nothing.
        if(tempUnknownOpenWiFiList!=null&&tempUnknownOpenWiFiList.size()>0) {
            wifiInfo = wifiManager.getConnectionInfo();
            // The network already connected is preferred as the starting pick, so the loop below
            // switches only for a clear gain.
            for (int j = 0; j < tempUnknownOpenWiFiList.size(); j++) {

                if (filterSSID(tempUnknownOpenWiFiList.get(j).SSID).equals(filterSSID(wifiInfo.getSSID())) && wifiInfo != null && wifiInfo.getSSID() != null) {
                    unknownBestWifiNetwork = tempUnknownOpenWiFiList.get(j);
                    break;
                }
            }

            // Falls back to index 0, which is the strongest entry after the sort in
            // getOpenWiFiList.
            if (unknownBestWifiNetwork == null) {
                unknownBestWifiNetwork = tempUnknownOpenWiFiList.get(0);

            }
            // Any entry more than 20 points above the current pick replaces it, and the pick
            // updates as the loop runs. With a pick at 40 and later entries at 70 and 85: 70 beats
            // 60 and becomes the pick, then 85 does not beat 90, so 70 stays.
            for (int j = 0; j < tempUnknownOpenWiFiList.size(); j++) {
                if ((getSignalStrength(unknownBestWifiNetwork.level)) + 20 < (getSignalStrength(tempUnknownOpenWiFiList.get(j).level))) {
                    unknownBestWifiNetwork = tempUnknownOpenWiFiList.get(j);
                }
            }
            boolean isnetworkavail = false;
            if (knownOpenWiFiList != null) {
                for (int j = 0; j < knownOpenWiFiList.size(); j++) {
                    // Scan SSIDs come without quotes, so only the configuration side goes through
                    // filterSSID. The first matching configuration is used.
                    if (unknownBestWifiNetwork.SSID.toString().equals(filterSSID(knownOpenWiFiList.get(j).SSID).toString())) {
                        knownbestWifiNetwork = knownOpenWiFiList.get(j);
                        wifiInfo = wifiManager.getConnectionInfo();
                        try{
                            int rssi = unknownBestWifiNetwork.level;
                            int strengthPercentage = getSignalStrength(rssi);
                            String capablities = unknownBestWifiNetwork.capabilities;
                            String strength = "";
                            // Label thresholds: below 30 is Weak, 30 to 60 inclusive is Average,
                            // above 60 is Strong. A percentage of 45 gives Average.
                            if (strengthPercentage < 30) {
                                strength = "Weak";
                            } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                                strength = "Average";
                            } else if (strengthPercentage > 60) {
                                strength = "Strong";
                            }
                            // When connected to a network with a non-empty SSID, the switch
                            // happens only if that network differs from the pick. If the device is
                            // already on the pick, nothing changes, but the network still counts
                            // as found.
                            if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                                if (!filterSSID(knownbestWifiNetwork.SSID).equals(filterSSID(wifiInfo.getSSID())) && wifiInfo != null && wifiInfo.getSSID() != null) {
                                    // enableNetwork with true disables the other saved networks,
                                    // so the reconnect that follows joins the chosen one rather
                                    // than the previous link.
                                    wifiManager.disconnect();
                                    wifiManager.enableNetwork(knownbestWifiNetwork.networkId, true);
                                    wifiManager.reconnect();
                                    // Copies the current usage figure into the previous one and
                                    // stamps the connection time as soon as the switch is
                                    // requested, not once it completes.
                                    SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                                    SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
                                    String SSID = knownbestWifiNetwork.SSID;
                                    // reconnect only starts the connection, so the link speed read
                                    // here may still describe the earlier link.
                                    wifiInfo = wifiManager.getConnectionInfo();
                                    String linkspeed = "";
                                    if(wifiInfo!=null){
                                        linkspeed=wifiInfo.getLinkSpeed()+ " MBPS";
                                    }
                                    if (SSID != null && !SSID.equalsIgnoreCase("")) {
                                        // Quotes are stripped before logging and posting. A null
                                        // or empty SSID is recorded as "open" instead.
                                        SSID=SSID.replaceAll("\"","");
                                        sqLiteDB.insertOpenNetData(SSID, System.currentTimeMillis());
                                        addHotSpot.postHotSoptToMigital(SSID,getIMEINO(),"open",linkspeed,strength,capablities);
                                    } else {
                                        sqLiteDB.insertOpenNetData("open", System.currentTimeMillis());
                                        addHotSpot.postHotSoptToMigital("open",getIMEINO(),"open",linkspeed,strength,capablities);
                                    }
                                }
                            } else {
                                wifiManager.disconnect();
                                wifiManager.enableNetwork(knownbestWifiNetwork.networkId, true);
                                wifiManager.reconnect();
                                SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                                SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
                                String SSID = knownbestWifiNetwork.SSID;
                                wifiInfo = wifiManager.getConnectionInfo();
                                String linkspeed = "";
                                if(wifiInfo!=null){
                                    linkspeed=wifiInfo.getLinkSpeed()+ " MBPS";
                                }
                                if (SSID != null && !SSID.equalsIgnoreCase("")) {
                                    SSID=SSID.replaceAll("\"","");
                                    sqLiteDB.insertOpenNetData(SSID, System.currentTimeMillis());
                                    addHotSpot.postHotSoptToMigital(SSID,getIMEINO(),"open",linkspeed,strength,capablities);
                                }
                                sqLiteDB.insertOpenNetData("open", System.currentTimeMillis());
                                addHotSpot.postHotSoptToMigital("open",getIMEINO(),"open",linkspeed,strength,capablities);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("catch 1",""+e.toString());
                        }
                        // Marking the network as found stops a new configuration from being added
                        // below. The break keeps the first matching configuration.
                        isnetworkavail = true;
                        break;
                    }
                }
            }

            // No saved configuration matched, so a keyless one is built. The SSID is wrapped in
            // quotes, as the platform expects for plain-text names, and KeyMgmt.NONE marks the
            // network as open.
            if (isnetworkavail == false) {
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = "\"" + unknownBestWifiNetwork.SSID + "\"";
                config.status = WifiConfiguration.Status.ENABLED;
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                // addNetwork returns the new network id. enableNetwork with true connects to it
                // and disables the others, and setWifiEnabled keeps the radio on. This path sets
                // no SharedData markers.
                int netId = wifiManager.addNetwork(config);
                wifiManager.enableNetwork(netId, true);
                wifiManager.setWifiEnabled(true);
                int rssi = unknownBestWifiNetwork.level;
                int strengthPercentage = getSignalStrength(rssi);
                String capablities = unknownBestWifiNetwork.capabilities;
                String strength = "";
                if (strengthPercentage < 30) {
                    strength = "Weak";
                } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                    strength = "Average";
                } else if (strengthPercentage > 60) {
                    strength = "Strong";
                }
                wifiInfo = wifiManager.getConnectionInfo();
                String linkspeed = "";
                if (wifiInfo != null) {
                    linkspeed = "" + wifiInfo.getLinkSpeed() + " MBPS";
                }
                String SSID = unknownBestWifiNetwork.SSID;
                // Removes any quotes so the database and the post get the bare name.
                String nameSSID=SSID.replaceAll("\"","");
                sqLiteDB.insertOpenNetData(nameSSID, System.currentTimeMillis());
                addHotSpot.postHotSoptToMigital(nameSSID, getIMEINO(), "open", linkspeed, strength, capablities);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Normal wifi list with password">
    public void getWifiList(){
        // Rebuilds tempKnownWiFiList, which holds scan results matching a saved network of the
        // same security, and tempUnknownWiFiList, which holds all other results. It then orders
        // the known list by strength or by location priority. Must run before the saved-network
        // pick methods.
        try{
            // With Wi-Fi off the fields from the previous call are reused, but the two lists below
            // are still rebuilt from them.
            if(wifiManager.isWifiEnabled()){
                wifiManager.startScan();
                unknownWiFiList=wifiManager.getScanResults();
                knownWiFiList=wifiManager.getConfiguredNetworks();
            }
//        +++++++++++++++++++++ we are retrieving all the known networks which are available in your current place++++++++++++++++++++++++++++++++
            tempKnownWiFiList.clear();
            if(knownWiFiList!=null&&unknownWiFiList!=null){
                for (int i = 0; i < knownWiFiList.size(); i++){
                    for (int j = 0; j < unknownWiFiList.size(); j++) {
                        if(filterSSID(knownWiFiList.get(i).SSID).toString().equals(filterSSID(unknownWiFiList.get(j).SSID).toString())){
                            String capabilites =unknownWiFiList.get(j).capabilities;
                            // A match also needs the security to agree: either the saved entry has
                            // no key and the scan result is open, or the saved key reads "*" (the
                            // platform masks stored keys that way) and the result is secured. Any
                            // other pairing leaves the result in the unknown list.
                            if(knownWiFiList.get(i).preSharedKey==null && !capabilites.contains("WPA") && !capabilites.contains("WPA2") && !capabilites.contains("WEP")){
                                tempKnownWiFiList.add(unknownWiFiList.get(j));
                                // Removing the matched entry takes it out of the scan list, so the
                                // unknown list built below holds only unmatched results. This
                                // changes the list object returned by getScanResults.
                                unknownWiFiList.remove(j);
                            }else if(knownWiFiList.get(i).preSharedKey!=null&&knownWiFiList.get(i).preSharedKey.equals("*") && (capabilites.contains("WPA") || capabilites.contains("WPA2") || capabilites.contains("WEP"))){
                                tempKnownWiFiList.add(unknownWiFiList.get(j));
                                unknownWiFiList.remove(j);
                            }
                        }
                    }
                }}
//        +++++++++++++++++++----++++++++All unknwon networks++++++++++++++++++++++++++++++++++++++
            tempUnknownWiFiList.clear();
            // Copies every remaining scan result, open and secured alike.
            if(unknownWiFiList!=null)
                for(int i=0;i<unknownWiFiList.size();i++)

                {

                    tempUnknownWiFiList.add(unknownWiFiList.get(i));
                }
            // In auto-booster mode the known list is sorted by descending percentage, so index 0
            // is the strongest. Otherwise getData reorders it by location priority; if getData
            // throws, the list keeps its matching order.
            if (isAutoBooster&&tempKnownWiFiList!=null&&tempKnownWiFiList.size()>=1) {
                for(int i=0;i<tempKnownWiFiList.size()-1;i++)
                    for(int j=0;j<tempKnownWiFiList.size()-i-1;j++)
                        if(getSignalStrength(tempKnownWiFiList.get(j).level)<getSignalStrength(tempKnownWiFiList.get(j+1).level))
                        {

                            ScanResult scanresult=tempKnownWiFiList.get(j);
                            tempKnownWiFiList.set(j,tempKnownWiFiList.get(j+1));
                            tempKnownWiFiList.set(j+1,scanresult);
                        }
            }else if(!isAutoBooster&&tempKnownWiFiList!=null&&tempKnownWiFiList.size()>=1)
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch 3",""+e.toString());
                }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("catch 4",""+e.toString());
        }

    }
    //</editor-fold>

//<editor-fold desc="get last strength of connected wifi">
    public String getLastStrength(String last_wifi) {
        // The argument is ignored. The method returns the last value recorded by an auto-strong
        // call, or "0" if none has been recorded yet.
        if(lastStrength!=null){
            return ""+lastStrength;
        }else{
            return "0";
        }
    }
//</editor-fold>

    //<editor-fold desc="get last strength and current strength of the given wifi networks">
    public int[] getLastandConnectedStrength(String last_wifi,String current_wifi)
    {
        // Returns {current, last}. Index 0 holds the percentage for current_wifi and index 1 the
        // percentage for last_wifi; each stays 0 if that SSID is not in the scan results or Wi-Fi
        // is off.
        int[] strength={0,0};
       // Every double quote is removed, so a configured-style name such as "\"Home\"" matches the
       // scan SSID Home. The comparison below also ignores case.
       last_wifi=last_wifi.replaceAll("\"","");
        current_wifi=current_wifi.replaceAll("\"","");
        boolean is_enabled=wifiManager.isWifiEnabled();
        if(is_enabled) {
            // Reads the cached results without a new scan. When an SSID appears for several access
            // points, the last one in the list sets the value.
            List<ScanResult> scanresult=wifiManager.getScanResults();
            System.out.println("scanresult = "+scanresult+"    "+scanresult.size()+"  last_wifi = "+last_wifi);
            for (ScanResult result : scanresult) {
                System.out.println("scanresult ="+result.SSID+"  last_wifi = "+last_wifi+"  current = "+current_wifi);
                if(result.SSID.equalsIgnoreCase(last_wifi)) {
                    int rssi = result.level;
                    int strengthPercentage = getSignalStrength(rssi);
                    strength[1]=strengthPercentage;
                }
                if(result.SSID.equalsIgnoreCase(current_wifi))
                {
                    int rssi=result.level;
                    int strengthPercentage=getSignalStrength(rssi);
                    strength[0]=strengthPercentage;
                }
            }
        }
        return strength;
    }
    //</editor-fold>

    //<editor-fold desc="set priority network which is set in db for there location">
    public void setPriorityNetwork(){
        // Connects to the first entry of tempKnownWiFiList, which after getWifiList is either the
        // strongest network or the top location-priority network. It also marks the connection as
        // location-priority in SharedData.
        ScanResult prefferedBestWifiNetwork=null;
        WifiConfiguration knownPrefferedBestWifiNetwork=null;
        // Does nothing unless both lists are non-null and non-empty.
        if(tempKnownWiFiList!=null&&knownWiFiList!=null&&tempKnownWiFiList.size()>=1&&knownWiFiList.size()>=1) {

            prefferedBestWifiNetwork=tempKnownWiFiList.get(0);

            // Finds the saved configuration for the pick by SSID, and the first match wins.
            for (int j = 0; j < knownWiFiList.size(); j++) {
                if (prefferedBestWifiNetwork.SSID.toString().equals(filterSSID(knownWiFiList.get(j).SSID).toString())) {
                    knownPrefferedBestWifiNetwork = knownWiFiList.get(j);
                    break;
                }
            }

            if (knownPrefferedBestWifiNetwork != null) {
                // Replaces the pick with the scan entry whose SSID and BSSID both match the
                // configuration. If no entry matches, the pick stays as it was.
                for (int k = 0; k < tempKnownWiFiList.size(); k++) {
                    if (knownPrefferedBestWifiNetwork.SSID.toString().equals(filterSSID(tempKnownWiFiList.get(k).SSID).toString()) && tempKnownWiFiList.get(k).BSSID.equals(knownPrefferedBestWifiNetwork.BSSID)) {
                        prefferedBestWifiNetwork = tempKnownWiFiList.get(k);
                        break;
                    }
                }

            }
            wifiInfo=wifiManager.getConnectionInfo();

            try {
                // Two branches: when connected, switch only if the SSID differs; when no SSID is
                // present, switch unconditionally.
                if(wifiInfo!=null&&wifiInfo.getSSID()!=null&&!wifiInfo.getSSID().equalsIgnoreCase("")){
                    if (!filterSSID(wifiInfo.getSSID()).equals(filterSSID(prefferedBestWifiNetwork.SSID))&&wifiInfo!=null&&wifiInfo.getSSID()!=null) {
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(knownPrefferedBestWifiNetwork.networkId, true);
                        wifiManager.reconnect();
                        SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                        SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
                        // Raises the static refresh flag of the activity for the current mode, so
                        // that screen reloads.
                        if (isAutoBooster) {

                            AutoBoosterActivity.isRefresh = true;
                        } else {

                            PrefferedWifiActivity.isRefresh = true;
                        }
                        // The empty branch skips secured networks, so only keyless picks are
                        // logged to the database and posted.
                        if (prefferedBestWifiNetwork.SSID.toString().equals(filterSSID(knownPrefferedBestWifiNetwork.SSID).toString())) {
                            String strength = "";
                            String capablities = prefferedBestWifiNetwork.capabilities;
                            if (capablities.contains("WPA") || capablities.contains("WPA2") || capablities.contains("WEP")) {

                            } else {
                                int rssi = prefferedBestWifiNetwork.level;
                                int strengthPercentage = getSignalStrength(rssi);

                                if (strengthPercentage < 30) {
                                    strength = "Weak";
                                } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                                    strength = "Average";
                                } else if (strengthPercentage > 60) {
                                    strength = "Strong";
                                }
                                wifiInfo = wifiManager.getConnectionInfo();

                                String linkspeed = "";
                                if (wifiInfo != null) {

                                    linkspeed = wifiInfo.getLinkSpeed() + " MBPS";
                                }
                                // The configuration SSID is stored and posted as held in the
                                // configuration, quotes included.
                                sqLiteDB.insertOpenNetData(knownPrefferedBestWifiNetwork.SSID, System.currentTimeMillis());
                                addHotSpot.postHotSoptToMigital(knownPrefferedBestWifiNetwork.SSID, getIMEINO(), "open", linkspeed, strength, capablities);
                            }
                        }
                        // The location-priority flag is set only on this switching path.
                        SharedData.set_Is_WiFi_Connected_Via_Location_Priority(context, true);
                    }
                }else{
                    // Not connected: switches, flags the refresh, records usage and reports,
                    // exactly as in the branch above.
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(knownPrefferedBestWifiNetwork.networkId, true);
                    wifiManager.reconnect();
                    SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                    SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
                    if (isAutoBooster) {

                        AutoBoosterActivity.isRefresh = true;
                    } else {

                        PrefferedWifiActivity.isRefresh = true;
                    }
                    if (prefferedBestWifiNetwork.SSID.toString().equals(filterSSID(knownPrefferedBestWifiNetwork.SSID).toString())) {
                        String strength = "";
                        String capablities = prefferedBestWifiNetwork.capabilities;
                        if (capablities.contains("WPA") || capablities.contains("WPA2") || capablities.contains("WEP")) {

                        } else {
                            int rssi = prefferedBestWifiNetwork.level;
                            int strengthPercentage = getSignalStrength(rssi);

                            if (strengthPercentage < 30) {
                                strength = "Weak";
                            } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                                strength = "Average";
                            } else if (strengthPercentage > 60) {
                                strength = "Strong";
                            }
                            wifiInfo = wifiManager.getConnectionInfo();

                            String linkspeed = "";
                            if (wifiInfo != null) {

                                linkspeed = wifiInfo.getLinkSpeed() + " MBPS";
                            }
                            sqLiteDB.insertOpenNetData(knownPrefferedBestWifiNetwork.SSID, System.currentTimeMillis());
                            addHotSpot.postHotSoptToMigital(knownPrefferedBestWifiNetwork.SSID, getIMEINO(), "open", linkspeed, strength, capablities);
                        }
                    }
                    SharedData.set_Is_WiFi_Connected_Via_Location_Priority(context, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("catch 5",""+e.toString());
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="set autostrong network">
    public void setAutoStrongNetwork(boolean isApplicationInBackground, boolean isTimeSeted, boolean isUpdate)
    {
        // Picks the strongest saved network with hysteresis and switches to it. The connected
        // network is the starting pick, so a rival must beat it by the margin. isUpdate decides
        // whether the final percentage is saved to SharedData.
        ScanResult mbestWifiNetwork=null;
        // The cooling-period flag and the margin are both read from SharedData on every call.
        boolean isPeriod=SharedData.get_Cooling_Period_On_Off(context);
        strengthDifferenceTime=SharedData.get_Strength_Difference_Time(context);
        if(tempKnownWiFiList!=null&&knownWiFiList!=null&&tempKnownWiFiList.size()>=1&&knownWiFiList.size()>=1) {
            wifiInfo = wifiManager.getConnectionInfo();
            for (int j = 0; j < tempKnownWiFiList.size(); j++) {

                // The connected network becomes the starting pick, and its percentage is recorded
                // as lastStrength for getLastStrength.
                if (wifiInfo != null && wifiInfo.getSSID() != null && filterSSID(tempKnownWiFiList.get(j).SSID).equals(filterSSID(wifiInfo.getSSID()))) {
                    mbestWifiNetwork = tempKnownWiFiList.get(j);
                    lastStrength=""+getSignalStrength(mbestWifiNetwork.level);
                    break;
                }
            }
            if (mbestWifiNetwork == null) {
                // If the device is not on any listed network, index 0 starts; in auto-booster mode
                // that is the strongest entry.
                mbestWifiNetwork = tempKnownWiFiList.get(0);

            }

            System.out.println("123456 = lastStrength setAutoStrongNetwork "+lastStrength);
            for (int j = 0; j < tempKnownWiFiList.size(); j++) {

                // Only when the caller passes true, the cooling period is on and AutoBooster also
                // reports background does isTimeSeted choose between the stored margin and a fixed
                // 30. Every other case uses the stored margin. With margin 10, pick 50 and
                // candidate 65, 60 < 65 and the pick switches; with the fixed 30, 80 < 65 fails
                // and the pick stays.
                if (isApplicationInBackground && isPeriod && AutoBooster.isApplicationInBackground(context)) {
                    if (isTimeSeted) {

                        if ((getSignalStrength(mbestWifiNetwork.level)) + strengthDifferenceTime < (getSignalStrength(tempKnownWiFiList.get(j).level))) {

                            mbestWifiNetwork = tempKnownWiFiList.get(j);
                        }
                    } else {

                        if ((getSignalStrength(mbestWifiNetwork.level)) + 30 < (getSignalStrength(tempKnownWiFiList.get(j).level))) {
                            mbestWifiNetwork = tempKnownWiFiList.get(j);
                        }
                    }
                } else {
                    if ((getSignalStrength(mbestWifiNetwork.level)) + strengthDifferenceTime < (getSignalStrength(tempKnownWiFiList.get(j).level))) {
                        mbestWifiNetwork = tempKnownWiFiList.get(j);
                    }
                }
            }
            WifiConfiguration configuration=null;
            // Finds the saved configuration for the pick by SSID, and the first match wins.
            for(int k=0;k<knownWiFiList.size();k++)
            {
                if(mbestWifiNetwork.SSID.toString().equals(filterSSID(knownWiFiList.get(k).SSID).toString()))
                {
                    configuration=knownWiFiList.get(k);
                    break;
                }
            }
            if(configuration!=null)
            {
                // Moves the pick to the entry whose SSID and BSSID both match the configuration,
                // if there is one.
                for(int j=0;j<tempKnownWiFiList.size();j++)
                {
                    if(configuration.SSID.toString().equals(filterSSID(tempKnownWiFiList.get(j).SSID).toString())&&tempKnownWiFiList.get(j).BSSID.equals(configuration.BSSID))
                    {
                        mbestWifiNetwork=tempKnownWiFiList.get(j);
                        break;
                    }

                }

            }
            try {

                // The percentage of the final pick is always recomputed here, but it is saved to
                // SharedData only when isUpdate is true.
                currentStrength=""+getSignalStrength(mbestWifiNetwork.level);

                if(isUpdate) {

                    SharedData.set_Connected_WiFi_Strength(context, currentStrength);
                }
                System.out.println("123456 = currentStrength"+currentStrength);
                if(wifiInfo!=null&&wifiInfo.getSSID()!=null&&!wifiInfo.getSSID().equalsIgnoreCase("")){
                    // When connected, the switch happens only if the configuration's SSID differs
                    // from the current one.
                    if (!filterSSID(configuration.SSID).equals(filterSSID(wifiInfo.getSSID()))) {
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(configuration.networkId, true);
                        // Keeps reconnect's result, because it decides whether the animation
                        // broadcast is sent.
                        boolean reconnect = wifiManager.reconnect();
                    if(isAutoBooster){
                        AutoBoosterActivity.isRefresh = true;
                    }else{
                        PrefferedWifiActivity.isRefresh = true;
                    }
                        SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                        SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());

                        // Sends the "WIFI_CONN_ANIMATION" action only when the platform accepted
                        // the reconnect request.
                        if(reconnect) {
                            Intent booster_intent = new Intent();
                            booster_intent.setAction("WIFI_CONN_ANIMATION");
                            context.sendBroadcast(booster_intent);
                        }
                        // Reports only open picks; the empty branch skips networks whose
                        // capabilities name WPA, WPA2 or WEP.
                        if (mbestWifiNetwork.SSID.toString().equals(filterSSID(configuration.SSID).toString())) {
                            String strength = "";
                            String capablities = mbestWifiNetwork.capabilities;
                            if (capablities.contains("WPA") || capablities.contains("WPA2") || capablities.contains("WEP")) {

                            } else {
                                int rssi = mbestWifiNetwork.level;
                                int strengthPercentage = getSignalStrength(rssi);

                                if (strengthPercentage < 30) {
                                    strength = "Weak";
                                } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                                    strength = "Average";
                                } else if (strengthPercentage > 60) {
                                    strength = "Strong";
                                }
                                wifiInfo = wifiManager.getConnectionInfo();

                                String linkspeed = "";
                                if (wifiInfo != null) {

                                    linkspeed = wifiInfo.getLinkSpeed() + " MBPS";
                                }
                                sqLiteDB.insertOpenNetData(configuration.SSID, System.currentTimeMillis());
                                addHotSpot.postHotSoptToMigital(configuration.SSID, getIMEINO(), "open", linkspeed, strength, capablities);

                            }
                        }
                        // Marks the connection as made by the auto booster, only after an actual
                        // switch.
                        SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(context, true);
                    }
                }else{

                    // No current SSID: connects unconditionally and then follows the same steps as
                    // the branch above.
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(configuration.networkId, true);
                    boolean reconnect = wifiManager.reconnect();
                    if(isAutoBooster){
                        AutoBoosterActivity.isRefresh = true;
                    }else{
                        PrefferedWifiActivity.isRefresh = true;
                    }
                    SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                    SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());

                    if(reconnect) {
                        Intent booster_intent = new Intent();
                        booster_intent.setAction("WIFI_CONN_ANIMATION");
                        context.sendBroadcast(booster_intent);
                    }
                    if (mbestWifiNetwork.SSID.toString().equals(filterSSID(configuration.SSID).toString())) {
                        String strength = "";
                        String capablities = mbestWifiNetwork.capabilities;
                        if (capablities.contains("WPA") || capablities.contains("WPA2") || capablities.contains("WEP")) {

                        } else {
                            int rssi = mbestWifiNetwork.level;
                            int strengthPercentage = getSignalStrength(rssi);

                            if (strengthPercentage < 30) {
                                strength = "Weak";
                            } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                                strength = "Average";
                            } else if (strengthPercentage > 60) {
                                strength = "Strong";
                            }
                            wifiInfo = wifiManager.getConnectionInfo();

                            String linkspeed = "";
                            if (wifiInfo != null) {

                                linkspeed = wifiInfo.getLinkSpeed() + " MBPS";
                            }
                            sqLiteDB.insertOpenNetData(configuration.SSID, System.currentTimeMillis());
                            addHotSpot.postHotSoptToMigital(configuration.SSID, getIMEINO(), "open", linkspeed, strength, capablities);

                        }
                    }

                    SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(context, true);
                }
            }catch(Exception e) {
                e.printStackTrace();
                Log.e("catch 6",""+e.toString());
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="set autostrong network for the selected ssid">
    public void setAutoStrongSelectedNetwork(String SSID){
        // Connects to the saved network the caller names, with no strength comparison.
        // mbestWifiNetwork only supplies capabilities and level for the report. Unlike
        // setAutoStrongNetwork, it raises no refresh flag and sends no broadcast.
        ScanResult mbestWifiNetwork=null;
        if(tempKnownWiFiList!=null&&knownWiFiList!=null&&tempKnownWiFiList.size()>=1&&knownWiFiList.size()>=1) {
            wifiInfo = wifiManager.getConnectionInfo();

            WifiConfiguration configuration=null;
            for(int k=0;k<knownWiFiList.size();k++)
            {
                // Both sides are quote-stripped, so a caller may pass the name with or without
                // quotes. The first matching configuration wins.
                if(filterSSID(SSID).equals(filterSSID(knownWiFiList.get(k).SSID).toString()))
                {
                    configuration=knownWiFiList.get(k);
                    break;
                }
            }
            if(configuration!=null)
            {
                // mbestWifiNetwork is set only when a scan entry matches the SSID and the saved
                // BSSID, if the configuration names one.
                for(int j=0;j<tempKnownWiFiList.size();j++)
                {
                    if(filterSSID(configuration.SSID).equals(filterSSID(tempKnownWiFiList.get(j).SSID))&&(configuration.BSSID==null||tempKnownWiFiList.get(j).BSSID.equals(configuration.BSSID)))
                    {
                        mbestWifiNetwork=tempKnownWiFiList.get(j);
                        break;
                    }

                }

            }
            try {
                // When connected, the switch happens only if the SSID differs; with no SSID the
                // switch is unconditional.
                if(wifiInfo!=null&&wifiInfo.getSSID()!=null&&!wifiInfo.getSSID().equalsIgnoreCase("")){
                    if (!filterSSID(configuration.SSID).equals(filterSSID(wifiInfo.getSSID()))) {
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(configuration.networkId, true);
                        wifiManager.reconnect();
                        SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                        SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
                        // Reports only when the named network is open.
                        if (mbestWifiNetwork.SSID.toString().equals(filterSSID(configuration.SSID).toString())) {
                            String strength = "";
                            String capablities = mbestWifiNetwork.capabilities;
                            if (capablities.contains("WPA") || capablities.contains("WPA2") || capablities.contains("WEP")) {

                            } else {
                                int rssi = mbestWifiNetwork.level;
                                int strengthPercentage = getSignalStrength(rssi);

                                if (strengthPercentage < 30) {
                                    strength = "Weak";
                                } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                                    strength = "Average";
                                } else if (strengthPercentage > 60) {
                                    strength = "Strong";
                                }
                                wifiInfo = wifiManager.getConnectionInfo();

                                String linkspeed = "";
                                if (wifiInfo != null) {

                                    linkspeed = wifiInfo.getLinkSpeed() + " MBPS";
                                }
                                sqLiteDB.insertOpenNetData(configuration.SSID, System.currentTimeMillis());
                                addHotSpot.postHotSoptToMigital(configuration.SSID, getIMEINO(), "open", linkspeed, strength, capablities);
                            }
                        }
                        // Sets the auto-booster flag even though the user chose this network.
                        SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(context, true);
                    }
                }else{

                    wifiManager.disconnect();
                    wifiManager.enableNetwork(configuration.networkId, true);
                    wifiManager.reconnect();
                    SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                    SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
                    if (mbestWifiNetwork.SSID.toString().equals(filterSSID(configuration.SSID).toString())) {
                        String strength = "";
                        String capablities = mbestWifiNetwork.capabilities;
                        if (capablities.contains("WPA") || capablities.contains("WPA2") || capablities.contains("WEP")) {

                        } else {
                            int rssi = mbestWifiNetwork.level;
                            int strengthPercentage = getSignalStrength(rssi);

                            if (strengthPercentage < 30) {
                                strength = "Weak";
                            } else if (strengthPercentage >= 30 && strengthPercentage <= 60) {
                                strength = "Average";
                            } else if (strengthPercentage > 60) {
                                strength = "Strong";
                            }
                            wifiInfo = wifiManager.getConnectionInfo();

                            String linkspeed = "";
                            if (wifiInfo != null) {

                                linkspeed = wifiInfo.getLinkSpeed() + " MBPS";
                            }
                            sqLiteDB.insertOpenNetData(configuration.SSID, System.currentTimeMillis());
                            addHotSpot.postHotSoptToMigital(configuration.SSID, getIMEINO(), "open", linkspeed, strength, capablities);
                        }
                    }
                    SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(context, true);
                }
            }catch(Exception e) {
                e.printStackTrace();
                Log.e("catch 7",""+e.toString());
            }
        }
    }
    //</editor-fold>

    public static String filterSSID(String ssid)
    {
        // Strips one pair of surrounding quotes, and only when both ends have one. "\"Cafe\""
        // becomes "Cafe", while "Cafe" and null are returned unchanged.
        if(ssid!=null&&ssid.startsWith("\"")&&ssid.endsWith("\""))
        {
            int len=ssid.length();
            ssid=ssid.substring(1,len-1);
        }
        return ssid;
    }
    //<editor-fold desc="calculate signal strength">
    public static int getSignalStrength(int strength)
    {
        // Maps an RSSI in dBm to a level from 0 to 100 (101 buckets), where a stronger signal
        // gives a higher number. Every threshold and margin in this class is on this scale.
        return WifiManager.calculateSignalLevel(strength, 101);
    }
    //</editor-fold>

    //<editor-fold desc="get best network">
    public ScanResult getAutoStrongNetworkCheck(boolean isApplicationInBackground, boolean isTimeSeted){
        // Runs the same selection as setAutoStrongNetwork without connecting, and returns the
        // pick. It returns null when either list is null or empty. It still updates lastStrength
        // and currentStrength and sets the auto-booster flag in SharedData.
        ScanResult mbestWifiNetwork=null;
        WifiConfiguration configuration=null;
        boolean isPeriod=SharedData.get_Cooling_Period_On_Off(context);
        strengthDifferenceTime=SharedData.get_Strength_Difference_Time(context);
        if (tempKnownWiFiList != null && knownWiFiList != null && tempKnownWiFiList.size() >= 1 && knownWiFiList.size() >= 1) {
            wifiInfo=wifiManager.getConnectionInfo();
            for (int i = 0; i < tempKnownWiFiList.size(); i++) {
                if (wifiInfo != null && wifiInfo.getSSID() != null && filterSSID(tempKnownWiFiList.get(i).SSID).equals(filterSSID(wifiInfo.getSSID()))) {
                    mbestWifiNetwork = tempKnownWiFiList.get(i);
                    lastStrength=""+getSignalStrength(mbestWifiNetwork.level);
                    break;
                }
            }
            if (mbestWifiNetwork == null) {
                mbestWifiNetwork = tempKnownWiFiList.get(0);

            }
            System.out.println("1989 = lastStrength"+lastStrength+"    "+WifiManager.calculateSignalLevel(mbestWifiNetwork.level,100));
            System.out.println("1989 = lastStrength"+getSignalStrength(wifiInfo.getRssi())+"    "+WifiManager.calculateSignalLevel(wifiInfo.getRssi(),100));
            for (int i = 0; i < tempKnownWiFiList.size(); i++) {
                if (isApplicationInBackground &&isPeriod&& AutoBooster.isApplicationInBackground(context)) {
                    if (isTimeSeted == true) {
                        // Margin rules match setAutoStrongNetwork: the stored margin applies
                        // except in the confirmed background, cooling-period case with isTimeSeted
                        // false, which uses 30.
                        if ((getSignalStrength(mbestWifiNetwork.level)) + strengthDifferenceTime < (getSignalStrength(tempKnownWiFiList.get(i).level))) {
                            mbestWifiNetwork = tempKnownWiFiList.get(i);
                        }
                    } else {
                        if ((getSignalStrength(mbestWifiNetwork.level)) + 30 < (getSignalStrength(tempKnownWiFiList.get(i).level))) {
                            mbestWifiNetwork = tempKnownWiFiList.get(i);
                        }
                    }
                } else {
                    if ((getSignalStrength(mbestWifiNetwork.level)) + strengthDifferenceTime < (getSignalStrength(tempKnownWiFiList.get(i).level)))
                        mbestWifiNetwork = tempKnownWiFiList.get(i);
                }
            }

            for(int k=0;k<knownWiFiList.size();k++)
            {

                if(mbestWifiNetwork.SSID.toString().equals(filterSSID(knownWiFiList.get(k).SSID).toString()))
                {
                    configuration=knownWiFiList.get(k);
                    break;
                }
            }
            if(configuration!=null)
            {
                for(int j=0;j<tempKnownWiFiList.size();j++)
                {
                    // The returned pick is the entry matching both the SSID and the BSSID of the
                    // configuration when one exists.
                    if(configuration.SSID.toString().equals(filterSSID(tempKnownWiFiList.get(j).SSID).toString())&&tempKnownWiFiList.get(j).BSSID.equals(configuration.BSSID))
                    {
                        mbestWifiNetwork=tempKnownWiFiList.get(j);
                        break;
                    }

                }

            }
            // Updated in memory only; unlike setAutoStrongNetwork, it is not written to
            // SharedData.
            currentStrength=""+getSignalStrength(mbestWifiNetwork.level);
            SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(context,true);
            return mbestWifiNetwork;
        }
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="get the data using priority network for database">
    private void getData() throws Exception {
        // Reorders tempKnownWiFiList by the location-priority records in the database. The
        // location used is that of the last visible network, in list order, that has a record,
        // because the break only leaves the inner loop.
        List<WiFiPriorityAttribute> wiFiPriorityAttributes = sqLiteDB.getAllPriorityData();
        // This is the same list object as tempKnownWiFiList, not a copy, so the removals below
        // shrink the field itself. That is why the field is rebuilt from tempList at the end.
        ArrayList<ScanResult> availableWifiList = tempKnownWiFiList;
        String connectedWifiLocation = null;
        if (wiFiPriorityAttributes != null && availableWifiList != null) {
            for (int i = 0; i < availableWifiList.size(); i++) {
                for (int j = 0; j < wiFiPriorityAttributes.size(); j++) {
                    // Compares the scan SSID directly with the stored ssid, without filterSSID, so
                    // records must hold names in the unquoted scan form.
                    if (availableWifiList.get(i).SSID.equals(wiFiPriorityAttributes.get(j).ssid)) {
                        connectedWifiLocation = wiFiPriorityAttributes.get(j).location;
                        break;
                    }
                }
            }
        }
        // Cleared on every run, even when no location is found.
        tempList.clear();
        if (connectedWifiLocation != null) {
            List<WiFiPriorityAttribute> wiFiPriorityAttributesLocationData = sqLiteDB.getCurrentWiFiData(connectedWifiLocation);
            if (availableWifiList != null && wiFiPriorityAttributesLocationData != null) {
                // Moves the networks into tempList in the order of the database records, removing
                // each from the available list so that only networks without a record are left
                // over. With records B, A and available [A, C, B], tempList becomes [B, A] and [C]
                // is left.
                for (int i = 0; i < wiFiPriorityAttributesLocationData.size(); i++) {
                    for (int j = 0; j < availableWifiList.size(); j++) {
                        if (wiFiPriorityAttributesLocationData.get(i).ssid.equals(availableWifiList.get(j).SSID)) {
                            tempList.add(availableWifiList.get(j));
                            availableWifiList.remove(j);
                        }
                    }
                }
            }
            // Appends the leftovers in their existing order, so the example ends as [B, A, C].
            if(availableWifiList!=null&&availableWifiList.size()!=0) {
                for (int i = 0; i < availableWifiList.size(); i++) {
                    tempList.add(availableWifiList.get(i));
                }
            }
        }
        // Without a location, tempKnownWiFiList keeps the order from matching in getWifiList,
        // unsorted.
        if (connectedWifiLocation != null) {
            // Clearing and refilling keeps the same list object, which the caller also holds.
            tempKnownWiFiList.clear();
            for (int i = 0; i < tempList.size(); i++) {
                tempKnownWiFiList.add(tempList.get(i));
            }
        }
    }
//</editor-fold>
    protected String getIMEINO() {
        // Returns the device identifier from TelephonyManager, or str when no TelephonyManager is
        // available or the call throws (for example a SecurityException when the permission is
        // missing). This value goes with every hotspot post.
        String str = "12345678910";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getDeviceId();
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("catch 2",""+e.toString());
            return str;
        }
    }
}
