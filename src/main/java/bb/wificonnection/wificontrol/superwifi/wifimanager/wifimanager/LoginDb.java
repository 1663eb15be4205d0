/*
 * Keeps the app's lock settings (PIN, pattern, hint question and answer, mail id, default lock,
 * vibration, login state, app protection) and its purchase and share flags. Each setter commits
 * the value to a private SharedPreferences file and then mirrors it as plain text in a file under
 * a hidden folder on external storage. Each getter reads that file first and falls back to
 * SharedPreferences only when the file holds its "empty" marker. createPasswordFolder must have
 * created the folders before the file copies can be written. A few billing and UI flags live in
 * SharedPreferences only.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds only static members and is never instantiated here, so every value is global to the
 * process.
 */
public abstract class LoginDb {

	/* SharedPreferences */
	private static SharedPreferences inapp_restore_status = null;
	/**
	 * These handles are reassigned on every get or set call, so each holds only the preferences
	 * object from the last call that used it.
	 */
	private static SharedPreferences is_pro_user = null;
	private static SharedPreferences billing_data = null;
	private static SharedPreferences make_billing_send2 = null;
	public static SharedPreferences show_i = null;
	/* SharedPreferences names */
	private static String default_feature_count = "0";
	/**
	 * Used as the preferences file name for the share flag and all three purchase flags, which sit
	 * under different keys in that one file.
	 */
	private static String app_purchase_feature;

	// names for folder in device sdcard
	private static final String root = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * All three folders hang off the external storage root; mkdir creates one level at a time, so
	 * the parent folder must exist before these two can be made.
	 */
	private static final String passfolder_other = root + "/.M255656/.65845";
	private static final String passfolder_primary = root + "/.M255656/.1235";
	private static final String passfolderpath = root + "/.M255656/";
	private static final String dumypath = passfolderpath+"/DUMY_FILE_NAME";
	private static String others_password_vibrator = passfolder_other
			+ "/password_vibrator";

	// names for file in device
	private static String others_user_default_lock = passfolder_other
			+ "/user_default_lock";
	private static String others_user_login_succesfully = passfolder_other
			+ "/user_login_succesfully";
	private static String primary_app_protection_path = passfolder_primary
			+ "/app_protection";
	private static String primary_pin_path = passfolder_primary + "/primary_pin";
	private static String primary_pattern_path = passfolder_primary
			+ "/primary_pattern";
	private static String primary_email_path = passfolder_primary
			+ "/primary_email";
	private static String primary_hint_qn_path = passfolder_primary
			+ "/primary_hint_qn";
	private static String primary_hint_ans_path = passfolder_primary
			+ "/primary_hint_ans";

	/**
	 * The file names of the three purchase paths contain "1777", which getSecutiry uses to choose
	 * "no" as the default when the file can't be read.
	 */
	public static String others_advance_purcheased_path = passfolder_other
			+ "/.177714554458";
	public static String others_basic_purcheased_path = passfolder_other
			+ "/.177725468";
	public static String others_normal_purcheased_path = passfolder_other
			+ "/.17772458754";
	public static String others_app_shared_path = passfolder_other
			+ "/app_shared";

