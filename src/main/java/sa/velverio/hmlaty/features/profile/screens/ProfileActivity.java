/*
 * Loads the signed-in user's record once, when the screen is created, and shows it as text.
 * onCreate requests GetUserData on an IO thread and handles the reply on the main thread. Each
 * outcome hides the spinner. It then lists the fields through bindUserData, or shows the server's
 * message or the network error's message in the same text view. The request's Disposable is kept
 * so onDestroy can cancel a reply that has not arrived yet.
 */
package sa.velverio.hmlaty.features.profile.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.features.profile.ProfileApiServices;

/**
 * The signed-in user's data from GetUserData, one "key: value" line per field.
 */
public class ProfileActivity extends AppCompatActivity {

    private TextView dataTv;
    private View loadingPb;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        dataTv = findViewById(R.id.tv_profile_data);
        loadingPb = findViewById(R.id.pb_profile);
        // Results are observed on the main thread because both callbacks change views.
        disposable = ApiClient.createService(ProfileApiServices.class)
                .getUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    loadingPb.setVisibility(View.GONE);
                    if (dto.isSuccess()) {
                        bindUserData(dto.getData());
                    } else {
                        dataTv.setText(dto.getErrorMsg());
                    }
                }, error -> {
                    loadingPb.setVisibility(View.GONE);
                    dataTv.setText(error.getMessage());
                });
    }

    /**
     * Null values print as an empty value, strings and numbers unquoted, nested objects or arrays
     * as JSON text; e.g. {"name":"x","age":30,"tags":["a"]} gives "name: x", "age: 30", "tags:
     * [\"a\"]" on three lines.
     */
    private void bindUserData(JsonObject data) {
        StringBuilder lines = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, JsonElement> field : data.entrySet()) {
                JsonElement value = field.getValue();
                lines.append(field.getKey()).append(": ")
                        .append(value.isJsonNull() ? ""
                                : value.isJsonPrimitive() ? value.getAsString() : value.toString())
                        .append('\n');
            }
        }
        // trim drops the last newline; a null record leaves the text empty.
        dataTv.setText(lines.toString().trim());
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late reply from touching views of a destroyed screen.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
