// Stand-in for Google Maps' BitmapDescriptor (not rebuilt here): a marker icon, which the text map does not draw.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
