/*
 * Robolectric tests of the Detail screen. openFromCallLog reaches Detail as a user does: a
 * call-log row tap, whose captured intent builds the activity. The tests then check the location
 * text for stored and unknown numbers, the map marker, sharing, going back, and rotation while the
 * lookup is still running.
 */
package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;

import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;
import com.briralia.neetu.priya.raji.rcl.fragments.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public class DetailTest {

    /** Opens Detail the way the app does: a tap on the call-log row of the number. */
    private static Detail openFromCallLog(String number, String name) {
        // A single incoming row, so position 0 in the list is this number.
        Rows.serve(CallLog.AUTHORITY).add(CallLog.Calls._ID, 1, CallLog.Calls.NUMBER, number, CallLog.Calls.DATE, 0L,
                CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.CACHED_NAME, name, CallLog.Calls.DURATION, 10);
        Locationtracking activity = App.start();
        ListView list = (ListView) App.tap(activity, R.id.calllogs).getView().findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
        // Robolectric only records the started intent, so the test builds Detail from it.
        Intent intent = App.started(activity);
        Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
        // Idling delivers the lookup result to the screen.
        App.idle();
        return detail;
    }

    @Test
    public void storedCallerShowsAddressAndMarkerAndSharesAndGoesBack() {
        Databaseclass db = new Databaseclass(RuntimeEnvironment.getApplication()).open();
        // The stored coordinates match the geocoder answer below, so Detail gets that address.
        db.insertdetails("u7", "9876543210", "91", "Asha", "Airtel", "India", 12.97, 77.59, "10:00");
        GeocoderAnswers.answer(12.97, 77.59, "MG Road, Bengaluru");

        Detail detail = openFromCallLog("9876543210", "Asha");

        // The address line is followed by a newline.
        assertEquals("MG Road, Bengaluru\n", App.text(detail.getWindow().getDecorView(), R.id.location));
        // The marker carries the stored name and the stored latitude and longitude.
        assertTrue(Screen.text(detail.findViewById(R.id.map)).contains("Marker: Asha at 12.97, 77.59"));

        detail.findViewById(R.id.share).performClick();
        Intent shared = App.chosen(App.started(detail), "Share Application");
        assertEquals("text/plain", shared.getType());
        // The shared text ends with the market details link for the app's own package.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + detail.getPackageName()));

        detail.findViewById(R.id.backdetail).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void numberWithNoStoredRowIsNotAUser() {
        Detail detail = openFromCallLog("9000000009", "Nobody");

        // A number with no stored row gets this fixed text in place of an address.
        assertEquals("Not A User Share This App", App.text(detail.getWindow().getDecorView(), R.id.location));
    }

    @Test
    public void rotationDuringTheLookupClosesTheOldScreensDialogAndMap() {
        List<Runnable> lookups = new ArrayList<>();
        // Background tasks are queued here instead of run, so the lookup is still pending when the
        // screen is recreated.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("number", "9000000009");
        ActivityController<Detail> screen = Robolectric.buildActivity(Detail.class, intent).setup();
        // The latest dialog is the one shown while fetching.
        Dialog fetching = ShadowDialog.getLatestDialog();
        View oldMap = screen.get().findViewById(R.id.map);

        // recreate destroys this instance and builds a new one, as a rotation does.
        screen.recreate();
        assertFalse(fetching.isShowing());
        // The old screen's map is emptied along with the dialog.
        assertEquals("", Screen.text(oldMap));

        lookups.forEach(Runnable::run);
        App.idle();
        // The queued lookup finishes after the rotation, and its result appears on the new screen.
        assertEquals("Not A User Share This App", App.text(screen.get().getWindow().getDecorView(), R.id.location));
    }
}
