// Stand-in for Google Mobile Ads' AdRequest (not served here without Google Play services).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
