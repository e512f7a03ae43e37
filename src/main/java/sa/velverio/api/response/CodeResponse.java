package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's status reply: code 1 is success, message says why otherwise.
 */
public class CodeResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
