/*
 * Works the scheduler's screens through their views and reads the results back from the database,
 * so each test checks what a screen stores and not only what it shows. Schedules are seeded by
 * direct inserts. Time fields are set either as text or through the TimePickerDialog each field
 * opens.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import mig.slider.MainMenuNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scheduler's screens: the tile, the list, adding and editing a schedule. */
public class WiFiScheduler_newTest extends AppTestCase {

    @Test
    public void tileOpensAddWithoutSchedulesElseTheList() throws Exception {
        MainMenuNew home = start(MainMenuNew.class);
        // With no schedules the tile must open the add screen flagged as called from main. After
        // one insert the same tap must open the list.
        home.onCLickScheduler(null);
        idle(100);
        assertTrue(started(AddSchedule_new.class).getBooleanExtra("isCalledFromMain", false));
        // "1234567" for both repeat day and actual repeat day covers every day.
        db.insertScheduleData("Night", 22, 0, 6, 0, "1234567", "1234567", "true");
        home.onCLickScheduler(null);
        idle(100);
        started(WiFiScheduler_new.class);
    }

    @Test
    public void listEditsTogglesAndDeletes() throws Exception {
        db.insertScheduleData("Night", 22, 0, 6, 0, "1234567", "1234567", "true");
        // The id is assigned by the database, so it is read back rather than assumed.
        int id = db.getAllScheduleData().get(0).id;
        WiFiScheduler_new list = start(WiFiScheduler_new.class);
        View row = ((ListView) list.findViewById(R.id.listViewForWiFiScheduler)).getChildAt(0);
        tap(row);
        // A row tap passes the schedule's id under "edit_schedule". The -1 default makes a missing
        // extra fail.
        assertEquals(id, started(EditSchedule.class).getIntExtra("edit_schedule", -1));
        // Assumes the toggle is the row's second child.
        ToggleButton onOff = (ToggleButton) ((android.view.ViewGroup) row).getChildAt(1);
        tap(onOff);
        // Status is stored as the string "false", not a boolean.
        assertEquals("false", db.getAllScheduleData().get(0).schedule_status);
        // A long press opens a confirm dialog, and its Yes button deletes the row.
        row.performLongClick();
        tap(dialog().findViewById(R.id.btnYes));
        assertEquals(0, db.getAllScheduleData().size());
    }

