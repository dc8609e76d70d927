// Stands for the BGAPhotoPicker library's BGAPhotoHelper: intents for the framework's camera, gallery and crop, and their files.
package cn.bingoogolapple.photopicker.util;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photos taken and crops are written as JPEG files in the directory given to the constructor.
 * Other apps reach those files through the androidx FileProvider whose authority is the
 * application id followed by ".fileprovider".
 */
public class BGAPhotoHelper {

    private static final String STATE_CAMERA_FILE_PATH = "STATE_CAMERA_FILE_PATH";
    private static final String STATE_CROP_FILE_PATH = "STATE_CROP_FILE_PATH";

    private final File mCameraFileDir;
    private String mCameraFilePath;
    private String mCropFilePath;

    public BGAPhotoHelper(File cameraFileDir) {
        mCameraFileDir = cameraFileDir;
    }

    /**
     * Picks one image from the system gallery; the result's data is its content Uri.
     */
    public Intent getChooseSystemGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Takes a photo with the system camera into a new file, whose path getCameraFilePath gives.
     */
    public Intent getTakePhotoIntent() throws IOException {
        File file = newFile("IMG_");
        mCameraFilePath = file.getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public String getCameraFilePath() {
        return mCameraFilePath;
    }

    public void deleteCameraFile() {
        delete(mCameraFilePath);
        mCameraFilePath = null;
    }

    /**
     * Crops the image at inputFilePath to width x height with the system crop, into a new file
     * whose path getCropFilePath gives.
     */
    public Intent getCropIntent(String inputFilePath, int width, int height) throws IOException {
        File file = newFile("CROP_");
        mCropFilePath = file.getAbsolutePath();
        Uri output = uriOf(file);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uriOf(new File(inputFilePath)), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", width)
                .putExtra("aspectY", height)
                .putExtra("outputX", width)
                .putExtra("outputY", height)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The write grant reaches the output only through the clip data.
        intent.setClipData(ClipData.newRawUri(null, output));
        return intent;
    }

    public String getCropFilePath() {
        return mCropFilePath;
    }

    public void deleteCropFile() {
        delete(mCropFilePath);
        mCropFilePath = null;
    }

    /**
     * The file path behind a file Uri, a media store Uri or a media document Uri; null when the
     * Uri names no file.
     */
    public static String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Application app = BGAPhotoPickerUtil.app();
        Uri table = uri;
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(app, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id reads "image:<row id>".
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            args = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
        }
        try (Cursor cursor = app.getContentResolver().query(table, new String[]{MediaStore.Images.Media.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider keeps no file path column.
        }
        return null;
    }

    public static void onSaveInstanceState(BGAPhotoHelper photoHelper, Bundle savedInstanceState) {
        if (photoHelper != null && savedInstanceState != null) {
            savedInstanceState.putString(STATE_CAMERA_FILE_PATH, photoHelper.mCameraFilePath);
            savedInstanceState.putString(STATE_CROP_FILE_PATH, photoHelper.mCropFilePath);
        }
    }

    public static void onRestoreInstanceState(BGAPhotoHelper photoHelper, Bundle savedInstanceState) {
        if (photoHelper != null && savedInstanceState != null) {
            photoHelper.mCameraFilePath = savedInstanceState.getString(STATE_CAMERA_FILE_PATH);
            photoHelper.mCropFilePath = savedInstanceState.getString(STATE_CROP_FILE_PATH);
        }
    }

    private File newFile(String prefix) throws IOException {
        if (!mCameraFileDir.isDirectory() && !mCameraFileDir.mkdirs()) {
            throw new IOException("cannot create " + mCameraFileDir);
        }
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(mCameraFileDir, name);
    }

    private static Uri uriOf(File file) {
        Application app = BGAPhotoPickerUtil.app();
        return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
    }

    private static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
