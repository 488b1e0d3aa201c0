package com.draladex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.draladex.util.log.Log;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Addresses and positions: the server's geocoded addresses (coordinates in millionths of a degree) and Android's. */
public final class LocationUtil {

    private static final double E6 = 1E6;

    private LocationUtil() {
    }

    /** The address as one line: its formatted text, else its street line and town. */
    public static String getFormattedAddress(GeocodedAddress address) {
        if (address == null) {
            return null;
        }
        if (!StringUtil.isNullOrEmpty(address.getFormattedAddress())) {
            return address.getFormattedAddress();
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.getAttribute4Line(), address.getAttribute2Town()}) {
            if (!StringUtil.isNullOrEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** Copies Android's address into the server's: its lines, street line and town, and its coordinates when asked. */
    public static void fillGeocodedAddress(GeocodedAddress geocodedAddress, Address address, boolean withCoordinates) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (lines.length() > 0) {
                lines.append(", ");
            }
            lines.append(address.getAddressLine(i));
        }
        geocodedAddress.setFormattedAddress(lines.toString());
        geocodedAddress.setAttribute4Line(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
        geocodedAddress.setAttribute2Town(address.getLocality());
        if (withCoordinates && address.hasLatitude() && address.hasLongitude()) {
            geocodedAddress.setLatitudeE6((int) Math.round(address.getLatitude() * E6));
            geocodedAddress.setLongitudeE6((int) Math.round(address.getLongitude() * E6));
        }
    }

    /** The address at the position (just the position when the geocoder finds none or fails). */
    public static GeocodedAddress reverseGeocode(Context context, Location location) {
        GeocodedAddress res = new GeocodedAddress();
        res.setLatitudeE6((int) Math.round(location.getLatitude() * E6));
        res.setLongitudeE6((int) Math.round(location.getLongitude() * E6));
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                fillGeocodedAddress(res, addresses.get(0), false);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(e, "reverseGeocode Could not find the address of %s", location);
        }
        return res;
    }

    /**
     * Completes an address typed as text with its coordinates, or one known by its coordinates with its text, when
     * the geocoder can; the address is returned either way.
     */
    public static GeocodedAddress ensureCompleteAddress(Context context, GeocodedAddress address) {
        if (address == null) {
            return null;
        }
        boolean hasPosition = address.getLatitudeE6() != 0 || address.getLongitudeE6() != 0;
        try {
            if (!hasPosition && !StringUtil.isNullOrEmpty(address.getFormattedAddress())) {
                List<Address> found = new Geocoder(context).getFromLocationName(address.getFormattedAddress(), 1);
                if (found != null && !found.isEmpty()) {
                    String typed = address.getFormattedAddress();
                    fillGeocodedAddress(address, found.get(0), true);
                    address.setFormattedAddress(typed);
                }
            } else if (hasPosition && StringUtil.isNullOrEmpty(address.getFormattedAddress())) {
                GeocodedAddress found = reverseGeocode(context, geocodedAddressToLocation(address));
                address.setFormattedAddress(found.getFormattedAddress());
                address.setAttribute4Line(found.getAttribute4Line());
                address.setAttribute2Town(found.getAttribute2Town());
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(e, "ensureCompleteAddress Could not complete the address");
        }
        return address;
    }

    /** The address's position (null for null). */
    public static Location geocodedAddressToLocation(GeocodedAddress address) {
        if (address == null) {
            return null;
        }
        Location location = new Location("geocoded");
        location.setLatitude(address.getLatitudeE6() / E6);
        location.setLongitude(address.getLongitudeE6() / E6);
        return location;
    }

    /** The place's position. */
    public static Location getLocation(IPlace place) {
        return place == null ? null : geocodedAddressToLocation(place.getGeocodedAddress());
    }

    /** The position as the map takes it (null for null). */
    public static LatLng getLatLng(Location location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng getLatLng(GeocodedAddress address) {
        return getLatLng(geocodedAddressToLocation(address));
    }

    public static LatLng getLatLng(IPlace place) {
        return getLatLng(getLocation(place));
    }

    /**
     * Whether the device's location settings satisfy the request, as Play services' settings client answers within the
     * time allowed (false when it can't tell). Blocks: call it off the main thread.
     */
    public static boolean checkLocationSettings(Context context, LocationSettingsRequest request, long timeout, TimeUnit unit) {
        try {
            Tasks.await(LocationServices.getSettingsClient(context).checkLocationSettings(request), timeout, unit);
            return true;
        } catch (Exception e) {
            Log.w(e, "checkLocationSettings The location settings are not satisfied");
            return false;
        }
    }

    /**
     * The device's freshest known position, else the first one a provider gives within the time allowed (null without
     * one or without the permission). Blocks: call it off the main thread.
     */
    @SuppressLint("MissingPermission")
    public static Location getRecentLocation(Context context, long timeout, TimeUnit unit) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                return best;
            }
            List<String> providers = lm.getProviders(true);
            if (providers.isEmpty()) {
                return null;
            }
            final AtomicReference<Location> found = new AtomicReference<>();
            final CountDownLatch latch = new CountDownLatch(1);
            LocationListener listener = location -> {
                found.set(location);
                latch.countDown();
            };
            lm.requestSingleUpdate(providers.get(0), listener, Looper.getMainLooper());
            try {
                latch.await(timeout, unit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                lm.removeUpdates(listener);
            }
            return found.get();
        } catch (SecurityException e) {
            Log.w(e, "getRecentLocation No location permission");
            return null;
        }
    }
}