    @Test
    public void addScheduleSaysWhyItRefusesThenSaves() throws Exception {
        // Night is inserted first so that "night" later hits the duplicate check, which therefore
        // ignores case.
        db.insertScheduleData("Night", 22, 0, 6, 0, "1", "", "true");
        AddSchedule_new add = start(AddSchedule_new.class);
        EditText name = add.findViewById(R.id.editTextForScheduleName);
        View save = add.findViewById(R.id.btnSave);
        // Each refusal shows one toast, in this order: a blank name (a single space counts), no
        // repeat day, equal on and off times, and a name already taken.
        name.setText(" ");
        tap(save);
        assertEquals(LanguageDB.strEnterScheduleName, ShadowToast.getTextOfLatestToast());
        name.setText("Work");
        tap(save);
        assertEquals(LanguageDB.strSelectRepeatDays, ShadowToast.getTextOfLatestToast());
        // Monday is stored as repeat day "2", Calendar's numbering with Sunday as 1.
        tap(add.findViewById(R.id.tglBtnForMON));
        ((EditText) add.findViewById(R.id.editTextForOffTime)).setText("7:00 AM");
        // An off time of 7:00 AM equals the default on time, 7:00 AM.
        tap(save);
        assertEquals(LanguageDB.strEnterDifferentOnOffTime, ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editTextForOffTime)).setText("10:00 PM");
        // 10:00 PM restores a distinct off time.
        name.setText("night");
        tap(save);
        assertEquals(LanguageDB.strScheduleNameExists, ShadowToast.getTextOfLatestToast());
        name.setText("Work");
        tap(save);
        // Index 1 because Night was inserted first. An on hour of 7 shows the default on time was
        // saved.
        assertEquals("Work", db.getAllScheduleData().get(1).schedule_name);
        assertEquals("2", db.getAllScheduleData().get(1).repeat_day);
        assertEquals(7, db.getAllScheduleData().get(1).on_time_hour);
        // A successful save finishes the screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addScheduleNumbersItsDefaultNameAfterTheLastDigits() throws Exception {
        // The largest number after "My Schedule" is 10, so the default becomes 11. The "A" entry
        // carries no number and does not count.
        db.insertScheduleData("My Schedule A", 22, 0, 6, 0, "1", "", "true");
        for (int i = 1; i <= 10; i++)
            db.insertScheduleData("My Schedule" + i, 22, 0, 6, 0, "1", "", "true");
        AddSchedule_new add = start(AddSchedule_new.class);
        assertEquals("My Schedule11", ((EditText) add.findViewById(R.id.editTextForScheduleName)).getText().toString());
    }

    @Test
    public void addScheduleComparesAPickedTimeWithTheOtherDefault() throws Exception {
        // One time is picked and the other keeps its default, 7:00 AM or 10:00 PM: neither ends the next day
        int[][] picks = {{R.id.editTextForOnTime, 14}, {R.id.editTextForOffTime, 8}};
        // Each pair is a field id and an hour, giving 14:00 to 22:00 and 07:00 to 08:00.
        for (int[] pick : picks) {
            AddSchedule_new add = start(AddSchedule_new.class);
            ((EditText) add.findViewById(R.id.editTextForScheduleName)).setText("At " + pick[1]);
            // The positive button writes the time set by updateTime back into the tapped field.
            tap(add.findViewById(pick[0]));
            TimePickerDialog picker = (TimePickerDialog) dialog();
            picker.updateTime(pick[1], 0);
            tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            tap(add.findViewById(R.id.tglBtnForMON));
            tap(add.findViewById(R.id.btnSave));
        }
        // An empty actual repeat day is what both same-day windows store.
        assertEquals("", db.getAllScheduleData().get(0).actual_repeat_day);
        assertEquals("", db.getAllScheduleData().get(1).actual_repeat_day);
    }

    @Test
    public void editScheduleSavesTheChangedName() throws Exception {
        db.insertScheduleData("Night", 22, 0, 6, 0, "1", "", "true");
        int id = db.getAllScheduleData().get(0).id;
        // Marks Night as current in the WIFI_OFF_TIME preferences (mode 0, private). A rename must
        // carry over to it, as the last assertion checks.
        app.getSharedPreferences("WIFI_OFF_TIME", 0).edit().putString("CURRENT_SCHEDULE_NAME", "Night").commit();
        // The "edit_schedule" id selects the row that fills the fields.
        EditSchedule edit = start(EditSchedule.class, new Intent(app, EditSchedule.class).putExtra("edit_schedule", id));
        assertEquals("Night", ((EditText) edit.findViewById(R.id.editTextForScheduleName)).getText().toString());
        ((EditText) edit.findViewById(R.id.editTextForScheduleName)).setText("Late");
        tap(edit.findViewById(R.id.btnSave));
        assertEquals("Late", db.getEditScheduleData(id).schedule_name);
        // A field left untouched keeps its stored value, here the on hour 22.
        assertEquals(22, db.getEditScheduleData(id).on_time_hour);
        assertEquals("Late", app.getSharedPreferences("WIFI_OFF_TIME", 0).getString("CURRENT_SCHEDULE_NAME", null));
    }

    @Test
    public void editScheduleSavesAPickedMidnight() throws Exception {
        db.insertScheduleData("Night", 22, 0, 6, 0, "1", "", "true");
        int id = db.getAllScheduleData().get(0).id;
        EditSchedule edit = start(EditSchedule.class, new Intent(app, EditSchedule.class).putExtra("edit_schedule", id));
        tap(edit.findViewById(R.id.editTextForOnTime));
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // A picked 0:00 must come back as hour 0 and minute 0.
        picker.updateTime(0, 0);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(edit.findViewById(R.id.btnSave));
        assertEquals(0, db.getEditScheduleData(id).on_time_hour);
        assertEquals(0, db.getEditScheduleData(id).on_time_minute);
    }
}
