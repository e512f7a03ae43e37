package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A company's contact numbers (GetContactUsData).
 */
public class ContactUsResponse implements Serializable {

    @SerializedName("StrayNo")
    private String strayNo;
    @SerializedName("WhatsAppNo")
    private String whatsAppNo;

    public String getStrayNo() {
        return strayNo;
    }

    public String getWhatsAppNo() {
        return whatsAppNo;
    }
}
