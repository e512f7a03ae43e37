/*
 * Gson fills a room's Arabic name and its tag list. tags is null when the reply has no Tags key,
 * and the getter returns the field itself, not a copy.
 */
package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A chat room (getRoomsByToken).
 */
public class RoomResponse implements Serializable {

    @SerializedName("NameAr")
    private String nameAr;
    @SerializedName("Tags")
    private ArrayList<String> tags;

    public String getNameAr() {
        return nameAr;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
