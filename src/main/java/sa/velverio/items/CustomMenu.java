package sa.velverio.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A parent menu section and the section ids listed under it.
 */
public class CustomMenu {

    @SerializedName("ID")
    private int id;
    @SerializedName("Children")
    private List<Integer> children;

    public int getID() {
        return id;
    }

    public List<Integer> getChildren() {
        return children;
    }
}