	/**
	 * These file names contain "1666", which makes getSecutiry default to "0" for them.
	 */
	private static String primary_app_mail_modification_path = passfolder_other
			+ "/.166625647";
	private static String primary_app_time_reminder_path = passfolder_other
			+ "/.166632545";
	private static String primary_app_birthday_reminder_path = passfolder_other
			+ "/.16662545855";
	private static String primary_app_location_reminder_path = passfolder_other
			+ "/.1666365845";
	private static String primary_app_voice_note_path = passfolder_other
			+ "/primary_app_voice_note";
	private static String primary_app_text_note_path = passfolder_other
			+ "/primary_app_text_note";
	private static String primary_app_add_mail_path = passfolder_other
			+ "/primary_app_add_mail";
	private static SharedPreferences user_default_lock = null;
	private static SharedPreferences user_login_succesfully = null;
	private static SharedPreferences password_vibrator = null;
	private static SharedPreferences user_app_protection = null;
	private static SharedPreferences user_app_purchase_feature = null;
	private static SharedPreferences user_primary_pin = null;
	private static SharedPreferences user_primary_pattern = null;
	private static SharedPreferences user_primary_mail = null;
	private static SharedPreferences user_primary_hint_question = null;
	private static SharedPreferences user_primary_hint_answer = null;
	/**
	 * Keys inside the app_purchase_feature preferences; only the first four are read or written by
	 * the methods below.
	 */
	public static String others_advance_purcheased = "others_advance_purcheased";
	public static String others_basic_purcheased = "others_basic_purcheased";
	public static String others_normal_purcheased = "others_normal_purcheased";
	public static String others_app_shared = "others_app_shared";
	public static String primary_app_time_reminder = "primary_app_time_reminder";
	public static String primary_app_location_reminder = "primary_app_location_reminder";
	public static String primary_app_voice_note = "primary_app_voice_note";
	public static String primary_app_text_note = "primary_app_text_note";
	public static String primary_app_birthday_reminder = "primary_app_birthday_reminder";
	public static String primary_app_mail_modification = "primary_app_mail_modification";
	public static String primary_app_add_mail = "primary_app_add_mail";
	private static String primary_app_restrictions = null;
	/**
	 * Each of these names serves as both the preferences file name and the key inside it, e.g.
	 * "primary_pin" is stored under key "primary_pin" in file "primary_pin".
	 */
	private static final String primary_app_protection = "app_protection";
	private static final String primery_pin_name = "primary_pin";
	private static final String primery_pattern_name = "primary_pattern";
	private static final String mailid_name = "mail_id";
	private static final String hint_question_name = "primary_hint";
	private static final String hint_ans_name = "primary_ans";
	private static final String default_lock_name = "default_lock";
	private static final String password_vib_name = "vibrator";
	private static final String user_login_successful = "is_login";

	/* Set data in shared prefearance */

	public static void setPrimaryPIN(Context ctx, String str) {
		// Writes twice: first to preferences with a synchronous commit, then to the external file,
		// so a reader still finds the value in preferences if the file write fails.
		user_primary_pin = ctx.getSharedPreferences(primery_pin_name,
				Context.MODE_PRIVATE);
		Editor edit = user_primary_pin.edit();
		edit.putString(primery_pin_name, str);
		edit.commit();

		// If the folder is missing, the file write throws inside setSecurity and is swallowed;
		// only the preferences copy then holds the PIN.
		setDataInFile(primary_pin_path, str);

	}

	/**
	 * Example: after setPrimaryPIN(ctx, "1234") the file holds "1234", which isn't "no data", so
	 * "1234" is returned from the file. If the file can't be opened, getSecutiry returns "no data"
	 * and the preferences value (default "no data") is returned instead.
	 */
	public static String getPrimaryPIN(Context ctx) {
		// Each getSecutiry call reopens and rereads the file, so this method can read it up to
		// three times.
		if (getSecutiry(primary_pin_path).equalsIgnoreCase("no data")
				|| getSecutiry(primary_pin_path) == null) {
			user_primary_pin = ctx.getSharedPreferences(primery_pin_name,
					Context.MODE_PRIVATE);
			return user_primary_pin.getString(primery_pin_name, "no data");
		}
		return getSecutiry(primary_pin_path);

	}

	public static String getAppProtection(Context ctx) {
		// The marker here is "no", matching the default getSecutiry picks for this exact path, so
		// an unreadable file leads to the preferences value.
		if (getSecutiry(primary_app_protection_path).equalsIgnoreCase("no")
				|| getSecutiry(primary_app_protection_path) == null) {
			user_app_protection = ctx.getSharedPreferences(
					primary_app_protection, Context.MODE_PRIVATE);
			return user_app_protection.getString(primary_app_protection, "no");
		}
		return getSecutiry(primary_app_protection_path);

	}

	public static void setAppProtection(Context ctx, String str) {
		System.out.println("1244 string is"+str);
		user_app_protection = ctx.getSharedPreferences(primary_app_protection,
				Context.MODE_PRIVATE);
		Editor edit = user_app_protection.edit();
		edit.putString(primary_app_protection, str);
		edit.commit();

		setDataInFile(primary_app_protection_path, str);

	}

