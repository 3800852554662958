package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * My Profile against the profile server's stand-in (stubs/server), reached through the JVM's HTTPS
 * proxy setting as the README says, and trusted by the certificate it makes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    private static final File KEYSTORE = new File("target", "profile-server.p12");
    private final SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
    private Process server;
    private SharedPreferences caller;

    @Before
    public void storeProfile() {
        caller = RuntimeEnvironment.getApplication().getSharedPreferences("CALLER", Context.MODE_PRIVATE);
        caller.edit().putString("callername", "Asha").putString("callernumber", "9876543210")
                .putString("CALLER_ID", "u7").putString("c_id", "91").commit();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
    }

    private void proxyTo(int port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    private void startServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/server/ProfileServer.java", "0", KEYSTORE.getPath()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        proxyTo(Integer.parseInt(line.substring("listening on ".length())));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(KeyStore.getInstance(KEYSTORE, "changeit".toCharArray()));
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** Opens My Profile from the drawer, edits it and presses update; returns the profile's view. */
    private static View update(String number, String countryCode) {
        View profile = pressUpdate(App.start(), number, countryCode);
        App.idle();
        return profile;
    }

    /** As update, but returns as soon as update is pressed, while its answer is on the way. */
    private static View pressUpdate(Locationtracking activity, String number, String countryCode) {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        App.idle();
        View profile = activity.getFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("Asha", App.text(profile, R.id.pname));
        assertEquals("9876543210", App.text(profile, R.id.manam));
        assertEquals("91", App.text(profile, R.id.pmobinum));

        profile.findViewById(R.id.share).performClick();
        assertTrue(profile.findViewById(R.id.manam).isEnabled() && profile.findViewById(R.id.update).isEnabled());
        ((EditText) profile.findViewById(R.id.manam)).setText(number);
        ((EditText) profile.findViewById(R.id.pmobinum)).setText(countryCode);
        profile.findViewById(R.id.update).performClick();
        return profile;
    }

    private void assertStored(View profile, String number, String countryCode) {
        assertEquals(number, caller.getString("callernumber", null));
        assertEquals(countryCode, caller.getString("c_id", null));
        assertEquals("u7", caller.getString("CALLER_ID", null));
        assertEquals(number, App.text(profile, R.id.manam));
        assertEquals(countryCode, App.text(profile, R.id.pmobinum));
    }

    @Test
    public void updateRoundTripsThroughTheServer() throws Exception {
        startServer();

        assertStored(update("9123456780", "977"), "9123456780", "977");
    }

    @Test
    public void leavingTheProfileWhileItUpdatesKeepsTheUpdate() throws Exception {
        startServer();
        Locationtracking activity = App.start();
        pressUpdate(activity, "9123456780", "977");

        activity.onNavigationDrawerItemSelected(0);
        activity.getFragmentManager().executePendingTransactions();
        App.idle();
        assertEquals("9123456780", caller.getString("callernumber", null));
    }

    @Test
    public void refusedUpdateLeavesTheProfile() throws Exception {
        startServer();

        assertStored(update("", "977"), "9876543210", "91");
    }

    @Test
    public void unreachableServerLeavesTheProfile() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        proxyTo(closedPort);

        assertStored(update("9123456780", "977"), "9876543210", "91");
    }
}
