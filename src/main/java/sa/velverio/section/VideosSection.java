/*
 * Lists the videos of one section as rows of title and thumbnail, fetched through the generic
 * page-list service with the section's user and section ids. A tap starts VideoActivity with the
 * video's URL; that screen plays it, or closes with a message when the URL is null or empty. The
 * section extra has to be present, since its title and data are read directly.
 */
package sa.velverio.section;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import sa.velverio.pages.RowsAdapter;
import sa.velverio.pages.VideoActivity;

/**
 * The videos of the section in GENARIC_OBJECT; a tap plays one.
 */
public class VideosSection extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_section);
        setSupportActionBar(findViewById(R.id.toolbar));
        MenuResponse section = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setTitle(section.getTitle());
        RecyclerView list = findViewById(R.id.rv_items);
        list.setLayoutManager(new LinearLayoutManager(this));
        LegacyApp.getRestClient().getGenericPageListService().getGenericPageListSerivceBody(section.getData().getUserID(),
                section.getData().getSectionID(), LegacyApp.getToken(this), new Callback<MenuResponse[]>() {
                    @Override
                    public void success(MenuResponse[] videos, Response r) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        List<String> titles = new ArrayList<>();
                        List<String> images = new ArrayList<>();
                        // Titles and images are built in the same order as videos, so a tapped
                        // position indexes the array directly. A null title shows as empty, and a
                        // video without data gets no image.
                        for (MenuResponse video : videos) {
                            titles.add(video.getTitle() == null ? "" : video.getTitle());
                            images.add(video.getData() == null ? null : video.getData().getImageUrl());
                        }
                        findViewById(R.id.tv_no_data).setVisibility(videos.length == 0 ? View.VISIBLE : View.GONE);
                        list.setAdapter(new RowsAdapter(titles, images, position -> {
                            Intent intent = new Intent(VideosSection.this, VideoActivity.class);
                            // A video with no data sends a null URL, and VideoActivity then shows
                            // its no-data toast and finishes.
                            intent.putExtra("Videos_url", videos[position].getData() == null ? null : videos[position].getData().getUrl());
                            startActivity(intent);
                        }));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                    }
                });
    }
}
