/*
 * Shows the stored caller profile and lets the user edit the number and country code and send them
 * to a server. onCreateView reads name, number, caller id and country code from the "CALLER"
 * shared preferences and leaves the fields disabled. A tap on the share button enables the fields
 * and the update button. The update button starts UpdateTask with the saved caller id and the
 * edited text. UpdateTask posts the values off the main thread and writes the server's returned
 * id, number and country code back to the same preferences. Its onPostExecute then redraws the
 * fields from those preferences and disables them again. Ads load Audience Network first and
 * switch to AdMob on error.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.parser.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends Fragment implements View.OnClickListener, InterstitialAdListener {

    private EditText pnum;
    private EditText countryid;
    private TextView Nam;
    /**
     * The preferences file is opened by the name in REAL_CALLER, the same name the home fragment
     * uses to read CALLER_ID.
     */
    private SharedPreferences mSharedpreferences;
    private static final String REAL_CALLER = "CALLER";
    private SharedPreferences.Editor editor;
    private static final String URL_UPDATE_PROFILE = "https://appmaker.example/RealCallerLocater/updatprofile.php";
    private ImageButton edit;
    private Button upd;
    private View profile;
    /**
     * Caller id taken from preferences in onCreateView and taken again in onPostExecute. onClick
     * reads it when starting UpdateTask.
     */
    private String id;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAd fbinterstitialAd;

    public MyProfile() {

    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        profile = inflater.inflate(R.layout.fragment_myprofile, container, false);
        loadInterstitialAd();
        adView = (AdView) profile.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // Here the AdMob banner is requested straight away. onError requests it again if the
        // Audience Network interstitial fails.
        adView.loadAd(adRequest);
        edit = (ImageButton) profile.findViewById(R.id.share);
        upd = (Button) profile.findViewById(R.id.update);
        edit.setOnClickListener(this);
        upd.setOnClickListener(this);
        Nam = (TextView) profile.findViewById(R.id.pname);
        pnum = (EditText) profile.findViewById(R.id.manam);
        countryid = (EditText) profile.findViewById(R.id.pmobinum);
        // Fields start read-only. Only a click on the share button turns them and the update
        // button on.
        pnum.setEnabled(false);
        countryid.setEnabled(false);
        upd.setEnabled(false);
        mSharedpreferences = getActivity().getSharedPreferences(REAL_CALLER, Context.MODE_PRIVATE);
        // Each key is null until it has been stored. A null name skips filling all three fields,
        // leaving the layout's own text.
        String name = mSharedpreferences.getString("callername", null);
        String number = mSharedpreferences.getString("callernumber", null);
        id = mSharedpreferences.getString("CALLER_ID", null);
        String Cid = mSharedpreferences.getString("c_id", null);
        if (name != null) {
            Nam.setText(name);
            pnum.setText(number);
            countryid.setText(Cid);
            Toast.makeText(getActivity(), id + Cid, Toast.LENGTH_SHORT).show();

        }

        return profile;
    }

    private void loadInterstitialAd() {
        fbinterstitialAd = new InterstitialAd(getActivity(), YOUR_PLACEMENT_ID);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    private static final String YOUR_PLACEMENT_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";


    @Override
    public void onClick(View view) {
        // Two separate checks rather than else-if. The ids differ, so at most one branch runs per
        // click.
        if (view.getId() == R.id.share) {
            pnum.setEnabled(true);
            countryid.setEnabled(true);
            upd.setEnabled(true);
        }
        if (view.getId() == R.id.update) {
            // The field text is read here on the main thread and passed as strings, so the
            // background work does not touch the views.
            new UpdateTask(id,pnum.getText().toString(),countryid.getText().toString()).execute();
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
        // The banner request is sent here and again after the interstitial load below. Any
        // exception in the AdMob setup is swallowed by the empty catch.
        adView.loadAd(adRequest);
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);
            adView.loadAd(adRequest);
            // The listener is attached after loadAd. A loaded ad is shown at once, and a failed
            // load is ignored.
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

        // Shows the Audience Network interstitial as soon as it loads.
        fbinterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This fragment creates no Audience Network banner, so only the interstitial is released.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }

    }

     /**
      * Non-static inner class: it reads the fragment's preferences, id field and views directly.
      * All of these are set in onCreateView, which must run before execute.
      */
     private class UpdateTask extends AsyncTask<Void, Void, Void> {
        private JSONArray detailsarray;
        private JSONObject jsonobject;
        private String message;
        private String statusr;
        private JSONParser jsonParser = new JSONParser();
        private final String uid;
        private final String numb;
        private final String coid;

        public UpdateTask(String id, String mobinum, String countryid) {
            uid = id;
            numb = mobinum;
            coid = countryid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request and shows the country code followed by
            // the number.
            Toast.makeText(getActivity(), coid + numb, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The request sends three form fields, c_id, mobile and userid, by POST.
            List<NameValuePair> sendparams = new ArrayList<>();
            sendparams.add(new BasicNameValuePair("c_id", coid));
            sendparams.add(new BasicNameValuePair("mobile", numb));
            sendparams.add(new BasicNameValuePair("userid", id));
            String json = jsonParser.makeHttpRequest(URL_UPDATE_PROFILE, "POST", sendparams);

            try {
                // The reply must be a JSON object holding a "details" array. Anything else throws
                // JSONException, which is only printed, so the stored profile stays as it was.
                jsonobject = new JSONObject(json);
                detailsarray = jsonobject.getJSONArray("details");
                if (detailsarray != null) {
                    // Each entry whose status equals "1", ignoring case, overwrites the three
                    // stored keys, so when several entries succeed the last one wins. Entries with
                    // any other status are skipped. If a successful entry lacks a key, getString
                    // throws and stops the loop, and earlier commits stay in place.
                    for (int i = 0; i < detailsarray.length(); i++) {
                        JSONObject jo = detailsarray.getJSONObject(i);
                        statusr = jo.getString("status");

                        if (statusr.equalsIgnoreCase("1")) {
                            message = jo.getString("message");
                            Log.d("=== upppp===", jo.getString("countrycode") + "\n" + jo.getString("callerid"));

                            editor = mSharedpreferences.edit();
                            editor.putString("CALLER_ID", jo.getString("callerid"));
                            editor.putString("callernumber", jo.getString("callernumber"));
                            editor.putString("c_id", jo.getString("countrycode"));
                            // commit writes synchronously before doInBackground returns. The reads
                            // in onPostExecute therefore see the new values.
                            editor.commit();


                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The profile was left while the update ran: it is stored, and there is no screen to
            // show it on.
            if (getActivity() == null) {
                return;
            }
            // The screen is redrawn from preferences rather than from the reply, so it shows
            // whatever was last committed. The name is never written by this task; it only decides
            // whether the fields are filled.
            String name = mSharedpreferences.getString("callername", null);
            String number = mSharedpreferences.getString("callernumber", null);
            id = mSharedpreferences.getString("CALLER_ID", null);
            String Cid = mSharedpreferences.getString("c_id", null);
            if (name != null) {
                Nam.setText(name);
                pnum.setText(number);
                countryid.setText(Cid);
                Toast.makeText(getActivity(), Cid, Toast.LENGTH_SHORT).show();
            }
            // Puts the name, number and country fields back into the read-only state they had in
            // onCreateView.
            Nam.setEnabled(false);
            pnum.setEnabled(false);
            countryid.setEnabled(false);
        }
    }
}
