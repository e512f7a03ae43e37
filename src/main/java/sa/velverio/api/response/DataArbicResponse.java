/*
 * Holds one Gson-decoded data object in which every key is optional: a missing key leaves an int
 * at 0, the boolean false and a string null. Only the three book fields have setters, and
 * DataRetrieveLayer uses them to rebuild read books from its table. Every other field is set only
 * when JSON is decoded.
 */
package sa.velverio.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data of a menu entry; digital-library books use the same shape (GroupID, BookTitel, BookUrl).
 * "Data" is a string: for templates it holds comma-separated JSON objects of this class.
 */
public class DataArbicResponse implements Serializable {

    @SerializedName("SectionID")
    private int sectionID;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("FlagChildren")
    private boolean flagChildren;
    @SerializedName("Page_ID")
    private int pageID;
    @SerializedName("Content_ID")
    private int contentID;
    @SerializedName("Notification_ID")
    private int notificationID;
    /**
     * Colour group of a library book. DataRetrieveLayer stores it for each read book, so a missing
     * key is recorded as group 0.
     */
    @SerializedName("GroupID")
    private int groupID;
    @SerializedName("BookTitel")
    private String bookTitel;
    @SerializedName("BookUrl")
    private String bookUrl;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Url")
    private String url;
    @SerializedName("Details")
    private String details;
    @SerializedName("Image")
    private String image;
    /**
     * Kept as raw text. Gson does not decode JSON held inside a string, so a caller that needs the
     * template entries must parse this itself.
     */
    @SerializedName("Data")
    private String data;

    public int getSectionID() {
        return sectionID;
    }

    public int getUserID() {
        return userID;
    }

    public boolean isFlagChildren() {
        return flagChildren;
    }

    /**
     * The getter names keep the underscore of the JSON keys, while the fields do not.
     */
    public int getPage_ID() {
        return pageID;
    }

    public int getContent_ID() {
        return contentID;
    }

    public int getNotification_ID() {
        return notificationID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getBookTitel() {
        return bookTitel;
    }

    public void setBookTitel(String bookTitel) {
        this.bookTitel = bookTitel;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getData() {
        return data;
    }
}
