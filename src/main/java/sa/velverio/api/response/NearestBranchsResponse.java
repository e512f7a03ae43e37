/*
 * Gson fills a branch from the GetNearestBranchs reply. The copy constructor rebuilds one from a
 * NearestBracnch wrapper by copying all six fields.
 */
package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sa.velverio.items.NearestBracnch;

/**
 * A branch of a company (GetNearestBranchs).
 */
public class NearestBranchsResponse implements Serializable {

    @SerializedName("Title")
    private String title;
    @SerializedName("Phones")
    private String phones;
    @SerializedName("FileUrl")
    private String fileUrl;
    @SerializedName("Content")
    private String content;
    /**
     * Decoded as doubles, while the request sends its own position as strings.
     */
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;

    /** Copies the branch a sorted wrapper holds. */
    public NearestBranchsResponse(NearestBracnch branch) {
        // Throws a NullPointerException if the wrapper holds no branch. The copy is shallow, but
        // every field is a String or a double.
        NearestBranchsResponse source = branch.getBranch();
        title = source.title;
        phones = source.phones;
        fileUrl = source.fileUrl;
        content = source.content;
        latitude = source.latitude;
        longitude = source.longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getPhones() {
        return phones;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getContent() {
        return content;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
