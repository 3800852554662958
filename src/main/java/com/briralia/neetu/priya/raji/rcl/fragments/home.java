/*
 * Acts as the app's main menu. It shows a StartApp splash, warns with dialogs when GPS or internet
 * is off, loads ads, and swaps in another fragment when a menu image is tapped. onCreateView wires
 * six menu images to onClick and gives the share and rate images their own listeners. onClick
 * picks the next fragment by view id and commits a replace with slide animations onto the back
 * stack. Each of the two warning dialogs can dismiss the other, so declining either closes both
 * before the activity finishes. Ads try the Audience Network interstitial first, and its error
 * path loads the AdMob banner and an AdMob interstitial.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.service.ConnectionDetector;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.splash.SplashConfig;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class home extends Fragment implements View.OnClickListener, InterstitialAdListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private ImageView reportme, contacts, calllog, favourite, mapapp, rateapp, share, moreapps;
    private SharedPreferences mSharedpreferences;
    private static final String REAL_CALLER = "CALLER";
    private String sav_user_id;
    /**
     * Both dialogs are kept in fields because each dialog's No button dismisses the other one,
     * which may still be open.
     */
    private AlertDialog italert, gpsalert;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public StartAppAd startAppAd;
    private AdRequest adRequest;
    private AdView adView;
    private com.facebook.ads.AdView fbadview;
    private InterstitialAd fbinterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shows StartApp's splash over the activity with a fixed theme, logo and app name, and
        // passes savedInstanceState along.
        StartAppAd.showSplash(getActivity(), savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.DEEP_BLUE)
                        .setLogo(R.drawable.launchericon)
                        .setAppName("Mobile Caller Location Tracker"));


        View vv = inflater.inflate(R.layout.fragment_home, container, false);
        startAppAd = new StartAppAd(getActivity());
        ConnectionDetector detector = new ConnectionDetector(getActivity());
        // The GPS and internet checks are independent, so both dialogs can be open together.
        if (!detector.isGPSEnabled()) {
            buildAlertMessageNoGps();
        }
            if (!detector.isConnectingTointernet()) {
                showAlertDialog(getActivity(), "No Internet Connection", "You don't have an internet connection.");
            }

        RelativeLayout adViewContainer = (RelativeLayout)vv.findViewById(R.id.adViewContainer);
        // The Audience Network banner is created in code at 320x50 and added to adViewContainer
        // instead of being inflated.
        fbadview = new com.facebook.ads.AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(fbadview);
        fbadview.loadAd();
        loadInterstitialAd();
        adView = (AdView)vv.findViewById(R.id.adView);
        // The AdMob banner request is built here but sent only from onError, after the Audience
        // Network interstitial fails.
        adRequest = new AdRequest.Builder().build();

        calllog = (ImageView) vv.findViewById(R.id.calllogs);
        contacts = (ImageView) vv.findViewById(R.id.home);
        reportme = (ImageView) vv.findViewById(R.id.report);
        moreapps = (ImageView) vv.findViewById(R.id.moreapps);
        mapapp = (ImageView) vv.findViewById(R.id.map);
        favourite = (ImageView) vv.findViewById(R.id.favourite);

        rateapp = (ImageView)vv.findViewById(R.id.home_rate);
        share = (ImageView)vv.findViewById(R.id.home_share);


        // The six menu images go to onClick. The share and rate images get their own anonymous
        // listeners below.
        calllog.setOnClickListener(this);
        contacts.setOnClickListener(this);
        reportme.setOnClickListener(this);
        moreapps.setOnClickListener(this);
        mapapp.setOnClickListener(this);
        favourite.setOnClickListener(this);

    share.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT,
                    "Title Od The Post");
            share.putExtra(Intent.EXTRA_TEXT, "http://www.appmaker.example");
            String playstorelink = " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            String Sharetext = "Mobile Number Locatar - Want to know who's Calling And Where he is Calling? Then install this Mobile Number Locator App ";
            // The intent passed to the chooser is the one ShareCompat builds here, with a
            // text/plain type and the message followed by the store link. The flag and extras set
            // on the first intent are not carried into it.
            share = ShareCompat.IntentBuilder.from(getActivity())
                    .setType("text/plain").setText(
                            Sharetext
                                    + playstorelink).getIntent();
            // Wraps the share in a chooser so the user picks the target app on every share.
            startActivity(Intent.createChooser(share,
                    "Share Application"));

        }
    });

        rateapp.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id="+getActivity().getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Starts the store only when some activity can handle the market URI. Otherwise
                // the tap does nothing rather than throwing ActivityNotFoundException.
                if (getActivity().getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0)
                    startActivity(rateAppIntent);
            }
        });

        mSharedpreferences = getActivity().getSharedPreferences(REAL_CALLER, Context.MODE_PRIVATE);
        // Reads the caller id stored under CALLER_ID in the same preferences file that MyProfile
        // writes.
        sav_user_id = mSharedpreferences.getString("CALLER_ID", null);

        return vv;
    }

    private void loadAdmobInterstitial() {
        // Any exception while creating or loading the AdMob interstitial ends in the empty catch.
        // This version sends no banner request; onError does that before calling it.
        try {interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);
             // The listener is attached after loadAd. It shows the ad once loaded and ignores a
             // failed load.
             interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });} catch (Exception e) {
        }
    }

    private void loadInterstitialAd() {
        fbinterstitialAd = new InterstitialAd(getActivity(), YOUR_PLACEMENT_ID);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    public static final String YOUR_PLACEMENT_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    private void showAlertDialog(Activity activity, String title, String msg) {
        // Yes opens wireless settings. No dismisses this dialog and the GPS dialog, then finishes
        // the activity passed in. This dialog is left cancelable, so Back closes it without
        // finishing anything.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // set title
        alertDialogBuilder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        })

                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                if (gpsalert != null) {
                                    gpsalert.dismiss();
                                }

                                activity.finish();

                            }
                        });
        // create alert dialog
        italert = alertDialogBuilder.create();
        italert.show();
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the user must pick Yes, which opens location settings, or No, which
        // closes both dialogs and finishes the activity.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.dismiss();

                        if (italert != null) {
                            italert.dismiss();
                        }
                        getActivity().finish();

                    }
                });
        gpsalert = builder.create();
        gpsalert.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDestroyView() {
        // Releases the Audience Network interstitial and banner created in onCreateView before the
        // view itself is torn down.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        if (fbadview != null) {
            fbadview.destroy();
        }
        super.onDestroyView();

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void onClick(View v) {
        // Every view given this listener has one of the six ids handled below, so a case always
        // sets fragment before the transaction.
        Fragment fragment = null;
        switch (v.getId()) {

            case R.id.home:
                fragment = new Contactnew();
                break;
            case R.id.map:
                fragment = new Current();
                break;
            case R.id.calllogs:
                fragment = new Calllogsnew();
                break;
            case R.id.report:
                fragment = new report();
                break;
            // The more-apps image opens the Favourite fragment. The favourite image opens
            // AddFavourite and also shows a notice toast.
            case R.id.moreapps:
                fragment = new Favourite();
                break;

            case R.id.favourite:
                fragment = new AddFavourite();
                Toast.makeText(getActivity(),"Sorry! For Inconvience will update this feature soon",Toast.LENGTH_LONG).show();
                break;
        }
        // Replaces the container's current fragment. The four animations are for enter, exit,
        // pop-enter and pop-exit. Adding the transaction to the back stack lets Back return to
        // this menu.
        FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down).replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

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
      // Sends the banner request built in onCreateView, starts the AdMob interstitial, then logs
      // the Audience Network error message and details.
      adView.loadAd(adRequest);
        loadAdmobInterstitial();
        Log.d("Ad Error", " FBAD ERROR" + adError.getErrorMessage() + "\n" + adError.toString());
    }

    @Override
    public void onAdLoaded(Ad ad) {

     // Shows the Audience Network interstitial the moment it finishes loading.
     fbinterstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Callback type with a single Uri method, for a host activity to implement.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