	/**
	 * Same file-then-preferences lookup, with "no" as the marker; a file reading "yes" is returned
	 * as is.
	 */
	public static String getappshare(Context ctx) {
		if (getSecutiry(others_app_shared_path).equalsIgnoreCase("no")
				|| getSecutiry(others_app_shared_path) == null) {
			user_app_protection = ctx.getSharedPreferences(
					app_purchase_feature, Context.MODE_PRIVATE);
			return user_app_protection.getString(others_app_shared, "no");
		}
		return getSecutiry(others_app_shared_path);

	}

	public static void setappshare(Context ctx, String str) {
		System.out.println("1244 string is"+str);
		user_app_protection = ctx.getSharedPreferences(app_purchase_feature,
				Context.MODE_PRIVATE);
		Editor edit = user_app_protection.edit();
		edit.putString(others_app_shared, str);
		edit.commit();

		setDataInFile(others_app_shared_path, str);

	}

	public static void SetBasicPurched(Context ctx, Boolean flag) {
		// The Boolean is unboxed here, so a null flag throws NullPointerException before anything
		// is stored.
		String str = "no";
		if (flag)
			str = "yes";
		user_app_protection = ctx.getSharedPreferences(app_purchase_feature,
				Context.MODE_PRIVATE);
		Editor edit = user_app_protection.edit();
		edit.putString(others_basic_purcheased, str);
		edit.commit();

		setDataInFile(others_basic_purcheased_path, str);

	}

	/**
	 * A file reading "no" (any case) sends the lookup to preferences, which may still say "yes";
	 * any other file text, such as "yes", is returned directly.
	 */
	public static String GetBasicPurched(Context ctx) {
		if (getSecutiry(others_basic_purcheased_path).equalsIgnoreCase("no")
				|| getSecutiry(others_basic_purcheased_path) == null) {
			user_app_protection = ctx.getSharedPreferences(
					app_purchase_feature, Context.MODE_PRIVATE);
			return user_app_protection.getString(others_basic_purcheased, "no");
		}
		return getSecutiry(others_basic_purcheased_path);

	}

	/**
	 * Same "yes"/"no" mapping as SetBasicPurched, under the normal-purchase key and file.
	 */
	public static void SetNormalPurched(Context ctx, Boolean flag) {
		String str = "no";
		if (flag)
			str = "yes";
		user_app_protection = ctx.getSharedPreferences(app_purchase_feature,
				Context.MODE_PRIVATE);
		Editor edit = user_app_protection.edit();
		edit.putString(others_normal_purcheased, str);
		edit.commit();

		setDataInFile(others_normal_purcheased_path, str);

	}

	public static String GetNormalPurched(Context ctx) {
		if (getSecutiry(others_normal_purcheased_path).equalsIgnoreCase("no")
				|| getSecutiry(others_normal_purcheased_path) == null) {
			user_app_protection = ctx.getSharedPreferences(
					app_purchase_feature, Context.MODE_PRIVATE);
			return user_app_protection
					.getString(others_normal_purcheased, "no");
		}
		return getSecutiry(others_normal_purcheased_path);

	}

	/**
	 * Same "yes"/"no" mapping as SetBasicPurched, under the advance-purchase key and file.
	 */
	public static void SetAdvancePurched(Context ctx, Boolean flag) {
		String str = "no";
		if (flag)
			str = "yes";
		user_app_protection = ctx.getSharedPreferences(app_purchase_feature,
				Context.MODE_PRIVATE);
		Editor edit = user_app_protection.edit();
		edit.putString(others_advance_purcheased, str);
		edit.commit();
		setDataInFile(others_advance_purcheased_path, str);

	}

	public static String GetAdvancePurched(Context ctx) {
		if (getSecutiry(others_advance_purcheased_path).equalsIgnoreCase("no")
				|| getSecutiry(others_advance_purcheased_path) == null) {
			user_app_protection = ctx.getSharedPreferences(
					app_purchase_feature, Context.MODE_PRIVATE);
			return user_app_protection.getString(others_advance_purcheased,
					"no");
		}
		return getSecutiry(others_advance_purcheased_path);

	}

