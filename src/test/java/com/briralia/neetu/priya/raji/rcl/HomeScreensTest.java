/*
 * Robolectric tests of home's buttons and the screens they open. The tests cover the my-location
 * map with and without a service latitude, mailing a report through a chooser, market links and
 * rating, sharing, and the favourites placeholder. at() builds fixes stamped with the current
 * time. locations() is the shadow of the location manager that the app and RclService use.
 * installMarket() registers an activity that can show market links, so rating has somewhere to go.
 */
package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.briralia.neetu.priya.raji.rcl.fragments.AddFavourite;
import com.briralia.neetu.priya.raji.rcl.service.RclService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private static Location at(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static ShadowLocationManager locations() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private static String mapText(Fragment current) {
        return Screen.text(current.getView().findViewById(R.id.map));
    }

    @Test
    public void myLocationToastsTheServiceLatitudeAndMarksTheLastKnownPosition() {
        // Creating the service registers its listener. The simulated fix then reaches it and also
        // becomes the last known position.
        Robolectric.buildService(RclService.class).create();
        // an update reaches the service and becomes the last known position
        locations().simulateLocation(at(LocationManager.GPS_PROVIDER, 28.61, 77.2));

        Fragment current = App.tap(App.start(), R.id.map);

        // The toast shows RclService.latvalue, which the fix set to 28.61.
        assertEquals("28.61", ShadowToast.getTextOfLatestToast());
        assertTrue(mapText(current).contains("Marker: My Location at 28.61, 77.2"));
    }

    @Test
    public void noServiceLatitudeWarnsAndGpsPositionStaysWhenNetworkHasNone() {
        // latvalue is static, so it is reset here to mean "no fix yet".
        RclService.latvalue = 0;
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only GPS has a last known position; the network provider has none.
        locations().setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LocationManager.GPS_PROVIDER, 19.07, 72.87));

        Fragment current = App.tap(App.start(), R.id.map);

        // A service latitude of 0 shows this warning.
        assertEquals("Check Your Internet Connection and Location", ShadowToast.getTextOfLatestToast());
        // The marker keeps the GPS position, even though the network provider is enabled and has
        // no position.
        assertTrue(mapText(current).contains("Marker: My Location at 19.07, 72.87"));
    }

    @Test
    public void reportMailsTheTypedTextThroughTheChooser() {
        Locationtracking activity = App.start();
        View report = App.tap(activity, R.id.report).getView();
        ((EditText) report.findViewById(R.id.reporttext)).setText("The map shows nothing");
        report.findViewById(R.id.mail).performClick();

        // The mail goes through a chooser titled "Send Via".
        Intent mail = App.chosen(App.started(activity), "Send Via");
        assertEquals("text/plain", mail.getType());
        // The recipient array holds one fixed address.
        assertArrayEquals(new String[]{"reports@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Mobile Caller Location Problem", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The map shows nothing", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensEachAppsMarketPageAndRatesWhenAMarketCanShowIt() {
        Locationtracking activity = App.start();
        View apps = App.tap(activity, R.id.moreapps).getView();

        apps.findViewById(R.id.imageView).performClick();
        // Each image opens a fixed market details page.
        assertEquals("market://details?id=com.welcometoindia", App.started(activity).getDataString());
        apps.findViewById(R.id.imageView2).performClick();
        assertEquals("market://details?id=com.ninecoder.healthinhands", App.started(activity).getDataString());

        apps.findViewById(R.id.ratebutton).performClick();
        // With no app that can show market links, rating starts nothing.
        assertNull(App.started(activity));
        installMarket();
        apps.findViewById(R.id.ratebutton).performClick();
        // Once a market app is present, rating opens the app's own details page.
        assertEquals("market://details?id=" + activity.getPackageName(), App.started(activity).getDataString());
    }

    @Test
    public void homeRatesWhenAMarketCanShowItAndSharesTheApp() {
        Locationtracking activity = App.start();
        View home = activity.getFragmentManager().findFragmentById(R.id.container).getView();

        home.findViewById(R.id.home_rate).performClick();
        // home's rate button behaves like the one on the more-apps screen.
        assertNull(App.started(activity));
        installMarket();
        home.findViewById(R.id.home_rate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), App.started(activity).getDataString());

        home.findViewById(R.id.home_share).performClick();
        Intent shared = App.chosen(App.started(activity), "Share Application");
        // The shared text ends with the app's own details link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void favouritesSaysSorryAndShowsAddFavourite() {
        Fragment shown = App.tap(App.start(), R.id.favourite);

        // Favourites shows this toast and then puts AddFavourite in the container.
        assertEquals("Sorry! For Inconvience will update this feature soon", ShadowToast.getTextOfLatestToast());
        assertTrue(shown instanceof AddFavourite);
    }

    /** A market app that can show market:// links. */
    private static void installMarket() {
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // VIEW with the default category and the market scheme is what a market link intent needs
        // to resolve.
        filter.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(market);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(market, filter);
    }
}
