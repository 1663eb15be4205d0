/*
 * Checks that Settings_new writes each choice into SharedData and shows it again when opened anew,
 * and that the ongoing-notification checkbox reaches a running AutoBooster service. The first test
 * changes the speed unit and three checkboxes, destroys the activity, then reads the stored values
 * and a fresh instance. The second test starts the service in the foreground first, so unticking
 * the box shows up as the foreground being stopped.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Notification;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Settings_newTest extends AppTestCase {

    @Test
    public void choicesAreReadBackOnTheNextVisit() {
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // before the values are read.
        ActivityController<Settings_new> controller = Robolectric.buildActivity(Settings_new.class).setup();
        Settings_new settings = controller.get();
        // Touching the display-speed button and then the MBPS option sets the unit, which is
        // stored as lower-case "mbps".
        touch(settings.findViewById(R.id.btnForDisplaySpeed));
        touch(settings.findViewById(R.id.btnMBPS));
        // One tap on each box has to store false, so each starts ticked.
        tap(settings.findViewById(R.id.checkBoxForManageNotifications));
        tap(settings.findViewById(R.id.checkBoxForNotificationsSound));
        tap(settings.findViewById(R.id.checkBoxForBackgroundPrompts));
        controller.pause().stop().destroy();
        assertEquals("mbps", SharedData.get_Display_Speed_Unit(app));
        assertFalse(SharedData.get_Manage_Notifications(app));
        assertFalse(SharedData.get_Notification_Alert(app));
        assertFalse(SharedData.get_Background_Prompts(app));
        Settings_new again = start(Settings_new.class);
        assertEquals("mbps", ((Button) again.findViewById(R.id.btnForDisplaySpeed)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBoxForManageNotifications)).isChecked());
    }

    @Test
    public void ongoingNotificationSwitchTellsTheRunningService() {
        // create() then startCommand with flags 0 and start id 1 puts the service in the
        // foreground with the ready-to-boost text.
        ServiceController<AutoBooster> service = Robolectric.buildService(AutoBooster.class).create().startCommand(0, 1);
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(ongoing);
        assertEquals(app.getString(R.string.strReadyToBoost), shadowOf(ongoing).getContentText().toString());
        Settings_new settings = start(Settings_new.class);
        // Unticking the box while the service runs has to take the service out of the foreground.
        tap(settings.findViewById(R.id.checkBoxForOnGoingNotification));
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        service.destroy();
    }
}
