package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

/**
 * Parameterless request to /banner/getBannerList on the default host: the home page's top banner
 * images.
 */
public final class BannerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/banner/getBannerList";
    }

    public static final class Bean {
        @SerializedName("image_path")
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }
}
