// Stand-in for Google Maps' GoogleMap (not rebuilt here): it writes the camera target and the
// markers into its MapView's text instead of drawing them.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final TextView text;
    private final UiSettings uiSettings = new UiSettings();
    private String camera = "";
    private final StringBuilder markers = new StringBuilder();

    GoogleMap(TextView text) {
        this.text = text;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        camera = "Camera: " + update.target + " zoom " + update.zoom;
        text.setText(camera + markers);
    }

    public void addMarker(MarkerOptions options) {
        markers.append("\nMarker: ").append(options.toString());
        text.setText(camera + markers);
    }
}
