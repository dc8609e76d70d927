/*
 * Describes a request to the update/image path, carrying a File set through a setter that returns
 * this.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "update/image";
    }

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    private File image;
}
