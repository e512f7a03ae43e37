/*
 * Company-contacts reply: the base status plus one contact-details object under "data".
 */
package sa.velverio.hmlaty.models.apiresponse;

import sa.velverio.api.response.ContactUsResponse;

public class GetCompanyContactsDto extends BaseApiDto {

    private ContactUsResponse data;

    public ContactUsResponse getData() {
        return data;
    }
}
