/*
 * Launcher activity that puts a two-entry list (Home, My Profile) in a side drawer and shows the
 * chosen screen in the container. A tap on a list row goes to onNavigationDrawerItemSelected,
 * which swaps the container's fragment and closes the drawer. On a fresh start onCreate selects
 * position 0 itself. Each onCreate also starts RclService.
 */
package com.briralia.neetu.priya.raji.rcl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briralia.neetu.priya.raji.rcl.fragments.MyProfile;
import com.briralia.neetu.priya.raji.rcl.fragments.home;
import com.briralia.neetu.priya.raji.rcl.service.RclService;

/**
 * The start: a drawer of Home and My Profile over the container that shows the chosen fragment.
 */
public class Locationtracking extends Activity implements NavigationDrawerCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationtracking);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"Home", "My Profile"}));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onNavigationDrawerItemSelected(position);
            }
        });
        // Only on a fresh start: after recreation the fragment manager brings back the fragment
        // that was shown, and selecting again would replace it with home.
        if (savedInstanceState == null) {
            onNavigationDrawerItemSelected(0);
        }
        // This runs on every onCreate, rotation included. Starting a service that is already
        // running does not run its onCreate again.
        startService(new Intent(this, RclService.class));
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Only position 1 gives My Profile; 0 and any other position give home.
        Fragment fragment = position == 1 ? new MyProfile() : new home();
        // replace drops whatever fragment the container held. Nothing goes on the back stack, so
        // Back does not return to the previous screen.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
    }
}
