// Stand-in for Google Mobile Ads' AdListener (not served here without Google Play services).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
