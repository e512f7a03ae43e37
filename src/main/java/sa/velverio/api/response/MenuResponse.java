/*
 * Gson decodes one entry together with its nested Data object. Serializable lets screens pass it
 * as a fragment argument, as DisplayGroupFragment does.
 */
package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One menu / section / page entry as the legacy API sends it.
 */
public class MenuResponse implements Serializable {

    @SerializedName("Title")
    private String title;
    @SerializedName("Type")
    private String type;
    @SerializedName("Template")
    private String template;
    /**
     * Decoded as a nested object, unlike the string Data field inside DataArbicResponse; it is
     * null when the key is missing.
     */
    @SerializedName("Data")
    private DataArbicResponse data;

    public DataArbicResponse getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }
}
