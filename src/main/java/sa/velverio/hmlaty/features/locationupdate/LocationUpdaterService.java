/*
 * Runs as a foreground service that tracks the device's location and writes each fix to Firebase
 * Realtime Database through GeoFire. onCreate starts location updates, posts the ongoing
 * notification, then opens a node keyed by the company's user id and the session's user id and
 * reserves one push key for this run. Every new fix is stored under that key as a GeoFire position
 * plus date and deviceType, while a listener on .info/connected mirrors the client's connection
 * state into isConnected beside them. The notification's stop action restarts the service with a
 * flag that stops updates and the service, and onDestroy also removes the connection listener.
 */
package sa.velverio.hmlaty.features.locationupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.StringUtils;
import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationManagerProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sa.velverio.LegacyApp;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.main.screens.MainActivity;
import sa.velverio.hmlaty.utils.LoggerUtil;

public class LocationUpdaterService extends Service {
    /**
     * Identifies the foreground notification passed to startForeground.
     */
    private static final int NOTIFICATION_ID = 12345678;
    private static final String PACKAGE_NAME = "sa.velverio.hmlaty.features.locationupdate";
    /**
     * Boolean extra that only the notification's stop action sets; onStartCommand reads it to tell
     * that tap from a normal start.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
            ".started_from_notification";
    /**
     * Used both by the channel created on API 26+ and by the notification builder, so the two must
     * match.
     */
    private static final String CHANNEL_ID = "Location";
    private NotificationManager mNotificationManager;
    /**
     * Push key generated once per service instance; both the connection listener and onNewLocation
     * write under it, so each run gets its own child node.
     */
    private String locationKey;
    private GeoFire geoFire;
    /**
     * Kept so onDestroy can detach the exact listener instance that was registered.
     */
    private ValueEventListener connectedListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        requestLocationUpdates();
        initNotifications();
        initFirebaseAndGeoFire();
    }

    private void initFirebaseAndGeoFire() {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Hamlaty_Tatab3_Al-Hajj")
                .child(String.valueOf(SessionManager.getCompany().getUserId()))
                .child(String.valueOf(SessionManager.getUserId()));
        // push() only generates a unique, time-ordered key locally; nothing is written until the
        // first location or connection update arrives.
        locationKey = ref.push().getKey();
        geoFire = new GeoFire(ref);

        // .info/connected is Firebase's built-in path that reports true while this client is
        // connected to the database and false after it drops.
        connectedListener = FirebaseDatabase.getInstance().getReference(".info/connected")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        boolean connected = dataSnapshot.getValue(Boolean.class);
                        // Each change overwrites isConnected under this run's key, so the node
                        // shows the latest known state of this device.
                        ref.child(locationKey).child("isConnected").setValue(connected);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        LoggerUtil.e(error.getMessage());
                    }
                });
    }

    private void initNotifications() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On API 26+ the channel has to exist before startForeground posts a notification that
        // names it.
        createNotificationChannel();
        startForeground(NOTIFICATION_ID, getNotification());
    }

    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the channel for the notification
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel =
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);

            // Set the Notification Channel for the Notification Manager.
            mNotificationManager.createNotificationChannel(mChannel);
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoggerUtil.i("Service started");
        // A normal start leaves this at the default false and the service keeps running.
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION,
                false);

        // We got here because the user decided to remove location updates from the notification.
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }

        // START_NOT_STICKY: if the system kills the service, it is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops updates and the connection listener when the service is destroyed as well, so no
        // callback keeps running after stopSelf or an external stop.
        removeLocationUpdates();
        // Detaching the listener stops further isConnected writes once the service is gone.
        FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(connectedListener);
    }

    // The build has no Play Services (SmartLocation's default provider needs them): the platform's provider is used
    public void requestLocationUpdates() {
        // Fixes keep flowing to onNewLocation until removeLocationUpdates calls stop.
        SmartLocation.with(this).location(new LocationManagerProvider()).start(this::onNewLocation);
    }

    public void removeLocationUpdates() {
        LoggerUtil.i("Removing location updates");
        // Called from the notification's stop action and again from onDestroy, so stop can run
        // twice in one run.
        SmartLocation.with(this).location(new LocationManagerProvider()).stop();
    }


    private Notification getNotification() {
        Intent intent = new Intent(this, LocationUpdaterService.class);
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // The PendingIntent that leads to a call to onStartCommand() in this service.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent mainIntent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already on top of its task instead of stacking
        // a new copy.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mainPendingIntent
                = PendingIntent.getActivity(this, 0, mainIntent, 0);

        // The ongoing flag keeps the notification from being swiped away; tapping its body opens
        // MainActivity and the action button stops tracking.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .addAction(R.drawable.ic_cancel, getString(R.string.stop_location_updates),
                        servicePendingIntent)
                .setContentText(StringUtils.getString(R.string.tracker_notification_content))
                .setContentTitle(SessionManager.getCompany().getName())
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(mainPendingIntent)
                .setWhen(System.currentTimeMillis());

        // Set the Channel ID for Android O.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID); // Channel ID
        }

        return builder.build();
    }

    private void onNewLocation(Location location) {
        LoggerUtil.d("NewLocation: " + location);
        LegacyApp.myLocation = location;
        // GeoFire stores a geohash and the latitude/longitude pair under locationKey; the empty
        // completion callback leaves a failed write unhandled.
        geoFire.setLocation(locationKey, new GeoLocation(location.getLatitude(), location.getLongitude()), (key, error) -> {
        });
        // date and deviceType sit beside the GeoFire fields and are overwritten on every fix, so
        // the node holds only the latest position and its time.
        geoFire.getDatabaseReference().child(locationKey).child("date").setValue(getCurrentTime());
        geoFire.getDatabaseReference().child(locationKey).child("deviceType").setValue("Android");
    }

    private String getCurrentTime() {
        Date dNow = new Date();
        // Locale.ENGLISH keeps Western digits whatever the device language; the device's time zone
        // applies, so nine seconds past 14:05 local time gives a time part of 14:05:09.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return ft.format(dNow);
    }
}
