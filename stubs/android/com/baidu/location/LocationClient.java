// Stand-in for the Baidu location SDK (LocSDK 7.x): LocationClient. It hands the request on to
// Android's own LocationManager (the newest last known fix, else one update from the best enabled
// provider) and Geocoder, converts the fix to the option's coordinate type, and reports
// BDLocation.TypeServerError (167) when the host gives no fix. One result per start(), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final long FIX_TIMEOUT_MS = 10000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager manager;
    private LocationListener update;
    private boolean started;
    private final Runnable noFix = () -> {
        removeUpdate();
        deliver(new BDLocation(BDLocation.TypeServerError));
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        stop();
        started = true;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
            // A last known fix is used however old it is, and it is reported as a fresh GPS or
            // network fix. The Baidu SDK locates anew and marks a cached answer with a location
            // type of its own.
            if (best != null) {
                resolve(best);
                return;
            }
            Criteria criteria = new Criteria();
            if (!option.openGps) criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            String provider = manager.getBestProvider(criteria, true);
            if (provider != null) {
                update = new LocationListener() {
                    @Override public void onLocationChanged(Location location) {
                        removeUpdate();
                        resolve(location);
                    }
                    @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
                    @Override public void onProviderEnabled(String provider) { }
                    @Override public void onProviderDisabled(String provider) { }
                };
                manager.requestLocationUpdates(provider, 0, 0, update, Looper.getMainLooper());
                handler.postDelayed(noFix, FIX_TIMEOUT_MS);
                return;
            }
        } catch (SecurityException e) {
            // the host has not granted a location permission: no fix
        }
        // Every failure gives 167 here: no usable provider, a missing permission, and the timeout
        // in noFix. The Baidu SDK reports other failures, such as no usable location data or a
        // network error, with codes of their own.
        deliver(new BDLocation(BDLocation.TypeServerError));
    }

    public void stop() {
        started = false;
        removeUpdate();
    }

    private void removeUpdate() {
        handler.removeCallbacks(noFix);
        if (update != null) manager.removeUpdates(update);
        update = null;
    }

    /** Geocoding may use the network, so it runs off the main thread; the result is posted back. */
    private void resolve(final Location fix) {
        final String coorType = option.coorType;
        new Thread(() -> {
            BDLocation result = new BDLocation(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            double[] lngLat = fromWgs84(fix.getLongitude(), fix.getLatitude(), coorType);
            result.longitude = lngLat[0];
            result.latitude = lngLat[1];
            // The address is looked up for every fix. The Baidu SDK fills these fields only when
            // the option asked for an address with setIsNeedAddress(true).
            try {
                List<Address> found = Geocoder.isPresent() ? new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1) : null;
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.streetNumber = address.getSubThoroughfare();
                }
            } catch (Exception e) {
                // no geocoder answer: the address fields stay null, as the SDK leaves them
            }
            deliver(result);
        }).start();
    }

    private void deliver(final BDLocation location) {
        handler.post(() -> {
            if (!started) return;
            for (BDLocationListener listener : listeners) listener.onReceiveLocation(location);
        });
    }

    /** WGS-84 to GCJ-02 ("gcj02") and on to BD-09 ("bd09ll"); {lng, lat}. */
    private static double[] fromWgs84(double lng, double lat, String coorType) {
        if ("wgs84".equals(coorType)) return new double[]{lng, lat};
        if (lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) { // inside China only
            double x = lng - 105.0, y = lat - 35.0, ee = 0.00669342162296594323, a = 6378245.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            double radLat = lat / 180.0 * Math.PI, magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
            lat += dLat * 180.0 / (a * (1 - ee) / (magic * Math.sqrt(magic)) * Math.PI);
            lng += dLng * 180.0 / (a / Math.sqrt(magic) * Math.cos(radLat) * Math.PI);
        }
        if (!"bd09ll".equals(coorType)) return new double[]{lng, lat};
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }
}
