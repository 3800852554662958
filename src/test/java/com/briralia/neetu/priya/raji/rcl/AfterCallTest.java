/*
 * Robolectric tests of what happens after a call and of the caller screens. Setup stores one
 * caller row and a geocoder answer for its point. callState makes the telephony shadow report a
 * state and number, broadcasts the phone-state change the way the system does, and idles the
 * looper so receivers run. overlays() collects the window-manager views that carry a location_name
 * field, which is how the caller overlay is found. The tests cover answered, missed, offline and
 * number-less calls, plus the MoreClass, PopUp and NewPopUp activities.
 */
package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;
import com.briralia.neetu.priya.raji.rcl.layout.MoreClass;
import com.briralia.neetu.priya.raji.rcl.layout.NewPopUp;
import com.briralia.neetu.priya.raji.rcl.layout.PopUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public class AfterCallTest {
    private Application app;

    @Before
    public void storeCaller() {
        app = RuntimeEnvironment.getApplication();
        // The stored row holds the number that later rings, with its coordinates and the time
        // "10:00" that the overlay prints.
        new Databaseclass(app).open().insertdetails("u7", "9876543210", "91", "Asha", "Airtel", "India", 12.97, 77.59, "10:00");
        // The same point as the stored row, so looking up its address returns this one line.
        GeocoderAnswers.answer(12.97, 77.59, "MG Road, Bengaluru");
    }

    /** The phone enters a call state and broadcasts it, as the system does. */
    private void callState(int state, String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Idling runs the receiver and any work it posts before the next assertion.
        App.idle();
    }

    private List<View> overlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View view : windows.getViews()) {
            // Windows without a location_name view are other windows, not the caller overlay.
            if (view.findViewById(R.id.location_name) != null) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    @Test
    public void answeredCallEndShowsTheCallerOverlayThatSharesAndOpensMore() {
        // The sequence ringing, off-hook, idle is an answered call. The number is known only in
        // the ringing state.
        callState(TelephonyManager.CALL_STATE_RINGING, "9876543210");
        callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        // Exactly one overlay appears, even though the call passed through three states.
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        // The format is "Name:" + name, five spaces, "Network:" + network, then a newline.
        assertEquals("Name:Asha     Network:Airtel\n", App.text(overlay, R.id.location_name));
        assertEquals("Calling From :\nMG Road, Bengaluru\n\n at 10:00", App.text(overlay, R.id.location_description));

        overlay.findViewById(R.id.popshare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share is started from a non-activity context, so it needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("text/plain", App.chosen(chooser, "Share Application").getType());

        overlay.findViewById(R.id.viewmore).performClick();
        // Tapping "view more" removes the overlay before MoreClass opens.
        assertEquals(0, overlays().size());
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreClass.class.getName(), more.getComponent().getClassName());
        // The extra is the location text without its "Calling From :\n" prefix.
        assertEquals("MG Road, Bengaluru\n\n at 10:00", more.getStringExtra("msgContent"));
    }

    @Test
    public void missedCallOfAnUnknownNumberShowsOneUnknownLocationOverlayThatHides() {
        // Ringing straight to idle with no off-hook is a missed call. This number has no stored
        // row.
        callState(TelephonyManager.CALL_STATE_RINGING, "9000000009");
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        assertEquals("Name:Unknown     Network:Unknown\n", App.text(overlay, R.id.location_name));
        // With no stored row, both the time and the location read "Unknown".
        assertEquals("Calling From :Unknown Location \nAsk him to install this application\n at Unknown",
                App.text(overlay, R.id.location_description));

        overlay.findViewById(R.id.hide_popup_button).performClick();
        assertEquals(0, overlays().size());
    }

    @Test
    public void offlineLookupOfAStoredCallerShowsNoAddress() {
        // A null answer makes the geocoder shadow throw IOException for this point, as when the
        // device is offline.
        GeocoderAnswers.answer(12.97, 77.59, null);

        callState(TelephonyManager.CALL_STATE_RINGING, "9876543210");
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        // The address part is empty, but the stored time is still shown.
        assertEquals("Calling From :\n\n at 10:00", App.text(overlays().get(0), R.id.location_description));
    }

    @Test
    public void callWithNoNumberShowsNoOverlay() {
        // Without a ringing state no number is known, so no overlay is shown.
        callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        assertEquals(0, overlays().size());
    }

    @Test
    public void moreClassShowsTheTextSharesAndLeaves() {
        Intent intent = new Intent(app, MoreClass.class).putExtra("msgContent", "MG Road, Bengaluru\n\n at 10:00");
        // setup runs create, start and resume, so the views are filled before the asserts.
        MoreClass more = Robolectric.buildActivity(MoreClass.class, intent).setup().get();

        assertEquals("MG Road, Bengaluru\n\n at 10:00", App.text(more.getWindow().getDecorView(), R.id.callerinfo));
        more.findViewById(R.id.shareappmore).performClick();
        assertEquals("text/plain", App.chosen(App.started(more), "Share Application").getType());

        ViewGroup toolbar = (ViewGroup) more.findViewById(R.id.include);
        // The toolbar's only ImageButton is taken to be its navigation button; tapping it goes
        // back to the start screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(Locationtracking.class.getName(), App.started(more).getComponent().getClassName());
        // Leaving for Locationtracking also finishes MoreClass.
        assertTrue(more.isFinishing());

        // A fresh instance, because the first one is already finishing.
        MoreClass again = Robolectric.buildActivity(MoreClass.class, intent).setup().get();
        Menu menu = new RoboMenu(again);
        assertTrue(again.onCreateOptionsMenu(menu));
        assertEquals("Home", menu.findItem(R.id.action_home).getTitle());
        shadowOf(again).clickMenuItem(R.id.action_home);
        // The Home menu item finishes the screen as well.
        assertTrue(again.isFinishing());
    }

    @Test
    public void popUpShowsTheCallerAndCloses() {
        Intent intent = new Intent(app, PopUp.class).putExtra("Incoming", "9876543210");
        PopUp popUp = Robolectric.buildActivity(PopUp.class, intent).setup().get();

        View content = popUp.findViewById(R.id.location_name).getRootView();
        // PopUp reads the caller from its "Incoming" extra and shows the stored row's name,
        // network, address and time.
        assertTrue(Screen.text(content).contains("Asha\nNetwork:Airtel\nCalling From :MG Road, Bengaluru\n\n at 10:00\n"));
        popUp.findViewById(R.id.hide_popup_button).performClick();
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void newPopUpLaunches() {
        NewPopUp newPopUp = Robolectric.buildActivity(NewPopUp.class).setup().get();

        // The only check is that the screen launches without finishing.
        assertFalse(newPopUp.isFinishing());
    }
}
