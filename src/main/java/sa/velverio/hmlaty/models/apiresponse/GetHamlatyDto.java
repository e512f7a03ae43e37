/*
 * Single-company reply: the base status plus one HamlatyObject under "data".
 */
package sa.velverio.hmlaty.models.apiresponse;

import sa.velverio.api.response.HamlatyObject;

public class GetHamlatyDto extends BaseApiDto {

    private HamlatyObject data;

    public HamlatyObject getData() {
        return data;
    }
}
