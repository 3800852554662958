// Stand-in for Facebook Audience Network's NativeAd (not served by any registry here):
// it fetches no ad and never calls its listener back.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
    }
}
