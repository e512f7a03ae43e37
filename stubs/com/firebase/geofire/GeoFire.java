// Stand-in for the GeoFire library (not served): stores a key's location as {"g": geohash, "l": [lat, lng]} under its reference.
package com.firebase.geofire;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GeoFire {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final int PRECISION = 10;

    public interface CompletionListener {
        void onComplete(String key, DatabaseError error);
    }

    private final DatabaseReference databaseReference;

    public GeoFire(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
    }

    public DatabaseReference getDatabaseReference() {
        return databaseReference;
    }

    /** Replaces the node at key with the location; the write is local, so it completes without error. */
    public void setLocation(String key, GeoLocation location, CompletionListener completionListener) {
        Map<String, Object> value = new HashMap<>();
        value.put("g", geoHash(location.latitude, location.longitude));
        value.put("l", Arrays.asList(location.latitude, location.longitude));
        databaseReference.child(key).setValue(value);
        completionListener.onComplete(key, null);
    }

    /** Standard geohash: longitude and latitude bits interleaved, 5 bits per base-32 character. */
    private static String geoHash(double latitude, double longitude) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder();
        boolean lngBit = true;
        int bits = 0;
        int ch = 0;
        while (hash.length() < PRECISION) {
            double[] range = lngBit ? lngRange : latRange;
            double value = lngBit ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            lngBit = !lngBit;
            if (++bits == 5) {
                hash.append(BASE32.charAt(ch));
                bits = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
