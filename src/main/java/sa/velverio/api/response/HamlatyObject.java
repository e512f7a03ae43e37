/*
 * Gson fills a company record from the keys named in SerializedName, and it is Serializable so it
 * can be passed between screens. The only derived value is getSupportedArrayLang, which turns the
 * language string into a list.
 */
package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A company (hamla) as GetHamltyUserByID / FindHamlaty send it.
 */
public class HamlatyObject implements Serializable {

    /**
     * A long record id, separate from the int userID below.
     */
    @SerializedName("Id")
    private long id;
    /** The company's user id: the legacy HAMLA_ID. */
    @SerializedName("UserID")
    private int userID;
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;
    @SerializedName("NameAr")
    private String nameAr;
    @SerializedName("Image")
    private String image;
    @SerializedName("LoginByCode")
    private boolean loginByCode;
    @SerializedName("LoginByMobile")
    private boolean loginByMobile;
    @SerializedName("LoginByID")
    private boolean loginByID;
    /** Comma-separated language codes, e.g. "ar,en,ordo". */
    @SerializedName("SupportedLanguages")
    private String supportedLanguages;
    @SerializedName("ShowLiveStream")
    private boolean showLiveStream;

    public long getId() {
        return id;
    }

    public int getUserID() {
        return userID;
    }

    /**
     * Returns the same field as getUserID; both spellings read the one value.
     */
    public int getUserId() {
        return userID;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getImage() {
        return image;
    }

    public boolean getLoginByCode() {
        return loginByCode;
    }

    public boolean getLoginByMobile() {
        return loginByMobile;
    }

    public boolean getLoginByID() {
        return loginByID;
    }

    public String getSupportedLanguages() {
        return supportedLanguages;
    }

    /**
     * Splits on commas, trims each piece and drops empty ones: for example " ar, ,en" becomes ["
     * ar", " ", "en"], then [ar, en]. A null string gives an empty list, never null, and each call
     * builds a new list.
     */
    public ArrayList<String> getSupportedArrayLang() {
        ArrayList<String> langs = new ArrayList<>();
        if (supportedLanguages != null) {
            for (String lang : supportedLanguages.split(",")) {
                if (lang.trim().length() > 0)
                    langs.add(lang.trim());
            }
        }
        return langs;
    }

    public boolean getShowLiveStream() {
        return showLiveStream;
    }
}
