/*
 * Keeps a set of app state values (install time, counters, flags and three link strings) in one
 * private text file as twelve '#'-separated fields in a fixed order. The constructor writes a
 * default record only when the file is absent. Each getter calls splitEngineData to reparse the
 * whole file into the instance fields and returns one of them. Each setter reparses the same way,
 * rebuilds the full record with one field replaced, and passes it to EngineUtility.writeFile, so
 * the field order in every setter must match splitEngineData. Day-count helpers and an install
 * intent sit beside the stored values.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EngineIO {

    public static final String UpdateType = "ChoiceUpdate";
    public static final String FreeAppStatus = "0";
    public static final String BuyAppStatus = "0";
    public static final String FILE_AUTH_STATUS = "0";

    private Context context;

    /**
     * These fields hold whatever splitEngineData last parsed; every getter and setter reparses
     * first, so they only reflect the file right after that call.
     */
    long installtionTime;
    String multipleOf15;
    String adsMultipleOf5;
    String newFields;
    int multipleOf5;
    int upgradedAppCount;
    int updateAppCount;
    int appUsageCount;
    int count = 0;
    int urlVersion;
    String isAddEnable;
    String newFields2;
    String primaryLink;
    String secondaryLink;
    String thirdLink;
    /**
     * Twelve fields in the order splitEngineData reads them; the last three are placeholder words
     * that the link getters replace with fixed fallback hosts.
     */
    String engineDefaults = "0#0#0#0#1#0#1#0#0#primaryLink#secondaryLink#thirdLink";
    String engineFile = "EngineIO.txt";

    String tag = "Engine";
    public ContextWrapper wrapper = null;


    public EngineIO(Context context) {
        this.context=context;
        wrapper = new ContextWrapper(context);

        // getFileStreamPath resolves the name in the app's private files directory, the same place
        // openFileOutput writes, so the existence check matches createFile.
        File file = wrapper.getFileStreamPath(engineFile);
        if (file.exists() == false) {
            // Only a missing file is seeded, so values saved by earlier runs survive a new
            // instance.
            createFile(engineFile, engineDefaults);
        }


    }

    /**
     * Creates a private file with the given contents
     */
    public void createFile(String fileName, String writeString) {

        System.out.println("EngineIO.createFile()");
        // MODE_PRIVATE replaces any existing content; a failure is only printed, so the file can
        // still be absent and readFile will then return "".
        try (FileOutputStream fOut = wrapper.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            String str = writeString;
            fOut.write(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println(fileName + " has been created");
    }

    /**
     * @return Reads the given file and returns its data as a string
     */
    public String readFile(String fileName) {
        try (FileInputStream fIn = wrapper.openFileInput(fileName)) {

            char[] data1 = new char[fIn.available()];
            InputStreamReader isr2 = new InputStreamReader(fIn);
            isr2.read(data1);
            String data = new String(data1);
            return data.trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read failure yields ""; splitEngineData then fails on the first parse and changes
        // nothing.
        return "";
    }

    public void reCreateFile() {
        // Resets the record to the defaults, dropping all stored counters and links.
        EngineUtility.writeFile(wrapper, engineFile, engineDefaults);
    }

    /**
     * Fields are parsed in file order and any exception is swallowed, so a bad field at some index
     * leaves it and every later field with the values of the previous read. Example: "" splits to
     * [""], parseLong("") throws, and no field changes.
     */
    public void splitEngineData() {

        try {
            String data = readFile(engineFile);
            String data1[] = data.split("#");
            installtionTime = Long.parseLong(data1[0]);
            // Index 1 and index 8 stay as strings; the matching getters convert them later.
            multipleOf15 = data1[1];
            upgradedAppCount = Integer.parseInt(data1[2]);
            updateAppCount = Integer.parseInt(data1[3]);
            isAddEnable = data1[4];
            appUsageCount = Integer.parseInt(data1[5]);
            urlVersion = Integer.parseInt(data1[6]);
            multipleOf5 = Integer.parseInt(data1[7]);
            adsMultipleOf5 = data1[8];
            primaryLink = data1[9];
            secondaryLink = data1[10];
            thirdLink = data1[11];

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setInstallationTime(long time) {

        splitEngineData();
        // Same pattern in every setter: reparse, then rebuild all twelve fields with only this one
        // replaced. A value containing '#' adds fields and shifts every later index on the next
        // read.
        newFields2 = time + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);

    }

    public long getInstallationTime() {

        splitEngineData();
        return installtionTime;
    }

    public String getInstallationDate() {
        String date = "";
        // Formats in the default time zone; with the default install time 0 this gives "010170" in
        // UTC but "311269" in zones west of UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");
        date = dateFormat.format(new Date(getInstallationTime()));
        return date;
    }

    public void setMultipleOf15(int var) {


        splitEngineData();
        newFields2 = installtionTime + "#" + var + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);


    }

    public int getMultipleOf152() {

        splitEngineData();
        // No fallback here, so a non-numeric field throws NumberFormatException to the caller,
        // unlike getAdsMultipleOf5.
        return Integer.parseInt(multipleOf15);
    }


    public boolean check15thDay() {
        return false;
    }

    public boolean check5thDay2() {
        return false;
    }

    public int getUpgradeAppShownUsage() {
        splitEngineData();
        return upgradedAppCount;
    }

    public void setUpgradeAppShownUsage(int usageCount) {

        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + usageCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);

    }


    public int getUpdateAppShownUsage() {
        splitEngineData();
        return updateAppCount;
    }

    public void setUpdateAppShownUsage(int usageCount) {

        System.out.println("setUpdateAppShownUsage = " + usageCount);
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + usageCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);

    }


    public boolean checkAds5thDay() {


        return false;
    }


    public int getAppUsageCount() {

        splitEngineData();
        return appUsageCount;


    }

    public void setAppUsageCount(int usage) {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + usage + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }


    public int getUrlVersion() {
        splitEngineData();
        return urlVersion;
    }


    public void setUrlVersion(String var) {
        splitEngineData();
        // The string is written as is; getUrlVersion parses it as an int on the next read, and a
        // non-numeric value stops splitEngineData at index 6.
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + var + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }


    public void setIsAddEnable(String var) {

        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + var + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);


    }

    //Ads Manage
    public boolean isAddEnable() {


        // Returns true without reading the field that setIsAddEnable stores.
        return true;
    }


    public int getMultipleOf5() {
        splitEngineData();
        return multipleOf5;
    }

    public void setMultipleOf5(int var) {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + var + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);

    }


    public int getAdsMultipleOf5() {
        splitEngineData();

        // Covers a file that had fewer than nine fields (field never set) or an empty field,
        // returning 0 instead of throwing.
        if (adsMultipleOf5 == null || adsMultipleOf5.equals("")) {
            return 0;
        }
        return Integer.parseInt(adsMultipleOf5);
    }

    public void setAdsMultipleOf5(int var) {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + var + "#" + primaryLink + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);

    }

    public String getPrimaryLink() {
        splitEngineData();
        // The placeholder word from engineDefaults means no link was ever set, so a fixed fallback
        // host is returned.
        if (primaryLink == null || primaryLink.equals("primaryLink")){
            return "scms.primary.example";
        }else {
            return primaryLink;
        }

    }

    public void setPrimaryLink(String var) {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + var + "#" + secondaryLink + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }


    public String getSecondaryLink() {
        splitEngineData();
        // Same placeholder check as getPrimaryLink, for the secondary field.
        if (secondaryLink == null || secondaryLink.equals("secondaryLink")) {
            return "scms.secondary.example";
        }
        return secondaryLink;
    }

    public void setSecondaryLink(String var) {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + var + "#" + thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }

    public String getThirdLink() {
        splitEngineData();
        // Same placeholder check as getPrimaryLink, for the third field.
        if (thirdLink == null || thirdLink.equals("thirdLink")) {
            return "scms.third.example";
        }
        return thirdLink;
    }

    public void setThirdLink(String var) {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#" + updateAppCount + "#" + isAddEnable + "#" + appUsageCount + "#" + urlVersion + "#" + multipleOf5 + "#" + adsMultipleOf5 + "#" + primaryLink + "#" + secondaryLink + "#" + var;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }


    public int getDaySpent(long installationTime) {
        // Whole days by integer division by 86,400,000 ms (fits in int); 36 hours gives 1, and a
        // future installationTime gives a negative count truncated toward zero.
        int day = (int) ((System.currentTimeMillis() - installationTime) / (1000 * 60 * 60 * 24));
        return day;
    }

    public void installUpdatedFile(Context context) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // Fixed path on external storage with the file name from AppConstants, viewed with the
        // package-archive MIME type.
        String path = "file:///sdcard/" + AppConstants.updatedFileName;
        intent.setDataAndType(Uri.parse(path),
                "application/vnd.android.package-archive");
        // The cast requires an Activity; any other Context throws ClassCastException before the
        // intent starts.
        Activity activity = (Activity) context;
        activity.startActivity(intent);
    }


    /**
     * Like getDaySpent but uses the stored install time; until setInstallationTime is called that
     * time is 0, so the result is the whole days since 1970.
     */
    public long getDiffInDays() {

        long day = System.currentTimeMillis();
        long insTime = getInstallationTime();

        long x = day - insTime;
        long y = x / (1000 * 60 * 60 * 24);
        System.out.println("engine>>>>>>>>current day>>>>>" + day + ">>>>>>installation day>>>>>" + insTime + ">>>>diff" + y);
        // A stored time later than now would give a negative difference, which is clamped to 0.
        if (y >= 0) {
            return y;
        } else {
            return 0;
        }

    }


}
