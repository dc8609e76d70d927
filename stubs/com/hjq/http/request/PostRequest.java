// Stands for EasyHttp's PostRequest: the api object's fields go as a form, or as multipart when one is a File.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.FileContentResolver;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Sends a form body, or a multipart form when any parameter is a File. A file part takes its
 * content type from the file name, or application/octet-stream if none is found. A
 * FileContentResolver part streams its Uri's content as the body is written.
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request createRequest(String url, Map<String, Object> params) {
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    builder.addFormDataPart(param.getKey(), file.getName(), createFileBody(file));
                } else {
                    builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = builder.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static RequestBody createFileBody(File file) {
        String name = URLConnection.guessContentTypeFromName(file.getName());
        MediaType type = MediaType.parse(name != null ? name : "application/octet-stream");
        if (!(file instanceof FileContentResolver)) {
            return RequestBody.create(type, file);
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(((FileContentResolver) file).openInputStream())) {
                    sink.writeAll(source);
                }
            }
        };
    }
}
