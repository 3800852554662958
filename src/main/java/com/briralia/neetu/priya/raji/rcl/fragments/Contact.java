/*
 * Lists the device's contacts that have a phone number, loaded off the main thread, and surrounds
 * the list with Facebook, AdMob and StartApp ads. onCreateView starts CallData, which shows a
 * non-cancellable progress dialog while doInBackground runs fetchContacts to rebuild data.
 * onPostExecute then sets a DisplayAda over data and registers CallData as the scroll listener.
 * Each time scrolling stops with the last item visible, a LoadMoreDataTask raises limit by 50 and
 * runs CheckNumber again for every contact. CheckNumber and getView both query Databaseclass by
 * contact name and write the shared caller fields while holding the fragment's lock.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.briralia.neetu.priya.raji.rcl.database.User;
import com.briralia.neetu.priya.raji.rcl.database.UserContact;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Contact extends Fragment implements InterstitialAdListener {
    private ListView outputlist;
    /**
     * fetchContacts uses these fields as scratch values for each contact, and each User is built
     * from them.
     */
    private String id,phonenumbers,nm, name,number;
    private Databaseclass db;
    private String Str_add;
    private String caller_network;
    /**
     * CheckNumber and getView write these fields. They hold the values of the last database row
     * read.
     */
    private double caller_lattitude = 0, caller_longitude = 0;
    private InterstitialAd fbinterstitialAd;
    private AdView fbadview;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    public StartAppAd startAppAd;
    /**
     * Row limit passed to getCaller. It starts at 50 and LoadMoreDataTask raises it by 50 each
     * time.
     */
    private int limit=50;
    private ArrayList<UserContact> userContactlist  = new ArrayList<UserContact>();
    /**
     * fetchContacts clears and refills this list on CallData's background thread, and DisplayAda
     * reads it on the main thread for counts and rows.
     */
    private ArrayList<User> data = new ArrayList<User>();
    /**
     * Belongs to the current view. onDestroyView cancels it and dismisses its dialog.
     */
    private CallData callData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The StartApp SDK is set up here, before the StartAppAd below is created.
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true);
        View contview = inflater.inflate(R.layout.fragment_contacts_class, null);
        db =new Databaseclass(getActivity());
        startAppAd = new StartAppAd(getActivity());
        outputlist = (ListView)contview.findViewById(R.id.contact_list);

        callData = new CallData();
        // An AsyncTask can be executed only once, so each call of onCreateView creates a new
        // CallData.
        callData.execute();

