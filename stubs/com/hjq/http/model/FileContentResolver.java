// Stands for EasyHttp's FileContentResolver: a File named fileName whose bytes come from a content Uri,
// so it can be uploaded like a file.
package com.hjq.http.model;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileContentResolver extends File {

    private final ContentResolver mResolver;
    private final Uri mUri;

    public FileContentResolver(Context context, Uri uri, String fileName) {
        super(fileName);
        mResolver = context.getContentResolver();
        mUri = uri;
    }

    public Uri getContentUri() {
        return mUri;
    }

    /** The content's bytes, read when the upload is written. */
    public InputStream openInputStream() throws FileNotFoundException {
        return mResolver.openInputStream(mUri);
    }
}
