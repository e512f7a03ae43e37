package sa.velverio.pages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import sa.velverio.api.RestClient;
import sa.velverio.api.response.CodeResponse;

/**
 * Legacy API calls of the page screens that RestClient does not have, on RestClient's endpoint.
 */
public interface PagesService {

    /** A service on the same endpoint as RestClient (including its "velverio.api.url" override). */
    static <T> T create(Class<T> service) {
        String override = System.getProperty("velverio.api.url");
        return new RestAdapter.Builder()
                .setEndpoint(override != null ? override + "page/service/" : RestClient.HAMLATY_URL)
                .build()
                .create(service);
    }

    @FormUrlEncoded
    @POST("/AddFeedback")
    void addFeedback(@Field("token") String token, @Field("userId") int userId, @Field("pageId") int pageId,
                     @Field("name") String name, @Field("email") String email, @Field("message") String message,
                     Callback<CodeResponse> callback);

    /** The hamla's polls with their answers and vote counts. */
    @GET("/GetVotings")
    void getVotings(@Query("userId") int userId, @Query("token") String token, Callback<Poll[]> callback);

    @FormUrlEncoded
    @POST("/AddVote")
    void addVote(@Field("token") String token, @Field("votingId") int votingId, @Field("answerId") int answerId,
                 Callback<CodeResponse> callback);

    /** Publishing to the streaming host: the signed-in user's company is live or not. */
    @FormUrlEncoded
    @POST("/SetLive")
    void setLive(@Field("token") String token, @Field("live") boolean live, Callback<CodeResponse> callback);

    /** The company's live stream address while it is live (code 1), else code 0 and a message. */
    @GET("/GetLiveStream")
    void getLiveStream(@Query("userId") int userId, Callback<Stream> callback);

    class Stream {
        @SerializedName("code") int code;
        @SerializedName("message") String message;
        @SerializedName("Url") String url;
    }

    class Poll {
        @SerializedName("ID") int id;
        @SerializedName("Question") String question;
        @SerializedName("Answers") List<Answer> answers;
    }

    class Answer {
        @SerializedName("ID") int id;
        @SerializedName("Answer") String answer;
        @SerializedName("Count") int count;
    }
}
