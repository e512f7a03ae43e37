/*
 * Takes a latitude and longitude typed by the user, prefilled from LegacyApp.myLocation when one
 * exists, and checks them. Valid values are stored as a new Location, and the screen then closes
 * with RESULT_OK. Invalid input only shows an error and leaves the screen open.
 */
package sa.velverio.utilti;

import android.location.Location;
import android.os.Bundle;
import android.widget.EditText;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;

/**
 * Lets the user type a location when the device has none: on confirm it becomes
 * LegacyApp.myLocation and the screen closes with RESULT_OK.
 */
public class LocationPickerActivity extends BaseLegacyActivity {

    private EditText latitudeEd;
    private EditText longitudeEd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        latitudeEd = findViewById(R.id.ed_location_latitude);
        longitudeEd = findViewById(R.id.ed_location_longitude);
        if (LegacyApp.myLocation != null) {
            latitudeEd.setText(String.valueOf(LegacyApp.myLocation.getLatitude()));
            longitudeEd.setText(String.valueOf(LegacyApp.myLocation.getLongitude()));
        }
        findViewById(R.id.btn_location_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(latitudeEd.getText().toString().trim());
            longitude = Double.parseDouble(longitudeEd.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toaster.showErrorMsg(R.string.location_picker_invalid);
            return;
        }
        // Both values must fall in range, inclusive: latitude -90 to 90 and longitude -180 to 180.
        // For example, 91 or -181 is rejected while 90 is accepted.
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            Toaster.showErrorMsg(R.string.location_picker_invalid);
            return;
        }
        // The provider name "manual" marks the fix as typed by hand. Only latitude and longitude
        // are set on it.
        Location location = new Location("manual");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LegacyApp.myLocation = location;
        setResult(RESULT_OK);
        finish();
    }
}
