package sa.velverio.api;

import com.google.gson.Gson;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Retrofit 1 adapter on a base URL the caller gives.
 */
public class RestClient2 {

    private final RestAdapter restAdapter;

    public RestClient2(String baseUrl) {
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setConverter(new GsonConverter(new Gson()))
                .build();
    }
}