	/**
	 * Stored like the PIN: preferences first, then the mirror file under the primary folder.
	 */
	public static void setPrimaryPattern(Context ctx, String str) {
		user_primary_pattern = ctx.getSharedPreferences(primery_pattern_name,
				Context.MODE_PRIVATE);
		Editor edit = user_primary_pattern.edit();
		edit.putString(primery_pattern_name, str);
		edit.commit();
		setDataInFile(primary_pattern_path, str);

	}

	/**
	 * Uses "no data" as the marker, so an unreadable or freshly created file leads to preferences.
	 */
	public static String getPrimaryPattern(Context ctx) {
		if (getSecutiry(primary_pattern_path).equalsIgnoreCase("no data")
				|| getSecutiry(primary_pattern_path) == null) {
			user_primary_pattern = ctx.getSharedPreferences(
					primery_pattern_name, Context.MODE_PRIVATE);
			return user_primary_pattern.getString(primery_pattern_name,
					"no data");
		}
		return getSecutiry(primary_pattern_path);

	}

	/**
	 * The hint question, hint answer and mail id below follow the same two-copy write and "no
	 * data" fallback as the PIN.
	 */
	public static void setHintQuestion(Context ctx, String str) {
		user_primary_hint_question = ctx.getSharedPreferences(
				hint_question_name, Context.MODE_PRIVATE);
		Editor edit = user_primary_hint_question.edit();
		edit.putString(hint_question_name, str);
		edit.commit();

		setDataInFile(primary_hint_qn_path, str);

	}

	public static String getHintQuestion(Context ctx) {
		if (getSecutiry(primary_hint_qn_path).equalsIgnoreCase("no data")
				|| getSecutiry(primary_hint_qn_path) == null) {
			user_primary_hint_question = ctx.getSharedPreferences(
					hint_question_name, Context.MODE_PRIVATE);
			return user_primary_hint_question.getString(hint_question_name,
					"no data");
		}
		return getSecutiry(primary_hint_qn_path);

	}

	public static void setHintAnswer(Context ctx, String str) {
		user_primary_hint_answer = ctx.getSharedPreferences(hint_ans_name,
				Context.MODE_PRIVATE);
		Editor edit = user_primary_hint_answer.edit();
		edit.putString(hint_ans_name, str);
		edit.commit();

		setDataInFile(primary_hint_ans_path, str);

	}

	public static String getHintAnswer(Context ctx) {
		if (getSecutiry(primary_hint_ans_path).equalsIgnoreCase("no data")
				|| getSecutiry(primary_hint_ans_path) == null) {
			user_primary_hint_answer = ctx.getSharedPreferences(hint_ans_name,
					Context.MODE_PRIVATE);
			return user_primary_hint_answer.getString(hint_ans_name, "no data");
		}
		return getSecutiry(primary_hint_ans_path);

	}

	public static void setMailId(Context ctx, String str) {
		user_primary_mail = ctx.getSharedPreferences(mailid_name,
				Context.MODE_PRIVATE);
		Editor edit = user_primary_mail.edit();
		edit.putString(mailid_name, str);
		edit.commit();

		setDataInFile(primary_email_path, str);

	}

	public static String getMailId(Context ctx) {
		if (getSecutiry(primary_email_path).equalsIgnoreCase("no data")
				|| getSecutiry(primary_email_path) == null) {
			user_primary_mail = ctx.getSharedPreferences(mailid_name,
					Context.MODE_PRIVATE);
			return user_primary_mail.getString(mailid_name, "no data");
		}
		return getSecutiry(primary_email_path);

	}

	/**
	 * The default lock is mirrored in the "other" folder rather than the primary one.
	 */
	public static void setDefaultLock(Context ctx, String str) {
		user_default_lock = ctx.getSharedPreferences(default_lock_name,
				Context.MODE_PRIVATE);
		Editor edit = user_default_lock.edit();
		edit.putString(default_lock_name, str);
		edit.commit();

		setDataInFile(others_user_default_lock, str);

	}

