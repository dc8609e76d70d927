package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import java.io.Serializable;

/**
 * Request to /api/app-version on the LK host: the latest app version. It has no parameters.
 */
public final class AppVersionApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    @Override
    public String getApi() {
        return "/api/app-version";
    }

    /**
     * The field names are the JSON keys. Serializable, as AboutActivity receives it as an extra.
     */
    public static final class Bean implements Serializable {
        private String version;
        private String update_record;
        private String file_url;

        public String getVersion() {
            return version;
        }

        public String getUpdate_record() {
            return update_record;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
