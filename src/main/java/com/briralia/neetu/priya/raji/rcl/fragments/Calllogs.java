/*
 * Shows the device call log as a list, newest call first, with each number's contact name. When
 * the local database holds a location for a number, the row also shows the street address found
 * for it. onCreateView starts the ads and a Calldata task. That task shows a blocking progress
 * dialog, fills presentlog on a worker thread through getCalllogDetails, then installs
 * DisplayAdapter and dismisses the dialog. For each row drawn, getView opens Databaseclass, looks
 * up the number and geocodes the stored coordinates. CName, the caller fields, viewHolder and
 * Str_add are overwritten per row.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;
import com.briralia.neetu.priya.raji.rcl.database.User1;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Calllogs extends Fragment implements InterstitialAdListener {
    private String Str_add;
    private ListView loglist;
    private Databaseclass db;
    private Date callDayTime;
    private String phNumber;
    /**
     * Static, so it is shared by every Calllogs instance. getContactName writes it and
     * getCalllogDetails reads it right after, to name the entry it is building.
     */
    public static String CName;
    private ArrayList<String> ss = new ArrayList<String>();
    /**
     * Written on the worker thread and read by the adapter only after onPostExecute. getView
     * reorders it in place.
     */
    private ArrayList<User1> presentlog = new ArrayList<User1>();

    private String dir;
    /**
     * Scratch values for the row getView is building. They are set before that row's text is
     * chosen and mean nothing between rows.
     */
    private double caller_lattitude;
    private double caller_longitude;
    private String caller_network;
    public StartAppAd startAppAd;
    private AdView fbadview;
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private Calldata calldata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true);
        View inf = inflater.inflate(R.layout.fragment_calllogs, null);
        startAppAd = new StartAppAd(getActivity());
        startAppAd.show();
        startAppAd.loadAd();
        db = new Databaseclass(getActivity());
        //  fb adds
        RelativeLayout adViewContainer = (RelativeLayout) inf.findViewById(R.id.adViewContainer);

        // Create an ad view
        this.fbadview = new AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adViewContainer.addView(this.fbadview);

        // Request an ad
        this.fbadview.loadAd();
        // The listener registered there is this fragment, whose onAdLoaded shows the interstitial
        // as soon as it arrives.
        loadInterstitialAd();
//google ads

        final com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) inf.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Any exception while setting up this interstitial is swallowed, so ad setup cannot stop
        // the call list below from loading.
        try {

            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());

            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);
            adView.loadAd(adRequest);
            // Shows the interstitial as soon as it has loaded; a failed load is ignored.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } catch (Exception e) {
        }
