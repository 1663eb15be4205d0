/*
 * Static helpers with no shared state, so they can be called in any order: writeFile overwrites an
 * app-private file with a string, isNotNull and removeWhiteSpace treat null and blank text alike,
 * and showPrompt shows a one-button note dialog over an activity.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import java.io.FileOutputStream;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

/**
 * Small helpers of the engine: private files, text checks and a plain prompt.
 */
public class EngineUtility {

    /**
     * Replaces the app-private file with the given text; a failure is printed, not thrown.
     */
    public static void writeFile(ContextWrapper wrapper, String fileName, String data) {
        // MODE_PRIVATE truncates an existing file, so the new text replaces the old instead of
        // being appended; try-with-resources closes the stream even when write throws.
        try (FileOutputStream fOut = wrapper.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            fOut.write(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNotNull(String value) {
        // Blank counts as null: "  " trims to length 0 and gives false, while " a " gives true.
        return value != null && value.trim().length() > 0;
    }

    public static String removeWhiteSpace(String value) {
        // Null becomes "", so the result can be used without a null check.
        return value == null ? "" : value.trim();
    }

    public static void showPrompt(Activity activity, String message) {
        // Like any dialog, this must run on the main thread with an activity that is still
        // showing.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getResources().getString(R.string.Note));
        alertDialog.setMessage(message);
        alertDialog.setButton(activity.getResources().getString(R.string.Ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
}
