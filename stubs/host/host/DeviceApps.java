package host;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part, not the app's: installs the phone's other apps (stubs/apps.json) into Robolectric's
 * PackageManager, each with its label, uid, icon, internet permission and launcher entry, and sets
 * their traffic counters in TrafficStatsShadow, with the traffic that is no app's ("other"). Loading
 * another file during a run updates the counters, as traffic grows on a phone.
 */
public class DeviceApps {

    public static void load(Context context, String file) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        JSONObject other = data.optJSONObject("other");
        if (other != null)
            TrafficStatsShadow.setOther(other.getLong("tx"), other.getLong("rx"));
        JSONArray apps = data.getJSONArray("apps");
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            String name = app.getString("package");
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.uid = app.getInt("uid");
            info.applicationInfo.nonLocalizedLabel = app.getString("label");
            if (app.getBoolean("internet")) {
                info.requestedPermissions = new String[] { Manifest.permission.INTERNET };
                info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
            }
            shadowOf(pm).installPackage(info);
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.parseColor(app.getString("color")));
            shadowOf(pm).setApplicationIcon(name, new BitmapDrawable(context.getResources(), icon));
            if (app.getBoolean("launcher")) {
                ComponentName main = new ComponentName(name, name + ".Main");
                shadowOf(pm).addActivityIfNotPresent(main);
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                shadowOf(pm).addIntentFilterForActivity(main, launcher);
            }
            TrafficStatsShadow.setUid(app.getInt("uid"), app.getLong("tx"), app.getLong("rx"));
        }
    }
}
