/*
 * Shows the device call log in a list and places Facebook and AdMob ads around it. onCreateView
 * builds the view, starts the ad loads and starts loader 0, whose CursorLoader queries the call
 * log for the projection columns. onLoadFinished hands each delivered cursor to DisplayAdapter,
 * and onLoaderReset takes it away again. DisplayAdapter.bindView fills each row with the number,
 * date, cached name and a type icon. A row click and the row's share button both open Detail with
 * that row's number and name. When the Facebook interstitial fails, onError loads the AdMob banner
 * and an AdMob interstitial that is shown as soon as it loads.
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
import android.provider.CallLog;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;

import java.util.Date;

/**
 * The fragment is its own loader callback, Facebook interstitial listener and list click listener,
 * so all three paths run against the same fields.
 */
public class Calllogsnew extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, InterstitialAdListener, AdapterView.OnItemClickListener {


    /**
     * Columns fetched from the call log. DisplayAdapter and onItemClick look columns up by name,
     * so the order here does not matter. Any column they read must appear in this array, or
     * getColumnIndex gives -1 and the read fails.
     */
    String[] projection =
            {
                    CallLog.Calls._ID,
                    CallLog.Calls.NUMBER,
                    CallLog.Calls.DATE,
                    CallLog.Calls.TYPE,
                    CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.DURATION,
            };
    /**
     * onCreateLoader builds a loader only for LOADER_ID and returns null for any other id.
     * viewHolder is replaced on every bindView.
     */
    private static final int LOADER_ID = 0;private calllogViewHolder viewHolder;
    private String Str_add;
    private ListView loglist;
    /**
     * bindView writes dir and PoNumber for each row it binds, so they hold the values of the most
     * recently bound row.
     */
    private String dir, PoNumber;
    private DisplayAdapter disadapter;
    private String caller_network;
    private Databaseclass db;
    private View inf;
    private InterstitialAd fbinterstitialAd;
    private com.facebook.ads.AdView fbadview;
    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    private LinearLayout fbnadView;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private double caller_lattitude = 0, caller_longitude = 0;
    private com.google.android.gms.ads.AdView adView;
    private AdRequest adRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inf = inflater.inflate(R.layout.fragment_calllogs, null);

        db = new Databaseclass(getActivity());

        // The Facebook banner is created in code and added to this container, because the layout
        // does not hold it.
        RelativeLayout adViewContainer = (RelativeLayout) inf.findViewById(R.id.adViewContainer);
        // Add the banner ad to the ad view;

