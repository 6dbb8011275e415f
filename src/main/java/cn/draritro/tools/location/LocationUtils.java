package cn.draritro.tools.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * The device's last known location. Nothing here throws: without permission, provider or fix the
 * location is "0,0" and the address null.
 */
public class LocationUtils {

    /**
     * "longitude,latitude" of the last known location, "0,0" when there is none.
     */
    public static String getLocations(Context context) {
        Location location = lastLocation(context);
        // Longitude comes first, e.g. "116.397128,39.916527".
        return location == null ? "0,0" : location.getLongitude() + "," + location.getLatitude();
    }

    /**
     * {province, city, district, address line} of the last known location, or null when there is
     * no location or no geocoder on the device.
     */
    public static String[] getLocationAddressArr(Context context) {
        try {
            Location location = lastLocation(context);
            // isPresent is false when the device has no geocoding service.
            if (location == null || !Geocoder.isPresent()) {
                return null;
            }
            // getFromLocation blocks on network I/O, so call this off the main thread. Its
            // IOException ends in null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            // Missing fields become "", so the array always holds four non-null strings.
            return new String[]{text(address.getAdminArea()), text(address.getLocality()),
                    text(address.getSubLocality()), text(address.getAddressLine(0))};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Location lastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are tried. The first one with a fix wins, whatever its age or
            // accuracy.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (Exception e) {
            // no permission or no location service
        }
        return null;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