// Find the Ad Container

        RelativeLayout adViewContainer = (RelativeLayout) contview.findViewById(R.id.adViewContainer);
        // Add the banner ad to the ad view;

        fbadview = new AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad to the view

        adViewContainer.addView(fbadview);
        // The Facebook banner is created in code and loaded once it has been added to its
        // container.
        fbadview.loadAd();
        loadInterstitialAd();
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) contview.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        startAppAd.show();
        startAppAd.loadAd();
        adView.loadAd(adRequest);
        // An AdMob interstitial is loaded alongside the Facebook one. Its listener shows it once
        // it loads and ignores a failed load.
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);
            adView.loadAd(adRequest);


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

        return contview;
    }

    /**
     * A load still running belongs to the view that started it, so it is cancelled with its dialog;
     * a new view loads again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(false) lets a running fetchContacts finish but replaces onPostExecute with
        // onCancelled. As a result, no adapter is set on the list of a destroyed view. pd already
        // exists here, because onPreExecute ran when execute was called in onCreateView.
        callData.cancel(false);
        callData.pd.dismiss();
    }

    private void loadInterstitialAd() {
        // Creates the Facebook interstitial with this fragment as listener and starts loading it.
        // onAdLoaded shows it as soon as it arrives.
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

    @Override
    public void onAdLoaded(Ad ad) {
        // This listener is registered only on fbinterstitialAd, so the ad that loaded is shown at
        // once.
        fbinterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Looks up database rows for a contact name, limited to qlimit rows. Only the last row's
     * values remain in the caller fields. With no rows, the fields reset to 0, 0 and "Unknown". A
     * null cursor leaves the fields unchanged. It holds this fragment's lock, as getView does, so
     * that neither closes the database or sets the caller fields while the other uses them.
     */
    private synchronized void CheckNumber(String name, int qlimit) {
        db.open();
        // The limit goes to the query as text. A limit of 100, for example, is passed as "100".
        Cursor ccc= db.getCaller(name,String.valueOf(qlimit));
        if (ccc!= null) {
            if (ccc.getCount() > 0) {
                if (ccc.moveToFirst()) {
                    do {
                        // Positions 2, 3 and 6 depend on the column order of the getCaller query.
                        caller_lattitude = ccc.getDouble(2);
                        caller_longitude = ccc.getDouble(3);
                        caller_network = ccc.getString(6);
                    } while (ccc.moveToNext());
                }
                ccc.close();
                db.close();
            } else {
                ccc.close();
                db.close();
                // For example, a name with no database rows leaves latitude 0, longitude 0 and
                // network "Unknown".
                caller_lattitude = 0;
                caller_longitude = 0;
                caller_network = "Unknown";
            }
        }

    }


    /**
     * Runs on CallData's background thread. It fills data anew with one User per contact with
     * HAS_PHONE_NUMBER equal to 1, using the last phone row read as that contact's number.
     */
    private void fetchContacts() {
        // Each run rebuilds the list from scratch, so the contacts of an earlier run do not
        // remain.
        data.clear();
        ContentResolver con = getActivity().getContentResolver();
        // Queries every column of every contact, with no filter and the provider's default order.
        Cursor c = con.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // With zero contacts the count check below skips the loop, and the cursor is only closed.
        c.moveToFirst();
        if(c.getCount() > 0) {
            do {
                id= c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                nm = name;
                // Reset for each contact so that a contact with no phone rows gets a null number
                // and not the previous contact's number.
                phonenumbers= null;
                number = null;
                if (c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1) {
                    // Fetches the contact's phone rows by concatenating its id into the selection.
                    // The loop overwrites the number on each row, so with two numbers the User
                    // gets the second one.
                    Cursor phc = con.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                    while (phc.moveToNext()) {
                        phonenumbers = phc.getString(phc.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                         number=phonenumbers;
                        if(number.length()<=10) {
                            if(number.length()==10){

                            }
                        }

                    }
                    phc.close();

                    // name and number are fields, so each User takes whatever values they hold at
                    // this point; number is null when no phone row came.
                    User u = new User(name,number,null);
                    data.add(u);
                    // Runs under the fragment's lock with limit at its current value, which is 50
                    // on the first load.
                    CheckNumber(u.getName(),limit);

                }
            } while (c.moveToNext());
        }
        c.close();
    }


    /**
     * Adapter over data. getItem returns the position itself and getItemId returns 0 for every
     * row. getView inflates a new row on every call and does not reuse convertView.
     */
    private class DisplayAda  extends BaseAdapter {

        private List<UserContact> numberlist = null;
        private final Activity context;
        private ViewHolder holder;


        public DisplayAda(Activity activity) {

            this.context = activity;

          }



        @Override
        public int getCount() {

            // The count is read from data each time the list asks, so it follows the list's
            // current size.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            LayoutInflater inflater = context.getLayoutInflater();
            View v = inflater.inflate(R.layout.contacts_list_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) v.findViewById(R.id.textView1);
            holder.number = (TextView) v.findViewById(R.id.number);
            ImageView share = (ImageView) v.findViewById(R.id.conshare);
            // The share button shares a text about the app with a store link built from the
            // package name, not the row's contact.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Title Od The Post");
                    share.putExtra(Intent.EXTRA_TEXT, "http://www.sample-studio.example");
                    String appName=getActivity().getPackageName();
                    String playstorelink="https://play.google.com/store/apps/details?id="+appName;
                    String Sharetext="True Number Locatar - know who's Calling And Where he is Calling along with address";


                    // The builder's intent replaces the one made above, so only its type and text
                    // reach the chooser.
                    share = ShareCompat.IntentBuilder.from(getActivity())
                            .setType("text/plain")
                            .setText(Sharetext+" "+playstorelink)
                            .getIntent();
                    startActivity(Intent.createChooser(share, "Share Application"));
                }
            });
            User u = data.get(position);
            // Synchronizing on Contact.this takes the same lock as the synchronized CheckNumber.
            // The two therefore never open or close the database or set the caller fields at the
            // same time.
            synchronized (Contact.this) {
                db.open();
                // The one-argument getCaller carries no row limit, unlike the call in CheckNumber.
                Cursor ccc = db.getCaller(u.getName());
                if (ccc.getCount() > 0) {
                    if (ccc.moveToFirst()) {
                        do {

                            caller_lattitude = ccc.getDouble(2);
                            caller_longitude = ccc.getDouble(3);
                            caller_network = ccc.getString(6);

                        } while (ccc.moveToNext());
                    }
                    ccc.close();
                    db.close();
                } else {
                    ccc.close();
                    db.close();
                    caller_lattitude = 0;
                    caller_longitude = 0;
                    caller_network = "Unknown";


                }
            }
            v.setTag(holder);
            // The number is null for a contact with no phone row read.
            holder.number.setText(u.getNumber());
            holder.name.setText(u.getName());
            Log.v("data",u.getName()+u.getNumber());

            return v;
        }
        @SuppressLint("LongLogTag")
        private String getCompleteAddress(double mCurrentLatitude, double mCurrentLongitude) {

            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(mCurrentLatitude, mCurrentLongitude, 1);
                if(addresses != null && !addresses.isEmpty()) {
                    Address returnaddress = addresses.get(0);
                    StringBuilder strAddress = new StringBuilder("");
                    // getMaxAddressLineIndex is the last valid index, so the loop uses <=. A value
                    // of -1 skips the loop and gives an empty string.
                    for(int i=0; i<=returnaddress.getMaxAddressLineIndex(); i++) {
                        strAddress.append(returnaddress.getAddressLine(i)).append("\n");
                    }
                    Str_add= strAddress.toString();
                    Log.d("My Current loction address", returnaddress.toString());
                } else{
                    Log.w("My Current loction address", "No Address returned!");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return Str_add;
        }
    }
    static class ViewHolder {
        public TextView name;
        public TextView number;


    }

    /**
     * Loads the contacts and then watches scrolling to trigger further loads. onPreExecute and
     * onPostExecute run on the main thread, and doInBackground runs on a worker thread.
     */
    private class CallData extends AsyncTask<Void, Void, Void> implements AbsListView.OnScrollListener {

        private ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(getActivity());
            // The dialog cannot be dismissed by the user. It closes in onPostExecute, or in
            // onDestroyView when the view goes away first.
            pd.setCancelable(false);
            pd.setMessage("Loading.. Please wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchContacts();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            outputlist.setAdapter(new DisplayAda(getActivity()));

            outputlist.setOnScrollListener(this);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // With 120 items, stopping with the last visible position at 119 or more meets the
            // test, since 119 ≥ 120 − 1. Every such stop starts a new LoadMoreDataTask.
            int threshold = 1;
            int count = absListView.getCount();
            if (scrollState == SCROLL_STATE_IDLE) {
                if (absListView.getLastVisiblePosition() >= count - threshold) {
                    new LoadMoreDataTask().execute();

                }
            }

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    private class LoadMoreDataTask extends AsyncTask<Void,Void,Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voidpra) {
            // The limit is raised before the loop, so it grows from 50 to 100 on the first load
            // and to 150 on the second.
            limit+=50;

            for (int i = 0;i<data.size();i++) {
                User u = data.get(i);
                db.open();
                CheckNumber(u.getName(), limit);
        }
                return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Puts the item that was last visible at the top edge of the list, with an offset of
            // 0.
            int index = outputlist.getLastVisiblePosition();
            outputlist.setSelectionFromTop(index,0);
        }
    }

}