        fbadview = new com.facebook.ads.AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);

        // Add the ad to the view

        adViewContainer.addView(fbadview);
        fbadview.loadAd();

        // The listener of this interstitial is the fragment itself, so its result arrives at
        // onAdLoaded or onError below.
        loadInterstitialAd();
        showNativeAd("YOUR_FB_NATIVE_PLACEMENT_ID");
        // The AdMob banner is only looked up here. It is loaded with the shared adRequest from
        // onError.
        adView = (com.google.android.gms.ads.AdView) inf.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();

        // onCreateLoader creates loader 0, and its cursor reaches the list through onLoadFinished.
        getLoaderManager().initLoader(LOADER_ID, null, this);
        loglist = (ListView) inf.findViewById(R.id.listView);
        // The adapter starts with no cursor, so the list stays empty until onLoadFinished swaps
        // one in.
        disadapter = new DisplayAdapter(getActivity(), null);
        loglist.setAdapter(disadapter);
        loglist.setOnItemClickListener(this);

        return inf;
    }

    /**
     * Creates a native ad for placement id s and attaches a listener whose onAdLoaded returns
     * early for any ad other than the one held in nativeAd.
     */
    private void showNativeAd(String s) {

        nativeAd = new NativeAd(getActivity(), s);
        nativeAd.setAdListener(new AdListener() {
            public LinearLayout nativeAdContainer;

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                   if (ad != nativeAd) {
                          return;
                    }

            }



            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    /**
     * Creates the Facebook interstitial and starts loading it. Success leads to onAdLoaded, which
     * shows it at once, and failure leads to onError and the AdMob fallback.
     */
    private void loadInterstitialAd() {
        fbinterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case LOADER_ID:
                // Reads the whole call log: the projection columns, no selection, and the
                // provider's default sort order.
                return new CursorLoader(
                        getActivity(),
                        CallLog.Calls.CONTENT_URI,
                        projection,
                        null,
                        null,
                        null
                );

            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor does not close the previous cursor, unlike changeCursor. The loader owns the
        // cursors it delivers and closes them itself.
        disadapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor, so the list never
        // reads a closed cursor.
        disadapter.swapCursor(null);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // Each Facebook interstitial error loads the AdMob banner and builds a new AdMob
        // interstitial. Its listener shows that interstitial as soon as it loads and ignores a
        // failed load.
        adView.loadAd(adRequest);
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);
            adView.loadAd(adRequest);


            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // This listener is registered only on fbinterstitialAd, so the ad that loaded is shown
        // right away.
        fbinterstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // For a CursorAdapter the item is the shared cursor, already moved to that row.
        Cursor item = (Cursor) adapterView.getItemAtPosition(position);
        // Both values are read by column name from the row at position. The name is null when the
        // call log holds no cached name for the number, and Detail receives it as is.
        String num = item.getString(item.getColumnIndex(CallLog.Calls.NUMBER));
        String nam = item.getString(item.getColumnIndex(CallLog.Calls.CACHED_NAME));
        startActivity(new Intent(getActivity(), Detail.class).putExtra("number", num).putExtra("name", nam));

    }


    @Override
    public void onDetach() {

        // Releases the two Facebook ad objects. The null checks cover a detach that happens before
        // onCreateView created them.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();

        }

        if (fbadview != null) {
            fbadview.destroy();
        }


        super.onDetach();
    }

    /**
     * Holds the row's text views. bindView makes a fresh one on every bind and stores it as the
     * row view's tag.
     */
    private class calllogViewHolder {
        public TextView name;
        public TextView number;
        public TextView location;
        public TextView state;
    }


    /**
     * Binds call-log cursor rows to list items. CursorAdapter calls newView only when no recycled
     * view is available, and it calls bindView for every row shown.
     */
    private class DisplayAdapter extends CursorAdapter {
        private final LayoutInflater mInflater;
        private Cursor ccc;
        private String PNumber, PoName;
        String[] callTypes = {
                "Incoming Call",
                "Outgoing Call",
                "Missed Call"
        };

        public DisplayAdapter(Context context, Cursor c) {
            super(context, c);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The parent supplies layout params, and attachToRoot is false because the ListView
            // adds the child itself.
            return mInflater.inflate(R.layout.calllog_list_item, parent, false);
        }

        @Override
        public void bindView(final View view, Context context, Cursor cursor) {

            viewHolder = new calllogViewHolder();
            ImageView ct = (ImageView) view.findViewById(R.id.calltype);
            viewHolder.name = (TextView) view.findViewById(R.id.tv1);
            viewHolder.number = (TextView) view.findViewById(R.id.tv2);
            viewHolder.state = (TextView) view.findViewById(R.id.tv3);
            view.setTag(viewHolder);
            ImageView share = (ImageView) view.findViewById(R.id.share);
            // Values of this row, kept for its share button
            final String rowNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            final String rowName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    startActivity(new Intent(getActivity(), Detail.class).putExtra("number", rowNumber).putExtra("name", rowName));
                }
            });

            int indexNUMBER = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            PoNumber = cursor.getString(indexNUMBER);
            // The view held as name shows the number. The view held as number shows the cached
            // name, or "Unknown" below.
            viewHolder.name.setText(PoNumber);


            // DATE holds milliseconds since the epoch. DateFormat turns it into local time in the
            // default time zone.
            long currentTime = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            Date cdate = new Date(currentTime);
            // "HH" is the 24-hour clock, so a call at 14:05:09 shows as "14:05:09".
            String formattedTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", cdate).toString();
            viewHolder.state.setText(formattedTime);
            //fetch name from contact numbers
            PoName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            // A null CACHED_NAME means the call log holds no matched contact name, so the row
            // shows "Unknown" instead.
            if (PoName == null) {
                viewHolder.number.setText("Unknown");
            } else {
                viewHolder.number.setText(PoName);
            }

            int rawType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            // Any other type clears the icon, so a recycled view shows no icon of another row.
            switch (rawType) {
                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    ct.setImageResource(R.drawable.in);
                    break;

                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    ct.setImageResource(R.drawable.out);
                    break;


                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    ct.setImageResource(R.drawable.miscall);
                    break;

                default:
                    ct.setImageDrawable(null);
            }

        }

    }
}
