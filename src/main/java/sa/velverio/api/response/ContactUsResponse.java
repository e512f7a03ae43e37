/*
 * Gson fills this from the contact reply by the SerializedName keys; being Serializable, it can be
 * put in a Bundle or Intent extra.
 */
package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A company's contact numbers and addresses (GetContactUsData).
 */
public class ContactUsResponse implements Serializable {

    /**
     * Only StrayNo and WhatsAppNo are private with getters; the other fields are public and are
     * read directly.
     */
    @SerializedName("StrayNo")
    private String strayNo;
    @SerializedName("WhatsAppNo")
    private String whatsAppNo;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Email")
    public String email;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Facebook")
    public String facebook;
    @SerializedName("Twitter")
    public String twitter;
    @SerializedName("Instagram")
    public String instagram;
    @SerializedName("Youtube")
    public String youtube;

    public String getStrayNo() {
        return strayNo;
    }

    public String getWhatsAppNo() {
        return whatsAppNo;
    }
}
