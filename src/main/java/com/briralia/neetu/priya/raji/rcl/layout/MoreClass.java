/*
 * Shows caller information passed in through the "msgContent" extra and offers sharing the app,
 * with banner and interstitial ads from three networks. onCreate sets the layout, then wires the
 * toolbar back arrow and the share icon. It loads the Facebook banner, starts a Facebook
 * interstitial with this activity as listener, shows a StartApp ad, and loads an AdMob banner and
 * interstitial. Each interstitial is shown as soon as it loads. The options menu's home item
 * finishes the activity, and onDestroy releases the Facebook ad objects.
 */
package com.briralia.neetu.priya.raji.rcl.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.briralia.neetu.priya.raji.rcl.Locationtracking;
import com.briralia.neetu.priya.raji.rcl.R;
import com.startapp.android.publish.SDKAdPreferences;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MoreClass extends Activity implements InterstitialAdListener
{


    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdView fbadview;
    private InterstitialAd fbinterstitialAd;
    private TextView locinfo;
    private ImageView shaar;
    public StartAppAd startAppAd = new StartAppAd(this);

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        // A second initialisation, this time passing ad targeting preferences of age 25 and female
        // gender.
        StartAppSDK.init(this, "Your App ID", new SDKAdPreferences()
                .setAge(25)
                .setGender(SDKAdPreferences.Gender.FEMALE));

        setContentView(R.layout.activity_more_class);

        Toolbar toolbar=(Toolbar)findViewById(R.id.include);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.arrows));

        // Starts Locationtracking and applies the slide animations to that start. onBackPressed
        // then closes this screen, so it does not stay underneath the new one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MoreClass.this,Locationtracking.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                onBackPressed();

            }
        });
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        fbadview = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(fbadview);
        fbadview.loadAd();
        loadInterstitialAd();
        startAppAd.show();
        startAppAd.loadAd();

        com.google.android.gms.ads.AdView adView=(com.google.android.gms.ads.AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        locinfo=(TextView)findViewById(R.id.callerinfo);

        // Null when the launching intent carries no "msgContent" extra.
        String info=getIntent().getStringExtra("msgContent");
        locinfo.setText(info);


        shaar=(ImageView)findViewById(R.id.shareappmore);

        shaar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Intent share = new Intent(Intent.ACTION_SEND);


                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                share.putExtra(Intent.EXTRA_SUBJECT, "Title Od The Post");
                share.putExtra(Intent.EXTRA_TEXT, "http://www.studio.example");

                String playstorelink=" https://play.google.com/store/apps/details?id="+getPackageName();
                String Sharetext="Mobile Number Locatar - Want to know who's Calling And Where he is Calling? Then install this Mobile Number Locator App ";
                share = ShareCompat.IntentBuilder.from(MoreClass.this).setType("text/plain").setText(Sharetext+playstorelink).getIntent();
                startActivity(Intent.createChooser(share, "Share Application"));
            }
        });


        // Exceptions while creating or loading the AdMob interstitial are caught and ignored. When
        // the ad loads, the listener shows it at once; load failures are ignored.
        try {

            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");


            AdRequest adrequest1 = new AdRequest.Builder().build();


            interstitialAd.loadAd(adrequest1);
            adView.loadAd(adRequest);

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
     * This activity is the listener, so the load result reaches onAdLoaded or onError here.
     */
    private void loadInterstitialAd() {
        fbinterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_more_class, menu);
        return true;
    }

    /**
     * Only the home item is handled, by closing this activity; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home)
        {

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {

    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {

    }

    /**
     * Facebook interstitial errors are dropped, and no other ad is loaded in their place.
     */
    @Override
    public void onError(Ad ad, AdError adError)
    {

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
     * The null checks cover an onCreate that stopped before the ads were created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }

        if (fbadview != null) {
            fbadview.destroy();
        }
    }

}
