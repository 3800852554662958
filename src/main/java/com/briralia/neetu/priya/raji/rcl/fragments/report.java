/*
 * Shows a screen where the user types a problem report and sends it as an email through the system
 * chooser, while loading ads. onCreateView inflates the layout, adds and loads a Facebook banner,
 * and starts a Facebook interstitial with this fragment as its listener. If that interstitial
 * fails, onError loads the AdMob banner with the request prepared earlier and starts an AdMob
 * interstitial. Whichever interstitial loads is shown at once, and onDestroy releases the Facebook
 * banner and interstitial.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
public class report extends Fragment implements InterstitialAdListener
{

    private AdRequest adRequest;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdView adView;
    private InterstitialAd fbinterstitialAd;
    private com.facebook.ads.AdView fbadview;


    public StartAppAd startAppAd = new StartAppAd(getActivity());
    private Button mail;
    private EditText reportte;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        super.onCreateView(inflater,container,savedInstanceState);
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true);
        View report1 =  inflater.inflate(R.layout.fragment_report, null);

        RelativeLayout adViewContainer = (RelativeLayout) report1.findViewById(R.id.adViewContainer);
        fbadview = new com.facebook.ads.AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(fbadview);
        fbadview.loadAd();
        loadInterstitialAd();

        adView = (AdView)report1.findViewById(R.id.adView);
        // Building the request does not load the banner; it is sent only from onError, after a
        // Facebook interstitial error.
        adRequest = new AdRequest.Builder().build();

        //initialize the ui elements

        mail=(Button)report1.findViewById(R.id.mail);
        reportte=(EditText)report1.findViewById(R.id.reporttext);

                    // The report text is read when the button is tapped, so the email body holds
                    // whatever the user has typed by then, possibly an empty string.
                    mail.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            // Any exception from building or starting the intent, such as no app
                            // able to receive it, is caught and ignored, so the tap then does
                            // nothing.
                            try {
                                Intent emailIntent = new Intent();
                                emailIntent.setAction(Intent.ACTION_SEND);


                                //Recipients
                                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                                        "reports@app.example"});
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Caller Location Problem");
                                emailIntent.putExtra(Intent.EXTRA_TEXT, reportte.getText().toString());
                                // The plain-text type lets the chooser list the apps that accept
                                // text for ACTION_SEND.
                                emailIntent.setType("text/plain");
                                startActivity(Intent.createChooser(emailIntent, "Send Via"));
                            } catch (Exception e)
                            {

                            }
                        }
                    });



        return report1;
    }



    /**
     * Registering this fragment as the listener routes the load result to onAdLoaded or onError
     * below.
     */
    private void loadInterstitialAd() {
        fbinterstitialAd = new InterstitialAd(getActivity(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * Runs when the Facebook interstitial fails to load, and falls back to the AdMob banner plus
     * an AdMob interstitial.
     */
    @Override
    public void onError(Ad ad, AdError adError)
    {
        adView.loadAd(adRequest);

        loadAdmobInterstitial();
    }

    private void loadAdmobInterstitial() {
        try {

            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);
            // The listener is attached right after loadAd, and onAdLoaded shows the ad as soon as
            // it arrives; load failures and exceptions during setup are ignored.
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    interstitialAd.show();

                }

                public void onAdFailedToLoad(int errorCode) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the Facebook interstitial as soon as it has loaded.
     */
    @Override
    public void onAdLoaded(Ad ad)
    {
        fbinterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    /**
     * The null checks cover a fragment destroyed before onCreateView created the ads.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (fbinterstitialAd != null)
        {
            fbinterstitialAd.destroy();
        }
        if (fbadview != null)
        {
            fbadview.destroy();
        }
    }
}