	public static String getDefaultLock(Context ctx) {
		if (getSecutiry(others_user_default_lock).equalsIgnoreCase("no data")
				|| getSecutiry(others_user_default_lock) == null) {
			user_default_lock = ctx.getSharedPreferences(default_lock_name,
					Context.MODE_PRIVATE);

			return user_default_lock.getString(default_lock_name, "no data");
		}
		return getSecutiry(others_user_default_lock);

	}

	/**
	 * Preferences keep a real boolean, while the file gets the text "true" or "false".
	 */
	public static void setVibrator(Context ctx, boolean status) {
		password_vibrator = ctx.getSharedPreferences(password_vib_name,
				Context.MODE_PRIVATE);
		Editor edit = password_vibrator.edit();
		edit.putBoolean(password_vib_name, status);
		edit.commit();

		setDataInFile(others_password_vibrator, "" + status);

	}

	public static boolean getVibrator(Context ctx) {
		if (getSecutiry(others_password_vibrator).equalsIgnoreCase("no data")
				|| getSecutiry(others_password_vibrator) == null) {
			password_vibrator = ctx.getSharedPreferences(password_vib_name,
					Context.MODE_PRIVATE);

			return password_vibrator.getBoolean(password_vib_name, false);
		}
		// parseBoolean ignores case and gives false for any text other than "true".
		return Boolean.parseBoolean(getSecutiry(others_password_vibrator));
	}

	public static void setIsLogined(Context ctx, boolean status) {

		user_login_succesfully = ctx.getSharedPreferences(
				user_login_successful, Context.MODE_PRIVATE);
		Editor edit = user_login_succesfully.edit();
		edit.putBoolean(user_login_successful, status);
		edit.commit();

		setDataInFile(others_user_login_succesfully, "" + status);

	}

