package sa.velverio.items.chat;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The additional data of a chat push notification.
 */
public class NotificationChatModel implements Serializable {

    /** The message a reply notification belongs to; 0 for a room message. */
    @SerializedName("ParentMsgId")
    private int parentMsgId;
    /** The room's tags, as the room list gives them. */
    @SerializedName("Tags")
    private ArrayList<String> tags;

    public static NotificationChatModel toObject(String json) {
        return new Gson().fromJson(json, NotificationChatModel.class);
    }

    public int getParentMsgId() {
        return parentMsgId;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
