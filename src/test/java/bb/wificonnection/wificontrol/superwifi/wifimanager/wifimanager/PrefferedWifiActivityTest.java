/*
 * Exercises the Preferred Wi-Fi screen, which shows saved networks in a per-location order written
 * with insertPriorityData and read with getCurrentWiFiData. The drag handlers are reached by
 * reflection and called directly, and the database is checked after leaving the screen, adding a
 * location, replacing, renaming, reordering and deleting. A new location's default name is the
 * strLocation string followed by the first unused number. The static
 * MainMenuNew.isPriorityActivated decides whether a refresh connects to the top network.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import mig.DbHandler.WiFiPriorityAttribute;
import mig.slider.MainMenuNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Preferred Wi-Fi screen: the priority order of the saved networks per location. */
public class PrefferedWifiActivityTest extends AppTestCase {

    /**
     * Sets the two switches the screen reads, then starts it; isPriorityActivated is a static
     * field, so its value stays set for the rest of the process.
     */
    private PrefferedWifiActivity screen(boolean priorityOn) {
        MainMenuNew.isPriorityActivated = priorityOn;
        SharedData.set_AutoBooster_Or_Priority(app, false);
        return start(PrefferedWifiActivity.class);
    }

    /** A button of a location's row: 1 rename, 2 delete (their ids are replaced by the row's position). */
    private static View locationButton(ExpandableListView locations, int button) {
        // Three getChildAt(0) calls go from the first visible group view down to its button
        // container; the buttons' ids cannot be used, so this fixed path has to match the group
        // row's layout.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) locations.getChildAt(0)).getChildAt(0)).getChildAt(0);
        return row.getChildAt(button);
    }

    /**
     * Stores the SSIDs under "Home" with priority equal to their argument position, so the first
     * argument gets priority 0.
     */
    private void home(String... order) {
        for (int i = 0; i < order.length; i++)
            db.insertPriorityData("Home", order[i], i);
    }

    /**
     * getChildAt counts only the children that are laid out, which is enough for the first rows of
     * these short lists.
     */
    private static String row(ListView list, int row) {
        return text(list.getChildAt(row), R.id.txtViewForPriorityWiFiSSID);
    }

    /**
     * Reads the named DropListener field and calls drop(from, to) as a finished drag would; the
     * names onDrop and onDrop1 must match the activity's fields, or getDeclaredField throws
     * NoSuchFieldException.
     */
    private static void drop(Object screen, String listener, int from, int to) throws Exception {
        Field field = PrefferedWifiActivity.class.getDeclaredField(listener);
        field.setAccessible(true);
        ((DragSortListView.DropListener) field.get(screen)).drop(from, to);
    }

    private List<WiFiPriorityAttribute> stored(String location) throws Exception {
        return db.getCurrentWiFiData(location);
    }

    @Test
    public void savedNetworksInRangeInTheStoredOrder() {
        home("OfficeNet", "Cafe Free", "HomeNet");
        ListView list = screen(false).findViewById(android.R.id.list);
        // Priorities 0, 1 and 2 have to come back as rows 0, 1 and 2.
        assertEquals("OfficeNet", row(list, 0));
        assertEquals("Cafe Free", row(list, 1));
        assertEquals("HomeNet", row(list, 2));
    }

    @Test
    public void draggedOrderIsSavedWhenLeaving() throws Exception {
        MainMenuNew.isPriorityActivated = false;
        SharedData.set_AutoBooster_Or_Priority(app, false);
        ActivityController<PrefferedWifiActivity> controller = Robolectric.buildActivity(PrefferedWifiActivity.class).setup();
        // Moving row 0 to row 2 turns the unsorted order HomeNet, OfficeNet, Cafe Free (the order
        // whose first entry the Work test below checks) into OfficeNet, Cafe Free, HomeNet.
        drop(controller.get(), "onDrop", 0, 2);
        // The order is only read after destroy, so it must have been stored by the time the screen
        // closes.
        controller.pause().stop().destroy();
        // With no locations stored yet, the order is stored under strLocation followed by 1.
        List<WiFiPriorityAttribute> saved = stored(app.getString(R.string.strLocation) + "1");
        assertEquals("OfficeNet", saved.get(0).ssid);
        assertEquals("Cafe Free", saved.get(1).ssid);
        assertEquals("HomeNet", saved.get(2).ssid);
    }

