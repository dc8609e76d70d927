// Stands for the BGAPhotoPicker library's picker screen: the framework's image chooser (and camera), handing back file paths.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

/**
 * Opens the system chooser for images (ACTION_GET_CONTENT), offering the camera beside it when a
 * camera directory was given. It finishes with RESULT_OK and the photos already selected followed
 * by the new ones, at most the maximum count, as file paths; getSelectedPhotos reads them.
 */
public class BGAPhotoPickerActivity extends Activity {

    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final int RC_CHOOSE = 1;

    private BGAPhotoHelper mPhotoHelper;

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /**
         * Where a photo taken with the camera is saved; without it the camera is not offered.
         */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /**
         * The system chooser loads its own list, so there is no loading here to pause.
         */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /**
     * The file paths in a result of this screen.
     */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<String>() : photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File cameraFileDir = (File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        if (cameraFileDir != null) {
            mPhotoHelper = new BGAPhotoHelper(cameraFileDir);
        }
        if (savedInstanceState != null) {
            BGAPhotoHelper.onRestoreInstanceState(mPhotoHelper, savedInstanceState);
            return;
        }
        Intent choose = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxChooseCount() > 1);
        Intent chooser = Intent.createChooser(choose, null);
        if (mPhotoHelper != null) {
            try {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{mPhotoHelper.getTakePhotoIntent()});
            } catch (Exception e) {
                // No file can be handed to a camera, so only the gallery is offered.
                mPhotoHelper = null;
            }
        }
        startActivityForResult(chooser, RC_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_CHOOSE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            if (mPhotoHelper != null) {
                mPhotoHelper.deleteCameraFile();
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> chosen = new ArrayList<>();
        ClipData clipData = data == null ? null : data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(chosen, clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            addPath(chosen, data.getData());
        } else if (mPhotoHelper != null && new File(mPhotoHelper.getCameraFilePath()).length() > 0) {
            // The camera answers without data: its photo is in the file it was given.
            chosen.add(mPhotoHelper.getCameraFilePath());
        }
        if (mPhotoHelper != null && !chosen.contains(mPhotoHelper.getCameraFilePath())) {
            mPhotoHelper.deleteCameraFile();
        }

        ArrayList<String> selected = new ArrayList<>();
        ArrayList<String> before = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (before != null) {
            selected.addAll(before);
        }
        for (String path : chosen) {
            if (selected.size() < getMaxChooseCount() && !selected.contains(path)) {
                selected.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BGAPhotoHelper.onSaveInstanceState(mPhotoHelper, outState);
    }

    private int getMaxChooseCount() {
        return getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
    }

    private static void addPath(ArrayList<String> paths, Uri uri) {
        String path = BGAPhotoHelper.getFilePathFromUri(uri);
        if (path != null) {
            paths.add(path);
        }
    }
}
