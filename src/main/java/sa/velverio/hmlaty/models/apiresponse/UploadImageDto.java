package sa.velverio.hmlaty.models.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * HttpCallInterceptor wraps the uploaded image's new name as {"ImageName": name}.
 */
public class UploadImageDto extends BaseApiDto {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("ImageName")
        private String imageName;

        public String getImageName() {
            return imageName;
        }
    }
}
