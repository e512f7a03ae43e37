/*
 * Sits in the OkHttp chain and does three jobs for every call. It serves a body cached in Hawk
 * under the request URL, or falls back to one. It appends the session token and UI language as
 * query parameters. It rewrites each body into the BaseApiDto JSON shape, with a success flag, an
 * optional error message and a data field. Failures surface as AppException codes: -3000 when
 * offline with nothing cached, -2000 for a failed call with nothing cached, and -2500 when the
 * body cannot be reshaped.
 */
package sa.velverio.hmlaty.core.communications.retrofit;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.blankj.utilcode.util.ActivityUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sa.velverio.hmlaty.core.AppException;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;
import sa.velverio.hmlaty.utils.LoggerUtil;
import sa.velverio.hmlaty.utils.NetworkUtil;
import sa.velverio.utilti.events.ClearSessionEvent;

public class HttpCallInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    String result = null;
    Response response = null;

    if (!NetworkUtil.isConnected()) {
      // The cache key is the URL before token and lang are added, which is the same key the online
      // path stores under.
      if (Hawk.contains(chain.request().url().toString())) {
        result = Hawk.get(chain.request().url().toString());

        // This synthetic response has no body; the reshaping below attaches one before returning.
        response = new Response.Builder()
            .code(200)
            .request(chain.request())
            .protocol(Protocol.HTTP_2)
            .message("hi")
            .build();
      } else {
        throw new AppException(-3000);
      }
    } else {
      response = chain.proceed(buildCustomRequest(chain.request()));

      // string() consumes the body, which is why any response this method returns carries a newly
      // built ResponseBody.
      result = response.body().string();

      // Only successful responses are cached, so failures fall back to the last good one
      if (response.code() == 200) {
        Hawk.put(chain.request().url().toString(), result);
      }

      // A token the server no longer accepts ends the session (CustomApplication logs out)
      if (response.code() == 401) {
        EventBus.getDefault().post(new ClearSessionEvent());
      }

      // A failed call is served the cached body as a success, and throws -2000 only when nothing
      // is cached.
      if (response.code() != 200) {
        if (Hawk.contains(chain.request().url().toString())) {
          result = Hawk.get(chain.request().url().toString());
          response = response.newBuilder().code(200).build();
        } else {
          throw new AppException(-2000);
        }
      }
    }

    Object additionalData = null;

    try {
      BaseApiDto baseDto = new BaseApiDto();

      boolean isResponseCorrect = false;

      // The body's first JSON value decides its shape. An object must carry an integer code: 1
      // means success, and anything else copies its message as the error. An array counts as
      // success outright. An object without code throws and ends as -2500.
      Object json = new JSONTokener(result).nextValue();
      if (json instanceof JSONObject) {
        isResponseCorrect = ((JSONObject) json).getInt("code") == 1;

        baseDto.setSuccessStatus(isResponseCorrect);

        if (!isResponseCorrect) {
          baseDto.setErrorMsg(((JSONObject) json).getString("message"));
        } else {
          additionalData = getAdditionalData(chain.request().url().toString(), result);
        }

      } else if (json instanceof JSONArray) {
        isResponseCorrect = true;
        baseDto.setSuccessStatus(isResponseCorrect);

        additionalData = getAdditionalData(chain.request().url().toString(), result);
      }

      // Example: {"code":0,"message":"Expired"} becomes the DTO's JSON with success false, that
      // error message and no data key. A bare array becomes success true plus the extracted data.
      JSONObject customJson = BaseApiDto.toJsonObject(baseDto);

      if (additionalData != null) {
        customJson.put("data", additionalData);
      }

      ResponseBody newResponseBody = ResponseBody.create(
          MediaType.get("application/json; charset=utf-8"),
          /* content */customJson.toString()
      );

      return response.newBuilder()
          .body(newResponseBody)
          .build();
    } catch (Exception e) {
      e.printStackTrace();
      throw new AppException(-2500);
    }
  }

  /**
   * Chooses the data value by URL substring, and the first match wins. Endpoints that return one
   * record take element 0 of an array, and an empty array throws, ending as -2500. List endpoints
   * keep the whole array, and login and code confirmation keep the whole object. Any unlisted URL
   * gets the raw body string as its data.
   */
  private Object getAdditionalData(String url, String result) throws JSONException {
    if (url.contains("GetUserData")) {
      JSONArray dataArr = new JSONArray(result);
      return dataArr.getJSONObject(0);
    } else if (url.contains("GetContactUsData")) {
      JSONArray dataArr = new JSONArray(result);
      return dataArr.getJSONObject(0);
    } else if (url.contains("GetHamltyUserByID")) {
      JSONArray dataArr = new JSONArray(result);
      return dataArr.getJSONObject(0);
    } else if (url.contains("UploadImage")) {
      return uploadImageCustomResponse(result);
    } else if (url.contains("FindHamlaty")) {
      return new JSONArray(result);
    } else if (url.contains("getProgramByDay")) {
      return new JSONArray(result);
    } else if (url.contains("getControlsData")) {
      return new JSONArray(result);
    } else if (url.contains("getRoomsByToken")) {
      return new JSONArray(result);
    } else if (url.contains("getActivityById")) {
      JSONArray dataArr = new JSONArray(result);
      return dataArr.getJSONObject(0);
    } else if (url.contains("GetMenu")) {
      return new JSONArray(result);
    } else if (url.contains("CheckCodeConfirmation")) {
      return new JSONObject(result);
    } else if (url.contains("UserLogin")) {
      return new JSONObject(result);
    } else if (url.contains("GetNotification")) {
      return new JSONArray(result);
    } else if (url.contains("getProgramHDate")) {
      return new JSONArray(result);
    }

    return result;
  }

  /**
   * The locale comes from the top activity's saved language setting, and Urdu's "ur" is sent to
   * the server as "ordo".
   */
  private Request buildCustomRequest(Request originalRequest) {
    HttpUrl originalHttpUrl = originalRequest.url();

    Locale locale = LanguageSetting.getLanguage(ActivityUtils.getTopActivity());
    String localeArg = locale.getLanguage();

    LoggerUtil.d("locale " + localeArg);

    HttpUrl newUrl = originalHttpUrl.newBuilder()
        .addQueryParameter("token", SessionManager.getUserData().getToken())
        .addQueryParameter("lang", localeArg.contains("ur") ? "ordo" : localeArg)
        .build();

    return originalRequest.newBuilder()
        .url(newUrl)
        .build();
  }

  /**
   * The server reports the new image's name in its message field; this moves it into an object
   * under ImageName.
   */
  private JSONObject uploadImageCustomResponse(String result) throws JSONException {
    String newPhotoId = new JSONObject(result).getString("message");

    JSONObject data = new JSONObject();
    data.put("ImageName", newPhotoId);

    return data;
  }
}
