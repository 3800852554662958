package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ListView;

import com.briralia.neetu.priya.raji.rcl.fragments.MyProfile;
import com.briralia.neetu.priya.raji.rcl.fragments.home;
import com.briralia.neetu.priya.raji.rcl.service.RclService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationtrackingTest {

    @Test
    public void startShowsHomeAndStartsTheService() {
        Locationtracking activity = App.start();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof home);
        assertEquals("Contacts", Screen.text(activity.findViewById(R.id.container)).split("\n")[0]);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(RclService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void drawerSecondItemShowsMyProfile() {
        Locationtracking activity = App.start();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        App.idle();

        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof MyProfile);
    }

    @Test
    public void gpsOffAndNoInternetShowBothAlerts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Locationtracking activity = App.start();

        AlertDialog gps = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        AlertDialog internet = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertTrue(gps.isShowing() && internet.isShowing());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, App.started(activity).getAction());
        internet.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
    }
}
