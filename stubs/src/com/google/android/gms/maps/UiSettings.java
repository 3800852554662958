// Stand-in for Google Maps' UiSettings (not rebuilt here): the text map has no buttons.
package com.google.android.gms.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