//ads end
        loglist = (ListView) inf.findViewById(R.id.listView);

        // execute runs onPreExecute at once on the main thread, so pd exists before onDestroyView
        // can dismiss it. The task's activity field is captured now, while the fragment is
        // attached.
        calldata = new Calldata();
        calldata.execute();
        return inf;
    }

    /**
     * A load still running belongs to the view that started it, so it is cancelled with its dialog;
     * a new view loads again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(false) lets doInBackground run to its end, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so no adapter is set on a destroyed view.
        calldata.cancel(false);
        calldata.pd.dismiss();
    }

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

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Called once the interstitial from loadInterstitialAd has loaded; it is shown at once.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        fbinterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Builds one row per presentlog entry, newest first, joining the call data with the caller's
     * stored location.
     */
    private class DisplayAdapter extends BaseAdapter {
        private final Activity context;

        public DisplayAdapter(Activity context) {

            this.context = context;

        }

        @Override
        public int getCount() {
            return presentlog.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.calllog_list_item, null);

            viewHolder = new calllogViewHolder();

            ImageView ct = (ImageView) view.findViewById(R.id.calltype);
            viewHolder.name = (TextView) view.findViewById(R.id.tv1);
            viewHolder.number = (TextView) view.findViewById(R.id.tv2);
            viewHolder.state = (TextView) view.findViewById(R.id.tv3);
            viewHolder.location = (TextView) view.findViewById(R.id.location);

            view.setTag(viewHolder);

            ImageView share = (ImageView) view.findViewById(R.id.share);
            // The shared text is the fixed sentence followed by a store page address built from
            // this app's package name. The chooser lets the user pick the receiving app.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                    share.putExtra(Intent.EXTRA_SUBJECT, "Title Od The Post");
                    share.putExtra(Intent.EXTRA_TEXT, "http://www.sharedapp.example");

                    String playstorelink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

                    String Sharetext = "Mobile Number Locatar - know who's Calling And Where he is Calling ? ";
                    share = ShareCompat.IntentBuilder.from(getActivity())
                            .setType("text/plain")
                            .setText(Sharetext + playstorelink)
                            .getIntent();

                    startActivity(Intent.createChooser(share, "Share Application"));
                }
            });
            // Sorts ascending by call time and then reverses, so index 0 is the newest call. For
            // calls at 10:00, 11:00 and 12:00, position 0 gives 12:00. This runs on every getView
            // call.
            Collections.sort(presentlog, new Comparator<User1>() {
                public int compare(User1 o1, User1 o2) {
                    return o1.getCallDayTime().compareTo(o2.getCallDayTime());
                }
            });
            Collections.reverse(presentlog);
            // position indexes the reordered list, so row 0 is always the newest call.
            User1 u = presentlog.get(position);
            //   caller data extraction
            // getting caller coordinates from the database
            db.open();
            // This matches stored rows by mobile_num or country_name. Indexes 2, 3 and 6 are
            // latitude, longitude and network in that query's column order.
            Cursor ccc = db.getCaller(u.getNumber());
            // When several stored rows match the number, the loop keeps the values of the last
            // one.
            if (ccc.getCount() > 0) {
                if (ccc.moveToFirst()) {
                    do {
                        caller_lattitude = ccc.getDouble(2);
                        caller_longitude = ccc.getDouble(3);
                        caller_network = ccc.getString(6);

                    } while (ccc.moveToNext());

                }

            } else {
                // No match gives 0,0 and "Unknown", which the 0,0 test below turns into the
                // invitation text.
                caller_lattitude = 0.0;
                caller_longitude = 0.0;
                caller_network = "Unknown";
                Log.v("num", u.getName() + "" + caller_longitude + caller_lattitude);

            }

            ccc.close();
            viewHolder.name.setText(u.getName() + "\n" + u.getNumber());
            viewHolder.state.setText(u.getCallDayTime().toString());
            viewHolder.number.setText(u.getCalltype());

            // A stored position at exactly 0,0 is treated the same as no match, and no address
            // lookup is made for it.
            if (caller_lattitude == 0.0 && caller_longitude == 0.0) {
                viewHolder.location.setText("Not A User Share This App");
            } else {
                // getCompleteAddress runs a Geocoder lookup for each row as it is drawn. An empty
                // result leaves only the heading.
                viewHolder.location.setText("Calling From :\n" + getCompleteAddress(caller_lattitude, caller_longitude));

            }
            Log.v("numbere", u.getName() + "" + caller_longitude + caller_lattitude);
            try {
                // These strings come from the switch in getCalllogDetails. An empty type, from an
                // unlisted call type, matches none and leaves the image set in the layout.
                if (u.getCalltype().equals("OUTGOING")) {
                    ct.setImageResource(R.drawable.out);
                }
                if (u.getCalltype().equals("INCOMING")) {
                    ct.setImageResource(R.drawable.in);
                }
                if (u.getCalltype().equals("MISSED")) {
                    ct.setImageResource(R.drawable.miscall);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            return view;
        }

        @SuppressLint("LongLogTag")
        private String getCompleteAddress(double caller_lattitude, double caller_longitude) {
            Geocoder geocoder;
            // With no address or a failed lookup, the row shows none rather than an earlier row's.
            Str_add = "";

            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // Asks for at most one address. getFromLocation throws IOException when the lookup
                // service cannot be reached.
                List<Address> addresses = geocoder.getFromLocation(caller_lattitude, caller_longitude, 1);

                if (addresses != null && !addresses.isEmpty()) {

                    Address returnaddress = addresses.get(0);
                    StringBuilder builder = new StringBuilder("");
                    //loop to get return complete address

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

    /**
     * Runs in doInBackground. Fills presentlog anew with one User1 per call log row. It reads
     * through the activity the task started in, which stays set when the fragment is detached
     * meanwhile.
     */
    private void getCalllogDetails(Activity activity) {
        // Cleared first so that a second load replaces the entries instead of adding to them.
        presentlog.clear();

        // A null projection returns every call log column. The provider's row order does not
        // matter, since getView sorts the list.
        Cursor managedCursor = activity.managedQuery(CallLog.Calls.CONTENT_URI,
                null, null, null, null);

        // Column positions are looked up by name once, before the loop, instead of assuming fixed
        // indexes.
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        while (managedCursor.moveToNext()) {

            phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds milliseconds since the epoch as text, so it is parsed to a long before
            // the Date is built.
            callDayTime = new Date(Long.valueOf(callDate));
            ss.add(phNumber);

            // Only numbers of 10 or more characters are looked up. Shorter numbers are named by
            // themselves, as a number with no contact is.
            if (phNumber.length() > 10) {

                // The result of getContactName is taken through CName, which it sets as a side
                // effect; its return value is not used here.
                getContactName(activity, phNumber);

            } else if (phNumber.length() == 10) {

                getContactName(activity, phNumber);

            } else {
                CName = phNumber;
            }

            String callDuration = managedCursor.getString(duration);
            // A type other than outgoing, incoming or missed gets an empty dir.
            int dircode = Integer.parseInt(callType);
            User1 u1;
            // TYPE is read as text, parsed, then compared with the CallLog.Calls type constants.
            // parseInt throws on a non-numeric value.
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
                default:
                    dir = "";
                    break;

            }
            // The name stored is whatever CName holds after the branch above: the contact name, or
            // the number itself.
            u1 = new User1(CName, dir, callDayTime, phNumber);
            presentlog.add(u1);

        }

    }

    /**
     * Holds a row's text views. getView creates a new one for each row and attaches it as the
     * view's tag.
     */
    static class calllogViewHolder {

        TextView name;
        TextView number;
        TextView state;
        TextView location;

    }

    /**
     * PhoneLookup.CONTENT_FILTER_URI with the encoded number finds contacts whose phone number
     * matches it. The first match's display name is used, and no match gives the number itself.
     * The result is both stored in CName and returned.
     */
    private String getContactName(Activity activity, String number) {
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID
        };

        Uri contacturi = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        Cursor cursor = activity.getContentResolver().query(
                contacturi, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

                CName = "" + name;
            } else {
                Log.v("outgoing number", "Contact Not Found @ " + number);
                CName = number;
            }
            cursor.close();
        }
        return CName;
    }

    /**
     * Shared by all getView calls; each call replaces it before filling the row it builds.
     */
    private calllogViewHolder viewHolder;

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so only the background step reads the call log and contacts.
     */
    private class Calldata extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd;
        /**
         * Initialised when the task is constructed in onCreateView, so the worker step never calls
         * getActivity().
         */
        private final Activity activity = getActivity();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            // Neither the back key nor an outside touch closes the dialog; only onPostExecute or
            // onDestroyView dismisses it.
            pd.setCancelable(false);
            pd.setMessage("Loading.. Please wait...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            getCalllogDetails(activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is set only after the load ends, so its first getCount already sees the
            // full list.
            loglist.setAdapter(new DisplayAdapter(getActivity()));
            pd.dismiss();
        }
    }
}
