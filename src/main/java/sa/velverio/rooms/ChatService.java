package sa.velverio.rooms;

import com.google.gson.annotations.SerializedName;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import sa.velverio.api.response.CodeResponse;

/**
 * Chat calls of the legacy API. A room is named by its tags joined with ","; without tags the
 * server uses the signed-in user's room. parentMsgId 0 means the room itself, else that message's
 * thread.
 */
public interface ChatService {

    @GET("/GetChatMessages")
    void getMessages(@Query("token") String token, @Query("tags") String tags, @Query("parentMsgId") int parentMsgId,
                     Callback<ChatMessage[]> callback);

    @FormUrlEncoded
    @POST("/SendChatMessage")
    void sendMessage(@Field("token") String token, @Field("tags") String tags, @Field("parentMsgId") int parentMsgId,
                     @Field("message") String message, Callback<CodeResponse> callback);

    class ChatMessage {
        @SerializedName("ID") int id;
        @SerializedName("SenderName") String senderName;
        @SerializedName("Message") String message;
        @SerializedName("Date") String date;
    }
}
