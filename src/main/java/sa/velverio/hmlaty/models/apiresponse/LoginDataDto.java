/*
 * Login payload read by Gson; the annotations map the server's capitalised keys onto the private
 * fields.
 */
package sa.velverio.hmlaty.models.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as UserLogin and CheckCodeConfirmation send it.
 */
public class LoginDataDto {

    @SerializedName("Token")
    private String token;

    @SerializedName("RoleID")
    private int roleId;

    @SerializedName("UserID")
    private int userId;

    /**
     * Unannotated and public, so Gson matches the key "IsSavedProfile" by the field's own name.
     */
    public boolean IsSavedProfile;

    public String getToken() {
        return token;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getUserId() {
        return userId;
    }
}
