/*
 * Builds one Retrofit 1 RestAdapter on the legacy service path and creates each service interface
 * from it once, in the constructor; the getters hand out those shared proxies. Each interface
 * method is asynchronous: Retrofit 1 calls its Callback with the Gson-decoded reply or with a
 * RetrofitError. The GET methods send their arguments as query parameters, while ScanQr posts them
 * as a form body.
 */
package sa.velverio.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import sa.velverio.api.response.CodeResponse;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.api.response.NearestBranchsResponse;
import sa.velverio.api.response.QrReasonResponse;
import sa.velverio.hmlaty.BuildConfig;

/**
 * Retrofit 1 client of the legacy screens. The system property "velverio.api.url" (a base URL,
 * as BuildConfig.BASE_URl) overrides HAMLATY_URL.
 */
public class RestClient {

    /**
     * Public and not final, so other code may reassign it. The constructor reads it only when the
     * system property is absent, so a change made after a RestClient is built never reaches that
     * client.
     */
    public static String HAMLATY_URL = BuildConfig.BASE_URl + "page/service/";

    private final QrService qrService;
    private final NearestBranchsService nearestBranchsService;
    private final NotificationListService notificationListService;
    private final NotificationDataService notificationDataService;
    private final CustomInsertSarafFormService customInsertSarafFormService;
    private final GenericPageListService genericPageListService;
    private final NewsSectionService newsSectionService;

    public RestClient() {
        String override = System.getProperty("velverio.api.url");
        // The override must end with a slash, as the base URL does, because "page/service/" is
        // appended to it directly: a value "X/" yields "X/page/service/", while "X" would yield
        // "Xpage/service/".
        String endpoint = override != null ? override + "page/service/" : HAMLATY_URL;
        // Gson with default settings decodes the replies, so JSON keys map to fields through the
        // SerializedName annotations of the response classes.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(new Gson()))
                .build();
        // Every proxy shares this adapter's endpoint and converter, and the endpoint is fixed once
        // the adapter is built.
        qrService = restAdapter.create(QrService.class);
        nearestBranchsService = restAdapter.create(NearestBranchsService.class);
        notificationListService = restAdapter.create(NotificationListService.class);
        notificationDataService = restAdapter.create(NotificationDataService.class);
        customInsertSarafFormService = restAdapter.create(CustomInsertSarafFormService.class);
        genericPageListService = restAdapter.create(GenericPageListService.class);
        newsSectionService = restAdapter.create(NewsSectionService.class);
    }

    public QrService getQrService() {
        return qrService;
    }

    public NearestBranchsService getNearestBranchsService() {
        return nearestBranchsService;
    }

    public NotificationListService getNotificationListService() {
        return notificationListService;
    }

    public NotificationDataService getNotificationData() {
        return notificationDataService;
    }

    public CustomInsertSarafFormService getCustomInsertSarafFormService() {
        return customInsertSarafFormService;
    }

    public GenericPageListService getGenericPageListService() {
        return genericPageListService;
    }

    public NewsSectionService getNewsSectionService() {
        return newsSectionService;
    }

    /**
     * GetQrReasons fetches the reasons a QR scan can be given; the token identifies the signed-in
     * user.
     */
    public interface QrService {
        @GET("/GetQrReasons")
        void GetQrReasons(@Query("token") String token, Callback<List<QrReasonResponse>> callback);

        /** Checks a scanned code; the reason is a listed reason's id, or the text typed for "other". */
        @FormUrlEncoded
        @POST("/ScanQr")
        void ScanQr(@Field("token") String token, @Field("qrId") String qrId, @Field("userId") int userId,
                    @Field("reason") String reason, Callback<CodeResponse> callback);
    }

    /**
     * Latitude and longitude are sent as strings, so the caller decides their formatting; the
     * reply is an array of branches.
     */
    public interface NearestBranchsService {
        @GET("/GetNearestBranchs")
        void getNearestBranchsBody(@Query("userId") int userId, @Query("sectionId") int sectionId,
                                   @Query("lat") String lat, @Query("lng") String lng,
                                   Callback<NearestBranchsResponse[]> callback);
    }

    /**
     * A user's notifications, each decoded as a MenuResponse entry.
     */
    public interface NotificationListService {
        @GET("/GetNotification")
        void getNotificationListBody(@Query("userId") int userId, Callback<MenuResponse[]> callback);
    }

    public interface NotificationDataService {
        /** The menu entry a notification links to. */
        @GET("/GetNotificationData")
        void GetNotificationDataBody(@Query("notificationId") String notificationId, Callback<MenuResponse[]> callback);
    }

    /**
     * The reply stays a raw JsonElement so the caller walks it itself instead of Gson mapping it
     * to a class.
     */
    public interface CustomInsertSarafFormService {
        /** A template's entries; the reply's first item carries them in Data.Data. */
        @GET("/GetCustomInsertSarafForm")
        void getCustomInsertSarafFormBody(@Query("userId") int userId, @Query("templateId") int templateId,
                                          Callback<JsonElement> callback);
    }

    /**
     * Takes the same parameters and returns the same reply type as NewsSectionService, but calls a
     * different path.
     */
    public interface GenericPageListService {
        @GET("/GetGenericPageList")
        void getGenericPageListSerivceBody(@Query("userId") int userId, @Query("sectionId") int sectionId,
                                           @Query("token") String token, Callback<MenuResponse[]> callback);
    }

    public interface NewsSectionService {
        @GET("/GetNewsSection")
        void getNewsSectionBody(@Query("userId") int userId, @Query("sectionId") int sectionId,
                                @Query("token") String token, Callback<MenuResponse[]> callback);
    }
}
