/*
 * Companies reply: success flag and error message from BaseApiDto, plus a list of companies under
 * "data".
 */
package sa.velverio.hmlaty.models.apiresponse;

import java.util.ArrayList;

import sa.velverio.api.response.HamlatyObject;

public class GetCompaniesDto extends BaseApiDto {

    private ArrayList<HamlatyObject> data;

    public ArrayList<HamlatyObject> getData() {
        return data;
    }
}
