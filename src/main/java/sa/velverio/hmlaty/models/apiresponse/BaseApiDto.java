package sa.velverio.hmlaty.models.apiresponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shape HttpCallInterceptor gives every reply: whether the server accepted the request, its
 * message when it did not, and (in subclasses) the payload under "data".
 */
public class BaseApiDto {

    private boolean success;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccessStatus(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The JSON that Gson reads back into a BaseApiDto (same field names); a null message is left
     * out.
     */
    public static JSONObject toJsonObject(BaseApiDto dto) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", dto.success);
        json.put("errorMsg", dto.errorMsg);
        return json;
    }
}
