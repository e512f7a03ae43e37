package sa.velverio.hmlaty.models;

import java.io.Serializable;

/**
 * The signed-in user as the session keeps it. A default one (no token, no role, user 0) stands
 * for nobody signed in.
 */
public class UserDto implements Serializable {

    private String token;
    private int roleId;
    private int userId;
    private boolean isSavedProfile;

    public UserDto() {
        this("", 0, 0, false);
    }

    public UserDto(String token, int roleId, int userId, boolean isSavedProfile) {
        this.token = token;
        this.roleId = roleId;
        this.userId = userId;
        this.isSavedProfile = isSavedProfile;
    }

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
