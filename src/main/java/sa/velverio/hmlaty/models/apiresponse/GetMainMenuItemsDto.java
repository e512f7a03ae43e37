/*
 * Main-menu reply: the base status plus the list of menu entries under "data".
 */
package sa.velverio.hmlaty.models.apiresponse;

import java.util.ArrayList;

import sa.velverio.api.response.MenuResponse;

public class GetMainMenuItemsDto extends BaseApiDto {

    private ArrayList<MenuResponse> data;

    public ArrayList<MenuResponse> getData() {
        return data;
    }
}
