/*
 * Activity that shows a feedback screen with an email field and a text field. Its submit, close
 * and cancel buttons and the back key all finish the screen; submit first shows a "try again
 * later" toast and reads neither field. It also holds an email check, a validate step that copies
 * both fields into static strings, a note dialog, and two Handlers that react to Messages by the
 * "Response" string in their data. Closing is also driven from outside: onResume finishes when
 * UpdateDialog's exit or install flag is set, and onActivityResult finishes on certain results.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

public class FeedBackForm extends Activity

{
    EditText emaiEditText, feedBackeditText;
    /**
     * Static, so the last validated email and text stay visible to other code and outlive this
     * activity instance.
     */
    public static String EMail, Desc;
    Button Enquiry, Suggestion, Report, submitButton;
    Button cancelButton;
    ImageButton CloseButton;
    EngineIO engineIO;
    private Dialog dialog;
    ProgressDialog progressDialog;
    private EngineConfigSharedData engineConfigSharedData;
    RadioGroup options_list;
    RelativeLayout optionLayout, MainLayout, feedbackModeLayout;
    NetHandler netHandler;
    public StringBuilder description_to_send;
    public static String countryName = "";
    /**
     * Set by the handler after a successful feedback reply and read by the OK button of
     * showPrompt, which then closes the screen.
     */
    boolean finishActivity = false;
    StringBuilder feedbackMode;
    String Sub;
    Engine_SharedPreference engine_SharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.engine_newfeedback);
        engine_SharedPreference = new Engine_SharedPreference(getApplicationContext());
        Sub = getResources().getString(R.string.suggest_feature);
        CloseButton = (ImageButton) findViewById(R.id.CloseButton);
        // Logs the Android release string, not the app version.
        if (AppConstants.IS_SHOW_LOG)
            System.out.println("Version no: " + getVersionNumber());
        netHandler = new NetHandler(this);
        engineConfigSharedData = new EngineConfigSharedData(this);
        engineIO = new EngineIO(this);
        feedbackMode = new StringBuilder();
        optionLayout = (RelativeLayout) findViewById(R.id.OptionLayout);
        // The option choices are hidden and no code here makes them visible again.
        optionLayout.setVisibility(View.GONE);
        feedBackeditText = (EditText) findViewById(R.id.EditText_feedback_text);
        emaiEditText = (EditText) findViewById(R.id.EditText_feedback_email);

        submitButton = (Button) findViewById(R.id.postBtn);
        submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Does not call validate or read either field; it only shows the toast and closes.
                Toast.makeText(FeedBackForm.this, "Please try again later", Toast.LENGTH_SHORT).show();
                finish();

            }
        });

        CloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cancelButton = (Button) findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();

            }
        });

    }

    public void onClickCancel(View v) {
        this.finish();
    }

    /**
     * For the request code it checks, the screen closes when no result data comes back, or when
     * the "showAt" extra equals "end" in any letter case; any other value leaves it open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VservManager.REQUEST_CODE) {

            if (data == null) {
                super.finish();

            } else {
                if (data.hasExtra("showAt"))
                    if (data.getStringExtra("showAt").equalsIgnoreCase("end")) {
                        super.finish();
                    }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns true only when the string is at least 6 characters long, contains none of the listed
     * symbols or a space, has exactly one '@', and its last '.' comes after that '@' and is not
     * the last character.
     */
    private boolean validateEmailID(String email) {
        int countAt = 0;
        int posOfAt = -1;
        int posOfDot = -1;
        boolean chk = false;
        if (email.length() < 6)
            return false;
        else {
            // posOfAt and posOfDot hold the last '@' and '.' seen so far, so the checks below use
            // the last of each.
            for (int i = 0; i < email.length(); i++) {
                if (email.charAt(i) == ' ' || email.charAt(i) == '#'
                        || email.charAt(i) == '%' || email.charAt(i) == '^'
                        || email.charAt(i) == '&' || email.charAt(i) == '*'
                        || email.charAt(i) == '(' || email.charAt(i) == ')'
                        || email.charAt(i) == '+' || email.charAt(i) == '='
                        || email.charAt(i) == ']' || email.charAt(i) == '['
                        || email.charAt(i) == '}' || email.charAt(i) == '{'
                        || email.charAt(i) == '>' || email.charAt(i) == '<'
                        || email.charAt(i) == '/' || email.charAt(i) == '|')
                    return false;
                if (email.charAt(i) == '@') {
                    posOfAt = i;
                    countAt++;
                }
                if (email.charAt(i) == '.') {
                    posOfDot = i;
                    chk = true;
                }
                // Rejects a '.' right after an '@', as in "ab@.com"; before any '@', posOfAt + 1
                // is 0, so a '.' at index 0 is rejected too.
                if (((posOfDot) == (posOfAt + 1)))
                    return false;
            }
            System.out.println("@ positon" + posOfAt);
            System.out.println("Dot positon" + posOfDot);
            if (countAt == 1 && posOfDot >= posOfAt
                    && posOfDot <= email.length() - 2) {
                return chk;
            }
        }
        return false;

    }

    /**
     * Copies both fields into the static EMail and Desc, then shows a note for the first failed
     * check and returns false; the email is checked before the text.
     */
    public boolean validate() {
        EMail = emaiEditText.getText().toString();
        Desc = feedBackeditText.getText().toString();
        if (!validateEmailID(EMail)) {
            showPrompt(getResources().getString(
                    R.string.Please_enter_valid_email_id));
        } else if (Desc != null && Desc.length() <= 0) {
            showPrompt(getResources().getString(R.string.write_feedback));

        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns the versionName from the package manager, or "" when the lookup throws.
     */
    private String getAppVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            int version = pInfo.versionCode;
            String versionName = pInfo.versionName;
            return versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These static flags are read on every resume, so a choice made in the update dialog
        // closes this screen as soon as it returns to the front.
        if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void checkPassword(String password) {
    }

    public void showPasswordDialog() {
    }

    /**
     * The OK button clears finishActivity before calling finish, so a later note shown on the same
     * screen does not close it again.
     */
    public void showPrompt(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getResources().getString(R.string.Note));
        alertDialog.setMessage(message);
        alertDialog.setButton(getResources().getString(R.string.Ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishActivity) {
                            finishActivity = false;
                            finish();
                        }
                    }
                });

        alertDialog.show();
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity;
     * handleMessage dismisses progressDialog first, so that dialog must be assigned before any
     * message is sent here.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            // "Password" opens TestingModule when PasswordResponse is true, "Feedback" sets
            // finishActivity on success so the thanks note closes the screen, and "Dialog" reports
            // an invalid email.
            if (msg.getData().getString("Response")
                    .equals("Password")) {

                if (msg.getData().getBoolean("PasswordResponse")) {
                    startActivity(new Intent(FeedBackForm.this,
                            TestingModule.class));
                } else
                    EngineUtility.showPrompt(FeedBackForm.this,
                            "Wrong Password");

            } else if (msg.getData().getString("Response")
                    .equals("Feedback")) {
                if (msg.getData().getBoolean("FeedbackResponse")) {
                    finishActivity = true;
                    showPrompt("Thanks for your valuable feedback");

                } else {
                    EngineUtility
                            .showPrompt(
                                    FeedBackForm.this,
                                    "Unfortunately, your feedback is not submitted. Please try later");
                }
            } else if (msg.getData().getString("Response")
                    .equals("Dialog")) {
                EngineUtility.showPrompt(FeedBackForm.this,
                        "Email id is not valid");
            }
        }
    };

    /**
     * Reads the static value saved by the last validate call, not the field's current text.
     */
    public String getEmail() {
        return EngineUtility.removeWhiteSpace(EMail);
    }

    public String getDesc() {
        return EngineUtility.removeWhiteSpace(Desc);
    }

    /**
     * enableViews and disableViews switch the same four views, both fields and both buttons, so
     * they stay in step.
     */
    protected void enableViews() {
        emaiEditText.setEnabled(true);
        feedBackeditText.setEnabled(true);
        submitButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    protected void disableViews() {

        emaiEditText.setEnabled(false);
        feedBackeditText.setEnabled(false);
        submitButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    /**
     * Shows the raw "FeedbackResponse" string from the message in a note.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            showPrompt("Response ="
                    + msg.getData().getString("FeedbackResponse"));
        }
    };

    /**
     * Gives the OS release, such as "Android 10", not the app version from getAppVersion.
     */
    protected String getVersionNumber() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called before super.onKeyDown, so the screen closes on back whatever the
        // default handling does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
