/*
 * Code-check reply: base status plus the LoginDataDto under "data".
 */
package sa.velverio.hmlaty.models.apiresponse;

public class VerificationDto extends BaseApiDto {

    private LoginDataDto data;

    public LoginDataDto getData() {
        return data;
    }
}
