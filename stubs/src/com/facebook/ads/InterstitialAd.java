// Stand-in for Facebook Audience Network's InterstitialAd (not served by any registry here):
// it fetches and shows no ad and never calls its listener back.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
    }

    public void destroy() {
    }
}
