/*
 * Shows a screen of app images and a rate button, and fills it with ads as it is created.
 * onCreateView shows a StartApp ad, adds an Audience Network banner, and requests an Audience
 * Network interstitial that reports back to this fragment. onAdLoaded shows that interstitial as
 * soon as it arrives. onError switches to AdMob: it loads the AdMob banner and an AdMob
 * interstitial that shows itself on load. Image taps open store listings through onClick, and
 * onDestroyView releases the two Audience Network objects created here.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.briralia.neetu.priya.raji.rcl.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Favourite extends Fragment implements View.OnClickListener, InterstitialAdListener {

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private ImageView app1, app2,app3,app4;
    private Button ratebutton;
    public StartAppAd startAppAd;
/**
 * The AdMob banner and its request are set up in onCreateView, but the request is sent only from
 * onError. While the Audience Network interstitial succeeds, this banner gets no ad.
 */
private AdView adView;
    private AdRequest adRequest;
   private com.facebook.ads.AdView fbadview;
   private InterstitialAd fbinterstitialAd;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
   public Favourite() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialises the StartApp SDK before the StartAppAd below is created, so the ad object is
        // built on an initialised SDK.
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true);
        View vv = inflater.inflate(R.layout.fragment_favourite, container, false);
        startAppAd = new StartAppAd(getActivity());
        startAppAd.show();
        startAppAd.loadAd();
        RelativeLayout adViewContainer = (RelativeLayout)vv.findViewById(R.id.adViewContainer);
        // The Audience Network banner is created in code at a fixed 320x50 size and placed in
        // adViewContainer, rather than inflated from the layout.
        fbadview = new com.facebook.ads.AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(fbadview);
        fbadview.loadAd();
        // Starts the interstitial request. The result comes back to this fragment through
        // onAdLoaded or onError.
        loadInterstitialAd();

      adView = (AdView)vv.findViewById(R.id.adView);
         adRequest = new AdRequest.Builder().build();

        // Every image shares this fragment as its click listener, so onClick tells them apart only
        // by view id.
        app1 = (ImageView) vv.findViewById(R.id.imageView);
        app2 = (ImageView) vv.findViewById(R.id.imageView2);
        app3 = (ImageView) vv.findViewById(R.id.imageView);
        app4 = (ImageView) vv.findViewById(R.id.imageView);
        app1.setOnClickListener(this);
        app2.setOnClickListener(this);
        app3.setOnClickListener(this);
        app4.setOnClickListener(this);

        ratebutton= (Button) vv.findViewById(R.id.ratebutton);
        ratebutton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Builds a store link for this app's own package. The activity query guards
                // startActivity, so on a device with no handler for market URIs the tap does
                // nothing instead of throwing ActivityNotFoundException.
                Uri uri = Uri.parse("market://details?id="+getActivity().getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                if (getActivity().getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0)
                    startActivity(rateAppIntent);
            }
        });

        return vv;
    }

    private void loadInterstitialAd() {
        fbinterstitialAd = new InterstitialAd(getActivity(), YOUR_PLACEMENT_ID);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    private static final String YOUR_PLACEMENT_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    @Override
    public void onClick(View v) {
        // One VIEW intent is shared by both cases, and each case sets its own store listing URI.
        // An id that matches no case leaves the intent unused.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (v.getId()) {
            case R.id.imageView:
                intent.setData(Uri.parse("market://details?id=" + "com.welcometoindia"));
                startActivity(intent);
                break;
            case R.id.imageView2:
                intent.setData(Uri.parse("market://details?id=" + "com.ninecoder.healthinhands"));
                startActivity(intent);
                break;



}
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    // Facebook interstitial failed: fall back to AdMob
    @Override
    public void onError(Ad ad, AdError adError) {
        // Sends the banner request built in onCreateView. loadAdmobInterstitial then sends the
        // same banner request again, along with its interstitial request.
        adView.loadAd(adRequest);
        loadAdmobInterstitial();
    }

    private void loadAdmobInterstitial() {
       try {
           // Any exception while creating or loading the AdMob interstitial ends in the empty
           // catch, which leaves no ad and logs nothing.
           interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
           interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
           AdRequest adrequest1 = new AdRequest.Builder().build();
           interstitialAd.loadAd(adrequest1);
           adView.loadAd(adRequest);
           // The listener is attached after loadAd. The interstitial is shown from onAdLoaded, and
           // a failed load is ignored.
           interstitialAd.setAdListener(new AdListener() {
               @Override
               public void onAdLoaded() {
                   interstitialAd.show();
               }

               @Override
               public void onAdFailedToLoad(int errorCode) {
               }
           });
       }catch (Exception e){}
    }

    @Override
    public void onAdLoaded(Ad ad) {

            // Shows the Audience Network interstitial the moment it finishes loading, without any
            // user action.
            fbinterstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both Audience Network objects made in onCreateView, along with the view they
        // belong to.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        if (fbadview != null) {
            fbadview.destroy();
        }
    }
}
