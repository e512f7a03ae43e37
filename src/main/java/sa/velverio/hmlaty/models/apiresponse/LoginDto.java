/*
 * Login reply: the base status plus the LoginDataDto under "data".
 */
package sa.velverio.hmlaty.models.apiresponse;

public class LoginDto extends BaseApiDto {

    private LoginDataDto data;

    public LoginDataDto getData() {
        return data;
    }
}
