// Stand-in for Google Maps' MapView (a renderer on Google Play services, not rebuilt here): it draws
// no map; it shows its camera target and each marker (title, latitude, longitude) as plain text,
// and, like the map it stands for, only between onResume and onPause.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final TextView text;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setVisibility(INVISIBLE);
        addView(text);
        map = new GoogleMap(text);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public GoogleMap getMap() {
        return map;
    }

    public void onResume() {
        text.setVisibility(VISIBLE);
    }

    public void onPause() {
        text.setVisibility(INVISIBLE);
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
