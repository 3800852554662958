// Stand-in for the StartApp ad SDK's StartAppAd (not served by any registry here): it fetches and
// shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public void show() {
    }

    public void loadAd() {
    }
}
