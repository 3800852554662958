package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.widget.ListView;

import com.briralia.neetu.priya.raji.rcl.fragments.MyProfile;
import com.briralia.neetu.priya.raji.rcl.fragments.home;
import com.briralia.neetu.priya.raji.rcl.service.RclService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
