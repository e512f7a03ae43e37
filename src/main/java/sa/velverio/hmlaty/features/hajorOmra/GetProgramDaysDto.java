/*
 * Reply of the programme-days call: data holds the date strings and is null when the reply has
 * none.
 */
package sa.velverio.hmlaty.features.hajorOmra;

import java.util.ArrayList;

import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;

public class GetProgramDaysDto extends BaseApiDto {

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
