package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * A reason for scanning a QR code (GetQrReasons).
 */
public class QrReasonResponse {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    /** A local entry with no server id (0), e.g. "other". */
    public QrReasonResponse(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
