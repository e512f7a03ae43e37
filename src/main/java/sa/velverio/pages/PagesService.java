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

    /** The contact details of a company's "Contacts" page. */
    @GET("/GetContacts")
    void getContacts(@Query("userId") int userId, @Query("pageId") int pageId, @Query("token") String token,
                     Callback<Contacts[]> callback);

    @FormUrlEncoded
    @POST("/AddFeedback")
    void addFeedback(@Field("token") String token, @Field("userId") int userId, @Field("pageId") int pageId,
                     @Field("name") String name, @Field("mobile") String mobile, @Field("message") String message,
                     Callback<CodeResponse> callback);

    /** The hamla's polls with their answers and vote counts. */
    @GET("/GetVotings")
    void getVotings(@Query("userId") int userId, @Query("token") String token, Callback<Poll[]> callback);

    @FormUrlEncoded
    @POST("/AddVote")
    void addVote(@Field("token") String token, @Field("votingId") int votingId, @Field("answerId") int answerId,
                 Callback<CodeResponse> callback);

    class Contacts {
        @SerializedName("Phone") String phone;
        @SerializedName("Email") String email;
        @SerializedName("WhatsAppNo") String whatsAppNo;
        @SerializedName("Latitude") String latitude;
        @SerializedName("Longitude") String longitude;
        @SerializedName("Facebook") String facebook;
        @SerializedName("Twitter") String twitter;
        @SerializedName("Instagram") String instagram;
        @SerializedName("Youtube") String youtube;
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
