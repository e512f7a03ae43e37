/*
 * Reply of the day's-events call, carrying that day's events under data; the presenter treats a
 * null list as empty.
 */
package sa.velverio.hmlaty.features.hajorOmra;

import java.util.ArrayList;

import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;
import sa.velverio.hmlaty.models.apiresponse.EventDto;

public class GetProgramEventsDto extends BaseApiDto {

    private ArrayList<EventDto> data;

    public ArrayList<EventDto> getData() {
        return data;
    }
}
