/*
 * Shows a half-screen overlay after a phone call ends, filled with what a local database holds for
 * the caller's number. Each broadcast registers a call-state listener, which keeps the number seen
 * while ringing, tracks the previous state, and builds the overlay when the call returns to idle.
 * Building it first looks up the text views, then initPopup reads the number's row, fills those
 * views and sets the text passed on by the view-more link, reverse-geocoding stored coordinates
 * into address lines. The receiver's fields (context, database, views, caller data) are shared by
 * the receiver, its inner listener and the click handlers, so they all act on the most recently
 * built overlay.
 */
package com.briralia.neetu.priya.raji.rcl.parser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;
import com.briralia.neetu.priya.raji.rcl.layout.MoreClass;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class IncomingCall extends BroadcastReceiver {


    private TextView locationName , locationDescription ;
    private static final int MY_BUTTON = 22;
    /**
     * Starts at 0, the value of CALL_STATE_IDLE, so an idle state that follows neither ringing nor
     * off-hook shows no popup.
     */
    private   int prev_state;
    private LinearLayout lout ;
    private ImageView popshare;
    private Context mcontext;
    private String caller_name = null;
    private WindowManager.LayoutParams params;
    private Intent ii;
    private Databaseclass db;
    /**
     * Both coordinates at 0.0 are read as "no stored location" by initPopup, which is also the
     * fallback when the number has no row.
     */
    private double caller_lattitude = 0.0;
    private double caller_longitude = 0.0;
    private String caller_time = null;
    private String caller_network = null;
    private WindowManager wm;
    private AdView fbadview;
    private TextView more;
    private String caller_msg;
private Animation animHide, animShow;
/**
 * Scratch result of getCompleteAddress, reset on each call so a failed lookup never returns an
 * earlier caller's address.
 */
private String Str_add = null;
    @Override
    public void onReceive(Context context, Intent intent) {


        mcontext = context;
        // The instance is opened and closed around each lookup in initPopup, and it is replaced
        // again just before that lookup.
        db = new Databaseclass(mcontext);
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        MyPhoneStateListner pstatelistner = new MyPhoneStateListner();
        telephony.listen(pstatelistner, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void initPopup(String incomingNumber) {
        db.open();
        Cursor c_name = db.getCaller(incomingNumber);


        // When several rows match the number, the loop overwrites every field on each pass, so the
        // last row's values are the ones shown.
        if (c_name.getCount()>0){
            if (c_name.moveToFirst()){
            do{
                // here each index starting from zero
               caller_name = c_name.getString(5);
                caller_lattitude =  c_name.getDouble(2);
                caller_longitude  = c_name.getDouble(3);
                caller_time = c_name.getString(4);
                caller_network = c_name.getString(6);

            }while (c_name.moveToNext());
        }

        }
        else {
            caller_name = "Unknown";

            caller_time = "Unknown";

            caller_network = "Unknown";

            caller_lattitude = 0.0;
            caller_longitude = 0.0;
        }
        // The cursor and database are closed before the views are filled, so nothing below reads
        // from them.
        c_name.close();
        db.close();
        // With no matching row this reads "Name:Unknown     Network:Unknown" followed by a
        // newline.
        locationName.setText("Name:"+caller_name +"     Network:"+caller_network+"\n");

        // Only the exact pair (0.0, 0.0) counts as unknown; a row with one zero coordinate is
        // still geocoded.
        if (caller_lattitude== 0.0&& caller_longitude == 0.0){
            caller_msg = "unknown Location! Not A User Share him to install";
            locationDescription.setText("Calling From :Unknown Location \nAsk him to install this application\n at "+caller_time);
        }
        else {
            locationDescription.setText("Calling From :\n" +getCompleteAddress(caller_lattitude,caller_longitude)+"\n at "+caller_time);
            // The geocoder is queried a second time here, so the shown address and the passed-on
            // text come from separate lookups.
            caller_msg = getCompleteAddress(caller_lattitude,caller_longitude)+"\n at "+caller_time;
        }

    }

    /**
     * Returns the address lines, each followed by a newline. If there is no result or an
     * IOException, it returns an empty text.
     */
    private String getCompleteAddress(double caller_lattitude, double caller_longitude) {
        Geocoder geocoder = new Geocoder(mcontext, Locale.getDefault())
;
        Str_add = "";
        try {

            // Asks for at most one result, so only the best match's lines are used.
            List<Address> addresses = geocoder.getFromLocation(caller_lattitude, caller_longitude, 1);

            if (addresses != null && !addresses.isEmpty()) {

                Address returnaddress = addresses.get(0);

                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnaddress.getMaxAddressLineIndex(); i++) {

                    strReturnedAddress.append(returnaddress.getAddressLine(i)).append("\n");
                }

                Str_add = strReturnedAddress.toString();
                Log.w("My Current loction address", returnaddress.toString());
            } else {
                Log.w("My Current loction address", "No Address returned!");
            }

        } catch (IOException e) {

            // The exception is only logged; Str_add keeps the empty value set above.
            e.printStackTrace();
        }

        return Str_add;
    }

    /**
     * Handles call-state changes and, as the hide button's listener, closes the overlay.
     */
    private class MyPhoneStateListner extends PhoneStateListener implements View.OnClickListener {
        private String callNumber;

        @Override
        @SuppressLint("ResourceAsColor")
        public void onCallStateChanged(int state, String incomingNumber) {

            Log.d("MyPhoneListener", state + "   incoming no:" + incomingNumber);

            // Only RINGING carries the number, so it is kept for the end of that call. The states
            // of a call whose number never came (an outgoing one) are ignored.
            if (incomingNumber != null && incomingNumber.length() > 0) {
                callNumber = incomingNumber;
            }
            // This check runs before the switch, so the listener is removed even when no number
            // was ever stored.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Every broadcast registers a listener; each one stops once its call has ended.
                ((TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
            }
            // A null callNumber means no number arrived for this listener, so its states are
            // ignored.
            if (callNumber != null) {
                switch (state) {

                    case TelephonyManager.CALL_STATE_RINGING:
                        prev_state = state;

                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        prev_state = state;

                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        // show the popup once a call that was ringing or active has ended
                        if (prev_state == TelephonyManager.CALL_STATE_OFFHOOK) {
                            prev_state = state;
                            NewPopUPWindow(callNumber);
                        }
                        // After the off-hook branch has set prev_state to idle, this test fails,
                        // so each ended call builds only one popup.
                        if (prev_state == TelephonyManager.CALL_STATE_RINGING) {
                            prev_state = state;
                            NewPopUPWindow(callNumber);
                        }
                        break;

                }
            }
        }
        @SuppressLint("ResourceAsColor")
        private void NewPopUPWindow(String incomingNumber) {





            wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
                        // NOT_FOCUSABLE with NOT_TOUCH_MODAL lets key input and touches outside
                        // the overlay reach the windows behind it.
                        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);

            int scheight = wm.getDefaultDisplay().getHeight();
            int scwidth = wm.getDefaultDisplay().getWidth();

            // On a 1920-pixel-high display the overlay is 960 pixels high and spans the full
            // width, offset 400 pixels on the y axis.
            params.height = scheight/2;
            params.width = scwidth;

            params.x = 0;
            params.y = 400;

            // This replaces the TRANSPARENT format passed to the constructor.
            params.format = PixelFormat.TRANSLUCENT;


            lout = new LinearLayout(mcontext);
            lout.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater lif = (LayoutInflater)
                    mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Inflated without attaching so its own layout parameters are kept; it is added to
            // lout just before the window is shown.
            View hiddenInfo = lif.inflate(R.layout.popup, lout,
                    false);



            com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView)hiddenInfo.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


            final Button hideButton = (Button) hiddenInfo.findViewById(R.id.hide_popup_button);
            // These views must be looked up before initPopup runs, because it writes the caller
            // data into them.
            locationName = (TextView) hiddenInfo.findViewById(R.id.location_name);

            locationDescription = (TextView) hiddenInfo.findViewById(R.id.location_description);

            more = (TextView)hiddenInfo.findViewById(R.id.viewmore);
            popshare = (ImageView)hiddenInfo.findViewById(R.id.popshare);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);

                    // Clearing lout after removal makes a later tap on either control a no-op
                    // instead of a second removeView on a detached view.
                    if (lout != null) {
                        wm.removeView(lout);
                        lout = null;
                        // caller_msg was set by initPopup when this overlay was built, so the next
                        // screen gets this caller's address or the unknown-location note.
                        Intent more = new Intent(mcontext,MoreClass.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("msgContent",caller_msg);
                        mcontext.startActivity(more);


                    }
                }
            });
            db = new Databaseclass(mcontext);
            // Fills the text views and caller_msg before the overlay is added to the window.
            initPopup(incomingNumber);
            hideButton.setOnClickListener(this);
            popshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            Intent share = new Intent(Intent.ACTION_SEND);

                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                    share.putExtra(Intent.EXTRA_SUBJECT, "Title Od The Post");
                    share.putExtra(Intent.EXTRA_TEXT, "http://www.app-maker.example");
                    // Built from the running package name, so the shared link follows the
                    // installed package.
                    String playstorelink = "https://play.google.com/store/apps/details?id="+mcontext.getPackageName();
                   String Sharetext = "True Number Locatar - know who's Calling And Where he is Calling along with address";
                    // A receiver's context is no Activity, so the chooser starts as a new task.
                    share = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain").
                                    putExtra(Intent.EXTRA_TEXT, Sharetext + " " + playstorelink);

                            mcontext.startActivity(Intent.createChooser(share, "Share Application").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


                }

                }

                    );



            lout.addView(hiddenInfo);
            // TYPE_PHONE puts the overlay above other apps, which needs the draw-over-other-apps
            // permission.
            wm.addView(lout, params);
        }



        /**
         * Listener of the hide button; it removes the overlay the same way the view-more handler
         * does, without opening another screen.
         */
        @Override
        public void onClick(View v) {
            WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
            if (lout != null) {
                    wm.removeView(lout);
                    lout = null;

            }
        }

    }


}
