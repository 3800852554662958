package com.briralia.neetu.priya.raji.rcl;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Robolectric's geocoder with the answers a test sets: one address line for a point, none elsewhere,
 * and an I/O error, as when offline, for a point answered with null.
 */
@Implements(Geocoder.class)
public class GeocoderAnswers {
    private static final Map<String, String> lines = new HashMap<>();

    public static void answer(double latitude, double longitude, String line) {
        lines.put(latitude + "," + longitude, line);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> addresses = new ArrayList<>();
        String line = lines.get(latitude + "," + longitude);
        if (line == null && lines.containsKey(latitude + "," + longitude)) {
            throw new IOException("offline");
        }
        if (line != null) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, line);
            addresses.add(address);
        }
        return addresses;
    }
}
