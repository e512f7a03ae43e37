/*
 * Chat-rooms reply: the base status and message plus a list of rooms under "data".
 */
package sa.velverio.hmlaty.models.apiresponse;

import java.util.ArrayList;

import sa.velverio.api.response.RoomResponse;

public class GetChatRoomsDto extends BaseApiDto {

    private ArrayList<RoomResponse> data;

    public ArrayList<RoomResponse> getData() {
        return data;
    }
}
