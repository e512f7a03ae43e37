/*
 * Shows photos in a two-column grid of titles and images; each tap opens ImageViewActivity with
 * the photo and its image URL. onCreate sets up the grid and calls load, which subclasses override
 * to fetch from another source. Every source replies to the callback built by photosCallback, so
 * display and taps stay the same. Here the request uses the generic page list, with ids parsed
 * from two String extras.
 */
package sa.velverio.section;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.pages.ImageViewActivity;
import sa.velverio.pages.RowsAdapter;

/**
 * The photos of a gallery section: user id in GENARIC_OBJECT and section id in GENARIC_STRING (both
 * Strings). A tap shows the photo.
 */
public class GalleryPhotoView extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photo_view);
        setSupportActionBar(findViewById(R.id.toolbar));
        ((RecyclerView) findViewById(R.id.rv_items)).setLayoutManager(new GridLayoutManager(this, 2));
        load();
    }

    /** Requests the photos, answering to photosCallback(). */
    protected void load() {
        setTitle(R.string.screens_gallery);
        // Integer.parseInt throws on a missing or non-numeric extra, so both extras have to hold
        // whole numbers.
        LegacyApp.getRestClient().getGenericPageListService().getGenericPageListSerivceBody(
                Integer.parseInt(getIntent().getStringExtra("GENARIC_OBJECT")),
                Integer.parseInt(getIntent().getStringExtra("GENARIC_STRING")),
                LegacyApp.getToken(this), photosCallback());
    }

    protected Callback<MenuResponse[]> photosCallback() {
        return new Callback<MenuResponse[]>() {
            @Override
            public void success(MenuResponse[] photos, Response r) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                List<String> titles = new ArrayList<>();
                List<String> urls = new ArrayList<>();
                // titles and urls are filled in step with photos, so one position indexes all
                // three. A null title becomes an empty string.
                for (MenuResponse photo : photos) {
                    titles.add(photo.getTitle() == null ? "" : photo.getTitle());
                    urls.add(imageOf(photo));
                }
                findViewById(R.id.tv_no_data).setVisibility(photos.length == 0 ? View.VISIBLE : View.GONE);
                ((RecyclerView) findViewById(R.id.rv_items)).setAdapter(new RowsAdapter(titles, urls, position -> {
                    Intent intent = new Intent(GalleryPhotoView.this, ImageViewActivity.class);
                    intent.putExtra("GENARIC_OBJECT", photos[position]);
                    intent.putExtra("GENARIC_STRING", urls.get(position));
                    startActivity(intent);
                }));
            }

            @Override
            public void failure(RetrofitError error) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Prefers Data.ImageUrl and falls back to Data.Image when ImageUrl is null or empty. For
     * example, ImageUrl "" and Image "p.jpg" give "p.jpg". A photo with no data gets a null URL.
     */
    private static String imageOf(MenuResponse photo) {
        if (photo.getData() == null)
            return null;
        String url = photo.getData().getImageUrl();
        return url != null && url.length() > 0 ? url : photo.getData().getImage();
    }
}
