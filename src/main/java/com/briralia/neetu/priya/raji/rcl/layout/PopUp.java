/*
 * A popup activity for an incoming call. It takes the number from the "Incoming" extra, looks the
 * caller up in Databaseclass, and shows name, network, time and a reverse-geocoded address, along
 * with Facebook and AdMob ads. onCreate inflates the layout detached, loads the ads, and reads the
 * number. It then calls initPopup to fill the text views, sets the layout as content and animates
 * it in. The close button animates itself away and finishes the activity.
 */
package com.briralia.neetu.priya.raji.rcl.layout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class PopUp extends Activity {

    private Databaseclass db;

    private String caller_name = null;
    private double caller_lattitude = 0.0;
    private double caller_longitude = 0.0;
    private String caller_time = null;
    private String caller_network = null;
    private String Str_add = "";
    private String caller_countrycode;
    private AdView fbadview;
    private InterstitialAd interstitialAd;
    private View popv;
    private TextView locationName;
    private TextView locationDescription;
    private Animation animHide;
    private Animation animShow;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every thread-policy violation on the main thread is only logged, including the database
        // and Geocoder work done in initPopup.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        LayoutInflater popup = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it becomes the content view only after initPopup has filled
        // it.
        popv = popup.inflate(R.layout.popup, null);


        RelativeLayout adViewContainer = (RelativeLayout) popv.findViewById(R.id.adViewContainer);
        fbadview = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(fbadview);
        fbadview.loadAd();

        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) popv.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        try {

            interstitialAd = new InterstitialAd(getApplicationContext());

            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");


            AdRequest adrequest1 = new AdRequest.Builder().build();


            interstitialAd.loadAd(adrequest1);


            // The interstitial is shown as soon as it loads. Load failures, and any exception
            // while setting it up, are ignored.
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    interstitialAd.show();

                }

                public void onAdFailedToLoad(int errorCode) {

                }
            });


        } catch (Exception e) {

        }

        Button close = (Button) popv.findViewById(R.id.hide_popup_button);

        db = new Databaseclass(this);

        // The launching intent must carry extras, because getExtras() is dereferenced directly;
        // "Incoming" holds the number to look up.
        String Number = getIntent().getExtras().getString("Incoming");

        animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
        locationName = (TextView) popv.findViewById(R.id.location_name);
        locationDescription = (TextView) popv.findViewById(R.id.location_description);

        if (popv != null) {
            // popv starts hidden and is shown once initPopup has filled it.
            popv.setVisibility(View.GONE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // v is the close button itself, so the hide animation and GONE apply to the
                // button, and finish then ends the activity.
                v.startAnimation(animHide);
                close.setEnabled(false);
                v.setVisibility(View.GONE);
                finish();
            }
        });


        // Must run after db and both text views are assigned above, since initPopup uses all
        // three.
        initPopup(Number);
        setContentView(popv);
        popv.setVisibility(View.VISIBLE);
        popv.startAnimation(animShow);

    }

    /**
     * With several matching rows, the loop overwrites the fields, so the last row wins. Column 2
     * and 3 give the coordinates, 4 the time, 5 the name and 6 the network. With no rows, name,
     * time and network become "Unknown" and the coordinates stay 0.0, so the popup reads
     * "Unknown\nNetwork:Unknown" and "Calling From :Unknown Location ... at Unknown".
     */
    private void initPopup(String incomingNumber) {

        Toast.makeText(this, "Caller" + incomingNumber, Toast.LENGTH_SHORT).show();
        db.open();

        Cursor user_name = db.getCaller(incomingNumber);

        if (user_name.getCount() > 0) {
            if (user_name.moveToFirst()) {
                do {

                    caller_name = user_name.getString(5);
                    caller_lattitude = user_name.getDouble(2);
                    caller_longitude = user_name.getDouble(3);
                    caller_time = user_name.getString(4);
                    caller_network = user_name.getString(6);

                } while (user_name.moveToNext());
            }
            user_name.close();
        } else {
            caller_name = "Unknown";
            caller_time = "Unknown";
            caller_network = "Unknown";
            user_name.close();

        }
        db.close();

        locationName.setText(caller_name + "\nNetwork:" + caller_network);
        // Exactly 0.0 for both coordinates is treated as no location, which also covers a stored
        // row holding 0,0.
        if (caller_lattitude == 0.0 && caller_longitude == 0.0) {

            locationDescription.setText("Calling From :Unknown Location \nAsk him to install this application\n at " + caller_time);

        } else {

            locationDescription.setText("Calling From :" + getCompleteAddress(caller_lattitude, caller_longitude) + "\n at " + caller_time);
            Toast.makeText(this, "Caller" + getCompleteAddress(caller_lattitude, caller_longitude) + "\n" + caller_name + caller_network, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only the Facebook banner is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fbadview != null) {
            fbadview.destroy();
        }
    }


    /**
     * Joins the first address's lines, each followed by "\n". For example, the lines "A" and "B"
     * give "A\nB\n". With no result or an IOException, it returns the previous Str_add, which is
     * empty on first use.
     */
    private String getCompleteAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // Asks for at most one result; getFromLocation is a blocking call that may do a
            // network lookup.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnaddress = addresses.get(0);

                StringBuilder builder = new StringBuilder("");

                for (int i = 0; i <= returnaddress.getMaxAddressLineIndex(); i++) {
                    builder.append(returnaddress.getAddressLine(i)).append("\n");
                }

                Str_add = builder.toString();
                Log.w("My Current loction address", returnaddress.toString());
            } else {
                Log.w("My Current loction address", "No Address returned!");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Str_add;
    }
}