	/**
	 * Same fallback as getVibrator; when the file can't be read, preferences are used with a
	 * default of false.
	 */
	public static boolean getIsLogined(Context ctx) {
		if (getSecutiry(others_user_login_succesfully).equalsIgnoreCase(
				"no data")
				|| getSecutiry(others_user_login_succesfully) == null) {
			user_login_succesfully = ctx.getSharedPreferences(
					user_login_successful, Context.MODE_PRIVATE);
			return user_login_succesfully
					.getBoolean(user_login_successful, false);
		}

		try {
			return Boolean.parseBoolean(getSecutiry(others_user_login_succesfully));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Creating the file first writes "no data" into it; setSecurity then overwrites that with the
	 * real value, so both branches end with the same content.
	 */
	private static void setDataInFile(String path, String str) {
		if (!new File(path).exists()) {
			createExtenalFile(path);
			setSecurity(str, path);
		} else
			setSecurity(str, path);
	}

	/* Set data in sdcard */
	private static boolean setSecurity(String data, String path) {
		// Becomes true only once all bytes have been written; write errors leave it false and are
		// not reported.
		boolean ret = false;
		FileOutputStream fos = null;
		try {
			// Opening the stream truncates any earlier content, so the file holds only the latest
			// value.
			fos = new FileOutputStream(path);
			try {
				fos.write(data.getBytes());
				ret = true;
			} catch (Exception e) {

			} finally {
				// The stream is flushed and closed here, and the outer finally closes it once
				// more.
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {

				}
			}

		} catch (Exception e) {

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {

			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Kept only in preferences; there is no file copy, so the value does not outlive the app's
	 * data.
	 */
	public static void set_is_pro_user(Context ctx, boolean status) {
		is_pro_user = ctx.getSharedPreferences("is_pro_user",
				Context.MODE_WORLD_WRITEABLE);
		Editor edit = is_pro_user.edit();
		edit.putBoolean("is_pro_user", status);
		edit.commit();
	}

	public static boolean get_is_pro_user(Context ctx) {
		is_pro_user = ctx.getSharedPreferences("is_pro_user",
				Context.MODE_WORLD_WRITEABLE);
		return is_pro_user.getBoolean("is_pro_user", false);
	}

	/* Get data from sdcard */

	private static String getSecutiry(String path) {
		System.out.println("114 path is "+path+" and"+path.contains("primary_app"));
		String str = "no data";

		// Compares references, so only the field primary_app_protection_path itself matches, which
		// is what getAppProtection and setAppProtection pass.
		if (path == primary_app_protection_path)
			str = "no";
		else if (path.contains("1666"))
			str = "0";
		else if (path.contains("1777"))
			str = "no";
		else if (path.contains("purcheased_path"))
			str = "no";

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(path));
			try {
				// The buffer is sized from available(), which for a local file is its length, so
				// one read normally fills it.
				byte[] buff = new byte[fis.available()];
				// stop once nothing more is read; an empty buffer always reads 0
				while (fis.read(buff) > 0) {

				}
				// Decodes with the platform default charset, the same one getBytes used when
				// writing.
				str = new String(buff);
			} catch (Exception e) {

			}
		} catch (Exception e) {

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public static void set_billing_send_status(Context ctx, boolean status) {
		make_billing_send2 = ctx.getSharedPreferences("make_billing_send2",
				Context.MODE_PRIVATE);
		Editor edit = make_billing_send2.edit();
		edit.putBoolean("make_billing_send2", status);
		edit.commit();
	}

	/**
	 * Reads the same "make_billing_send2" preferences file that set_billing_send_status writes;
	 * default is false.
	 */
	public static boolean get_billing_send_status(Context ctx) {
		make_billing_send2 = ctx.getSharedPreferences("make_billing_send2",
				Context.MODE_WORLD_WRITEABLE);
		return make_billing_send2.getBoolean("make_billing_send2", false);
	}

	public static void set_inapp_restore_status(Context ctx, boolean status) {
		inapp_restore_status = ctx.getSharedPreferences(
				"inapp_restore_status", Context.MODE_WORLD_WRITEABLE);
		Editor edit = inapp_restore_status.edit();
		edit.putBoolean("inapp_restore_status", status);
		edit.commit();
	}

	public static boolean get_inapp_restore_status(Context ctx) {
		inapp_restore_status = ctx.getSharedPreferences(
				"inapp_restore_status", Context.MODE_WORLD_WRITEABLE);
		return inapp_restore_status.getBoolean("inapp_restore_status", false);
	}

	public static void set_billing_data(Context ctx, String str) {

		billing_data = ctx.getSharedPreferences("billing_data",
				Context.MODE_WORLD_WRITEABLE);
		Editor edit = billing_data.edit();
		edit.putString("billing_data", str);
		edit.commit();

	}

	public static String get_billing_data(Context ctx) {
		billing_data = ctx.getSharedPreferences("billing_data",
				Context.MODE_WORLD_WRITEABLE);
		// Returns "NA" when no billing data has been stored.
		return billing_data.getString("billing_data", "NA");
	}

	/** create external file and write data into it */

	public static void createExtenalFile(String path) {
		// Seeds the file with "no data", the marker the getters treat as empty; any error, such as
		// a missing folder, is swallowed.
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(new File(path));
			fos.write("no data".getBytes());
			fos.close();
		} catch (Exception e) {

		}
	}

	/** create external folder */

	public static void createFolder(String path) {

		File fl = new File(path);
		// Creates only the last folder level; an existing folder is left as it is.
		if (!fl.exists()) {
			fl.mkdir();

		}

	}

	public static void createPasswordFolder() {

		// The parent is created first because createFolder uses mkdir, which cannot create a
		// missing parent.
		createFolder(passfolderpath);
		createFolder(passfolder_primary);
		createFolder(passfolder_other);
	}

	public static void set_show_I(Context ctx, boolean status) {
		show_i = ctx.getSharedPreferences("show_i",
				Context.MODE_PRIVATE);
		Editor edit = show_i.edit();
		edit.putBoolean("show_i", status);
		edit.commit();
	}

	public static boolean get_show_I(Context ctx) {
		show_i = ctx.getSharedPreferences("show_i",
				Context.MODE_PRIVATE);
		// Defaults to true, so the flag counts as set until set_show_I(ctx, false) is called.
		return show_i.getBoolean("show_i", true);
	}

	/**
	 * Always returns false whatever the context; the next two methods do the same.
	 */
	public static boolean isLockBundleEnable(Context ctx) {
		return false;
	}

	public static boolean isModeBundleEnable(Context ctx) {
		return false;
	}

	public static boolean get_is_trail_expired(Context ctx) {
		return false;

	}

}
