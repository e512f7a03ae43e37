package sa.velverio.section;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

import sa.velverio.LegacyApp;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;
import sa.velverio.pages.PagesService;

/**
 * The photos of the album page in GENARIC_OBJECT, shown like the gallery.
 */
public class AlbumViewActivity extends GalleryPhotoView {

    interface AlbumService {
        /** The album's photos, each an entry with Title and Data.ImageUrl. */
        @GET("/GetAlbumPhotos")
        void getAlbumPhotos(@Query("userId") int userId, @Query("pageId") int pageId, @Query("token") String token,
                            Callback<MenuResponse[]> callback);
    }

    @Override
    protected void load() {
        MenuResponse album = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setTitle(album.getTitle());
        int userId = album.getData().getUserID() == 0 ? Keys.HAMLA_ID : album.getData().getUserID();
        PagesService.create(AlbumService.class).getAlbumPhotos(userId, album.getData().getPage_ID(),
                LegacyApp.getToken(this), photosCallback());
    }
}