    @Test
    public void aNewLocationTakesTheNextFreeNumber() throws Exception {
        String location = app.getString(R.string.strLocation);
        // Fills numbers 1 to 10 with one distant network each, leaving 11 as the first free
        // number.
        for (int i = 1; i <= 10; i++)
            db.insertPriorityData(location + i, "Far" + i, 0);
        ActivityController<PrefferedWifiActivity> controller = Robolectric.buildActivity(PrefferedWifiActivity.class).setup();
        assertEquals(location + "11", ((EditText) controller.get().findViewById(R.id.edit_locationadd)).getText().toString());
        controller.pause().stop().destroy();
        // Location 1 keeps its one row, and the three networks in range go to the new location 11.
        assertEquals(1, stored(location + "1").size());
        assertEquals(3, stored(location + "11").size());
    }

    @Test
    public void addLocationRefusesABlankNameAndSavesTheOrder() throws Exception {
        PrefferedWifiActivity screen = screen(false);
        EditText name = screen.findViewById(R.id.edit_locationadd);
        name.setText("  ");
        // A name of spaces counts as blank: a toast is shown and nothing is stored.
        tap(screen.findViewById(R.id.btn_locationadd));
        assertEquals(LanguageDB.strEnterLocation, ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllPriorityData().size());
        name.setText("Work");
        tap(screen.findViewById(R.id.btn_locationadd));
        // All three networks in range go under "Work", with HomeNet first as in the unsorted
        // order.
        assertEquals(3, stored("Work").size());
        assertEquals("HomeNet", stored("Work").get(0).ssid);
    }

    @Test
    public void aNetworkUnderAnotherLocationAsksToReplaceIt() throws Exception {
        // Both networks already belong to "Home", so saving them under "Work" asks before moving
        // them.
        home("OfficeNet", "HomeNet");
        PrefferedWifiActivity screen = screen(false);
        ((EditText) screen.findViewById(R.id.edit_locationadd)).setText("Work");
        tap(screen.findViewById(R.id.btn_locationadd));
        Dialog prompt = dialog();
        assertEquals(LanguageDB.strSavePrompt, text(prompt.getWindow().getDecorView(), R.id.txtViewForCustomDialog));
        // Answering yes moves the networks: Home is left empty and Work holds all three.
        tap(prompt.findViewById(R.id.btnYes));
        assertEquals(0, stored("Home").size());
        assertEquals(3, stored("Work").size());
    }

    @Test
    public void locationsListRenamesReordersAndDeletes() throws Exception {
        home("OfficeNet", "HomeNet");
        PrefferedWifiActivity screen = screen(false);
        tap(screen.findViewById(R.id.btn_locationDetails));
        ExpandableListView locations = screen.findViewById(R.id.expandableListView_location);
        // Lets the list lay out its rows before the button path is walked.
        idle(100);
        tap(locationButton(locations, 1));
        ((EditText) dialog().findViewById(R.id.editTextForLocationEdit)).setText("Flat");
        tap(dialog().findViewById(R.id.btnEditLocationSave));
        assertEquals(2, stored("Flat").size());
        // Expanding group 0 shows its networks; flat position 1 is the first child under the
        // group, and clicking it opens the order dialog.
        locations.expandGroup(0);
        idle(100);
        locations.performItemClick(locations.getChildAt(1), 1, 0);
        Dialog order = dialog();
        // Flat holds OfficeNet then HomeNet; drop(0, 1) swaps them, and the new order is stored
        // once the dialog is dismissed.
        drop(screen, "onDrop1", 0, 1);
        order.dismiss();
        idle(100);
        assertEquals("HomeNet", stored("Flat").get(0).ssid);
        tap(locationButton(locations, 2));
        // Confirming the delete removes the location's rows, which leaves the table empty.
        tap(dialog().findViewById(R.id.btnYes));
        assertEquals(0, db.getAllPriorityData().size());
    }

    @Test
    public void refreshConnectsToTheFirstNetworkWhenPriorityIsOn() {
        PrefferedWifiActivity screen = screen(true);
        // Seeded after the screen has started, so it is the refresh tap that has to read this
        // order, with Cafe Free at priority 0.
        home("Cafe Free", "HomeNet");
        tap(screen.findViewById(R.id.linearLayoutForRefresh));
        // The network id last enabled must equal the id that was saved for Cafe Free.
        assertEquals(saved("Cafe Free"), (int) shadowOf(wifi()).getLastEnabledNetwork().first);
    }
}
