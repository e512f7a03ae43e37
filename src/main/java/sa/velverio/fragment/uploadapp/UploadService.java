package sa.velverio.fragment.uploadapp;

import com.google.gson.annotations.SerializedName;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import sa.velverio.api.response.CodeResponse;
import sa.velverio.api.response.MenuResponse;

/**
 * Upload-account calls of the legacy API.
 */
public interface UploadService {

    /**
     * The signed-in user's files of a kind (upload_account, uploaded_files, transfer,
     * transferred_files, experiments), as menu entries; groupId narrows them to a group when given.
     */
    @GET("/GetUploadedFiles")
    void getUploadedFiles(@Query("token") String token, @Query("type") String type, @Query("groupId") String groupId,
                          Callback<MenuResponse[]> callback);

    /** The groups a book can be transferred to. */
    @GET("/GetGroups")
    void getGroups(@Query("token") String token, Callback<Group[]> callback);

    @FormUrlEncoded
    @POST("/TransferFile")
    void transferFile(@Field("token") String token, @Field("groupId") int groupId, @Field("pageId") int pageId,
                      @Field("bookUrl") String bookUrl, Callback<CodeResponse> callback);

    class Group {
        @SerializedName("ID") int id;
        @SerializedName("Name") String name;
    }
}
