/*
 * Lists every phone-number row of the device contacts and opens Detail for the number picked,
 * while showing ads. onCreateView builds the list with an empty ContactAdapter and starts a
 * CursorLoader, whose callbacks hand its cursor to the adapter and take it back on reset. A tap on
 * a row, or on the row's conshare image, sends that row's number and name to Detail as the extras
 * "number" and "name". A Facebook banner and interstitial load at once. If the interstitial fails,
 * onError loads the AdMob banner and an AdMob interstitial instead, and each interstitial is shown
 * as soon as it has loaded.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;

public class Contactnew extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,InterstitialAdListener, AdapterView.OnItemClickListener {
    private View contview;
    private ListView outputlist;
    /**
     * Phone._ID comes out as the column "_id", which CursorAdapter requires. Rows are later read
     * by the names Phone.NUMBER and Phone.DISPLAY_NAME, so those columns must stay in this list.
     */
    private String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
            ContactsContract.CommonDataKinds.Phone.NUMBER };
    /**
     * Id passed to initLoader and matched in onCreateLoader; it only has to be unique within this
     * fragment's LoaderManager.
     */
    private static final int LOADER_ID=0;
    private ContactAdapter contadapt;
    private Databaseclass db;
    private String numbb;
    private String CN_name;
    private ViewHolder holder;
    private AdView adView;
    private AdRequest adRequest;
    private com.facebook.ads.AdView fbadview;
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private double caller_lattitude = 0;
    private double caller_longitude = 0;
    private String caller_network;
    private String Str_add;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contview = inflater.inflate(R.layout.fragment_contacts_class, null);
        db = new Databaseclass(getActivity());
        outputlist = (ListView) contview.findViewById(R.id.contact_list);

        RelativeLayout adViewContainer =(RelativeLayout) contview.findViewById(R.id.adViewContainer);
        // The Facebook banner is built in code and added to adViewContainer, so the layout only
        // needs the empty container.
        fbadview = new com.facebook.ads.AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        // Add the ad view to your activity layout
        adViewContainer.addView(fbadview);
        // Request an ad
        fbadview.loadAd();
        loadInterstitialAd();

        // The AdMob banner from the layout gets its request here, but it is loaded only in
        // onError, after the Facebook interstitial fails.
        adView = (AdView) contview.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // Registers this fragment as the callbacks for LOADER_ID; a loader that already exists
        // under that id is reused rather than created again.
        getLoaderManager().initLoader(LOADER_ID, null, this);
        // Starts with no cursor, so the list is empty until onLoadFinished swaps in the loader's
        // result.
        contadapt = new ContactAdapter(getActivity(),null);
        outputlist.setAdapter(contadapt);
        outputlist.setOnItemClickListener(this);
        return contview;
    }
    /**
     * Each call makes a new Facebook interstitial, and its result arrives through this fragment's
     * onAdLoaded or onError.
     */
    private void loadInterstitialAd() {
        fbinterstitialAd = new InterstitialAd(getActivity(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        switch (id)
        {
            case LOADER_ID:
                // Null selection, arguments and sort order ask for every row of the phone table in
                // the provider's default order; the table has one row per phone number, so a
                // contact with two numbers gives two list rows.
                cursorLoader = new CursorLoader(getActivity(),ContactsContract.CommonDataKinds.Phone.CONTENT_URI,projection,
                        null,
                        null,
                        null
                );
                break;

        }
        // Any id other than LOADER_ID gets null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor hands back the old cursor without closing it, because the loader owns its
        // cursors and closes them itself.
        contadapt.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor, so the list never
        // reads a closed one.
        contadapt.swapCursor(null);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Fallback once the Facebook interstitial fails: the AdMob banner and an AdMob interstitial
     * are requested, and the listener shows the interstitial when it loads. Any exception during
     * this setup is swallowed, so an ad failure cannot end the screen.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        adView.loadAd(adRequest);
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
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
        // Shows the Facebook interstitial the moment it loads, which, since loadInterstitialAd
        // runs in onCreateView, is soon after the list opens.
        fbinterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Binds the phone cursor to contacts_list_item rows; CursorAdapter moves the cursor to each
     * row's position before it calls bindView.
     */
    private class ContactAdapter extends CursorAdapter
    {

        public ContactAdapter(Context context, Cursor c) {
            super(context, c);
            mInflater = LayoutInflater.from(context);
        }

        private final LayoutInflater mInflater;

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // attachToRoot is false because the ListView adds the row itself.
            return mInflater.inflate(R.layout.contacts_list_item,parent,false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            holder = new ViewHolder();

            holder.name = (TextView) view.findViewById(R.id.textView1);
            holder.number = (TextView) view.findViewById(R.id.number);
            ImageView share=(ImageView)view.findViewById(R.id.conshare);
            // Values of this row, so the button opens the contact it belongs to
            final String rowNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            final String rowName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // The values were copied into finals before this listener is made because the cursor
            // moves on to other rows after bindView returns.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(),Detail.class).putExtra("number",rowNumber).putExtra("name",rowName));
                }
            });

            // numbb and CN_name are fields shared by every row, so after a pass over the list they
            // hold the last bound row.
            numbb = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            CN_name=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            Log.d("Phone NUmbee", ""+ numbb);

            view.setTag(holder);

            holder.number.setText(numbb);
            holder.name.setText(CN_name);

        }
    }

    private class ViewHolder {
        public TextView name;
        public TextView number;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter item is the shared cursor moved to that position.
        Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
        // Same extra keys as the conshare button; Detail reads them back with getStringExtra.
        final String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        String nam=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
       startActivity(new Intent(getActivity(),Detail.class).putExtra("number",num).putExtra("name",nam));
    }

    @Override
    public void onDetach() {
        // The null checks cover a detach that comes before onCreateView has created the ads.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        if (fbadview != null) {
            fbadview.destroy();
        }
        super.onDetach();
    }
}
