/*
 * Shows a map centred on the device's last known position with a marker, and shows ads.
 * onCreateView reads the static RclService.latvalue only for two toasts, sets up the MapView, then
 * takes a last known position from the GPS and network providers that ConnectionDetector reports
 * as enabled. The MapView must get onCreate, onResume, onPause, onLowMemory and onDestroy from
 * this fragment, so each of those methods forwards to it. A Facebook interstitial loads at once
 * and is shown when ready; if it fails, an AdMob interstitial is loaded and shown instead.
 */
package com.briralia.neetu.priya.raji.rcl.fragments;

import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.briralia.neetu.priya.raji.rcl.R;
import com.briralia.neetu.priya.raji.rcl.service.ConnectionDetector;
import com.briralia.neetu.priya.raji.rcl.service.RclService;
import com.startapp.android.publish.StartAppSDK;

public class Current extends Fragment implements InterstitialAdListener{
    private GoogleMap mMap;
    MapView mMapView;
    private View mapview;
    private Location location;
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mapview = inflater.inflate(R.layout.activity_current, container, false);
        // The value is turned into text by the empty-string concatenation; a value of 0 also
        // brings the warning below.
        Toast.makeText(getActivity(), "" + RclService.latvalue, Toast.LENGTH_LONG).show();
        loadInterstitialAd();
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true);
        if (RclService.latvalue == 0) {
            Toast.makeText(getActivity(), "Check Your Internet Connection and Location", Toast.LENGTH_SHORT).show();
        }
        mMapView = (MapView) mapview.findViewById(R.id.map);
        // The MapView needs its onCreate before getMap and before the other lifecycle calls
        // forwarded below.
        mMapView.onCreate(savedInstanceState);

        mMap = mMapView.getMap();
        // Draws the device's own position dot, while the button that re-centres on it is hidden.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        MapsInitializer.initialize(getActivity());
        LocationManager cp = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
        ConnectionDetector cnd = new ConnectionDetector(getActivity());
        if (cnd.isGPSEnabled()) {
            location = cp.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // Checked after GPS, so when both providers are on, a network position replaces the GPS
        // one; a network provider with no position keeps it.
        Location network = cnd.isNetworkEnabled() ? cp.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
        if (network != null) {
            location = network;
        }
        // No last known position yet: leave the map without a marker
        if (location != null) {
            // Zoom level 16, on the same coordinates the marker uses.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16);
            mMap.animateCamera(cameraUpdate);
            mMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(),location.getLongitude())).title("My Location")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        }

        return mapview;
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

    /**
     * MapView requires its host to forward these lifecycle calls, which is why onResume, onPause
     * and onLowMemory each pass the call on after super.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Fallback once the Facebook interstitial fails: an AdMob interstitial is requested and shown
     * from its listener as soon as it loads, and any exception during this setup is swallowed.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            AdRequest adrequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adrequest1);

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
        // Shows the Facebook interstitial as soon as it loads, so it appears soon after the map
        // opens.
        fbinterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Releases the Facebook interstitial and the map once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        mMapView.onDestroy();
    }
}
