/*
 * Request descriptor for the update/image path; setImage stores the file in a private field and
 * returns this, so calls can be chained.
 */
package com.EVVEZO.laikeNewLife.httpRequest.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    /** 图片 */
    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }
}
