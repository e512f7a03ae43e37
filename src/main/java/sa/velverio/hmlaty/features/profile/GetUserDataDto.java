package sa.velverio.hmlaty.features.profile;

import com.google.gson.JsonObject;

import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;

/**
 * The signed-in user's record, kept as the server sends it.
 */
public class GetUserDataDto extends BaseApiDto {

    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
