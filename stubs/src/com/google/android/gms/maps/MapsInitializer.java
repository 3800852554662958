// Stand-in for Google Maps' MapsInitializer (not rebuilt here): the text map needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
