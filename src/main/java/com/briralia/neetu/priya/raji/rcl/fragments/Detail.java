/*
 * Shows one contact's name and number, a stored position for that number on a map with its
 * geocoded address, and a button that shares the app. The number and name arrive as the intent
 * extras "number" and "name". onCreate starts DetailsTask, whose background step reads the
 * position from Databaseclass through getDetails and turns it into text through
 * getCompleteAddress. Both write the fields caller_lattitude, caller_longitude and address, which
 * onPostExecute then puts on screen and on the map, and a position of 0,0 stands for no stored
 * position. Ads try a Facebook interstitial first, then an AdMob banner and interstitial if it
 * fails.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Detail extends AppCompatActivity implements InterstitialAdListener,View.OnClickListener{
    private Button close;
    private ImageButton share;
    private String number = null;
    private String name = null;
    private GoogleMap mMap;
    private MapView mMapView;
    private TextView t_location,t_Name,t_Number;
    private String address;
    private Databaseclass db;
    private ProgressDialog pd;
    /**
     * 0 in both means no stored position; getDetails sets them back to 0 when the number has no
     * row.
     */
    private double caller_lattitude = 0;
    private double caller_longitude = 0;
    private AdRequest adRequest;
    private AdView adView;
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can cancel the lookup.
     */
    private AsyncTask<Void, Void, Void> detailsTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        db=new Databaseclass(this);

        number=getIntent().getStringExtra("number");
        name=getIntent().getStringExtra("name");
        Toast.makeText(getApplicationContext(),number,Toast.LENGTH_SHORT).show();
        loadInterstitialAd();
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        t_location=(TextView)findViewById(R.id.location);
        t_Name=(TextView)findViewById(R.id.namedetails);
        t_Number=(TextView)findViewById(R.id.numberdetails);
        share=(ImageButton) findViewById(R.id.share);
        share.setOnClickListener(this);

        t_Number.setText(number);
        t_Name.setText(name);
        close=(Button)findViewById(R.id.backdetail);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

       // This runs before mMap is assigned below, which is fine because onPostExecute is posted to
       // the main thread and cannot run until onCreate has returned. onPreExecute runs within this
       // call, so the dialog exists from here on, and onDestroy relies on that.
       detailsTask = new DetailsTask().execute();

        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        mMap = mMapView.getMap();
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        MapsInitializer.initialize(this);

    }

    private void loadInterstitialAd() {
        fbinterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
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
     * Fallback once the Facebook interstitial fails: the AdMob banner and an AdMob interstitial
     * are requested, the listener shows the interstitial when it loads, and any exception during
     * this setup is swallowed.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        adView.loadAd(adRequest);
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);
            adView.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the Facebook interstitial the moment it loads.
        fbinterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Opens a chooser with plain text made of the fixed description, a space and a store link
     * built from the package name; for a package x.y the link ends in details?id=x.y.
     */
    @Override
    public void onClick(View view) {
        Intent shareIntent=new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Od The Post");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.app-maker.example");
        String playstorelink="https://play.google.com/store/apps/details?id="+getPackageName();
        String Sharetext="True Number Locatar - know who's Calling And Where he is Calling along with address";
        startActivity(Intent.createChooser(ShareCompat.IntentBuilder.from(Detail.this)
                .setType("text/plain")
                .setText(Sharetext+" "+playstorelink)
                .getIntent(), "Share Application"));
    }

    /**
     * Runs the lookup off the main thread behind a dialog the user cannot dismiss; the dialog goes
     * away in onPostExecute, or in onDestroy if the screen is destroyed first.
     */
    private class DetailsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           pd = new ProgressDialog(Detail.this);
           pd.setCancelable(false);
           pd.setMessage("Fetching.. Please wait...If it takes too much time restart the network");
           pd.setCanceledOnTouchOutside(false);
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Order matters, since getDetails fills the coordinates that getCompleteAddress reads;
            // the text reaches onPostExecute through the address field.
            getDetails(number);
            getCompleteAddress(caller_lattitude,caller_longitude);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // address is null when geocoding found nothing or threw, and a TextView shows null as
            // empty text.
            t_location.setText(address);
            // Camera and marker use the coordinates as read, so with no stored position they point
            // at 0,0.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(caller_lattitude,caller_longitude),16);
            mMap.animateCamera(cameraUpdate);
            mMap.addMarker(new MarkerOptions().position(new LatLng(caller_lattitude,caller_longitude)).title(name)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            pd.dismiss();
        }
    }

   /**
    * Returns the fixed message only when both coordinates are 0; latitude 0 with longitude 12 is
    * still geocoded. Otherwise it asks the Geocoder for at most one result. With no result or an
    * IOException, address stays null. getFromLocation is a blocking call, which is why this runs
    * inside doInBackground.
    */
   @SuppressLint("LongLogTag")
    private String getCompleteAddress(double caller_lattitude, double caller_longitude) {
        address = null;
        if(caller_lattitude == 0 && caller_longitude == 0) {
            address = "Not A User Share This App";
            return address;
        }
        else {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());

            try {
                List<Address> addresses = geocoder.getFromLocation(caller_lattitude, caller_longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address returnaddress = addresses.get(0);
                    StringBuilder strReturnaddress = new StringBuilder("");
                    // getMaxAddressLineIndex is inclusive, hence <=. Each line ends in a newline,
                    // so lines A and B give "A\nB\n"; an index of -1 gives an empty string.
                    for (int i = 0; i <= returnaddress.getMaxAddressLineIndex(); i++) {
                        strReturnaddress.append(returnaddress.getAddressLine(i)).append("\n");
                    }
                    address = strReturnaddress.toString();
                    Log.w("My Current loction address", returnaddress.toString());
                } else {
                    Log.w("My Current loction address", "No Address returned!");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return address;
        }
    }
    /**
     * Opens the database around a single getCaller query and closes both the cursor and the
     * database on either branch.
     */
    private void  getDetails(String number) {
        db.open();
        Cursor ccc = db.getCaller(number);
        Log.d("Count" ,"" + ccc.getCount());
        if(ccc.getCount()>0) {
            // Columns 2 and 3 of db.getCaller's rows are read as latitude and longitude. With
            // several rows, the last one wins.
            if (ccc.moveToFirst()) {
                do {
                    caller_lattitude = ccc.getDouble(2);
                    caller_longitude = ccc.getDouble(3);
                } while (ccc.moveToNext());
            }
            ccc.close();

        }
        else
        {
            ccc.close();
            // Back to 0,0 so getCompleteAddress returns its message instead of geocoding.
            caller_lattitude = 0.0;
            caller_longitude = 0.0;
            Log.v("num", ""+ caller_longitude + caller_lattitude);
        }
        db.close();

    }

    /**
     * MapView requires its host activity to forward these lifecycle calls, so onResume,
     * onLowMemory, onPause and onDestroy each pass them on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Facebook interstitial is released whenever the screen leaves the foreground, before
        // the map is paused.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        mMapView.onPause();
    }

    /**
     * A lookup still running belongs to this screen only: it is cancelled with its dialog, and a
     * recreated screen runs its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(false) does not interrupt doInBackground. The lookup finishes, but AsyncTask then
        // calls onCancelled instead of onPostExecute, so the destroyed screen's views and map are
        // not touched, and the dialog is dismissed here instead.
        detailsTask.cancel(false);
        pd.dismiss();
        mMapView.onDestroy();
    }
}
