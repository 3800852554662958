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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationtrackingTest {

    @Test
    public void startShowsHomeAndStartsTheService() {
        Locationtracking activity = Robolectric.setupActivity(Locationtracking.class);
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof home);
        assertEquals("Contacts", Screen.text(activity.findViewById(R.id.container)).split("\n")[0]);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(RclService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void drawerSecondItemShowsMyProfile() {
        Locationtracking activity = Robolectric.setupActivity(Locationtracking.class);
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        shadowOf(activity.getMainLooper()).idle();

        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof MyProfile);
    }

    @Test
    public void gpsOffAndNoInternetShowBothAlerts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Locationtracking activity = Robolectric.setupActivity(Locationtracking.class);

        AlertDialog gps = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        AlertDialog internet = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertTrue(gps.isShowing() && internet.isShowing());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        internet.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
