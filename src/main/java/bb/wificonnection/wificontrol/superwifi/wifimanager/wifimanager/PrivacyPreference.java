/*
 * Stores whether the privacy prompt was accepted as one boolean in a private SharedPreferences
 * file; getAccepted returns false until setAccepted(true) has been called.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPreference {
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public PrivacyPreference (Context context)
{
    this.context=context;
    // Mode 0 is Context.MODE_PRIVATE.
    preferences= context.getSharedPreferences("applockindia",0);
    editor=preferences.edit();

}

public void setAccepted(boolean value)
{
    editor.putBoolean("accepted", value);
    // commit() writes synchronously and blocks until the value is stored.
    editor.commit();
}

public boolean getAccepted()
{
    return preferences.getBoolean("accepted", false);
}
}
