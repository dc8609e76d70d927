/*
 * Builds the update dialog and drives its one button through three states held in mDownloadId and
 * mApkUri. When idle, a tap starts downloadApk. While downloading, taps are ignored and
 * checkProgress polls DownloadManager every 500 ms, updating the bar and the button text. Once the
 * download is done, installApk runs, either from a tap or from the poll itself on success. A
 * failed download returns to idle so the next tap retries. installApk either opens the
 * install-permission settings or hands the file's URI to an APK viewer, showing a toast if there
 * is none.
 */
package xdqc.com.like.ui.dialog;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.base.BaseDialog;

import xdqc.com.like.R;

/**
 * A new version: its name and update log, and a button that downloads the APK with the system's
 * DownloadManager, shows the progress and then hands the file to the package installer. A forced
 * update has no close button and cannot be cancelled.
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private static final String APK_TYPE = "application/vnd.android.package-archive";

        private final TextView mNameView;
        private final TextView mDetailsView;
        private final ProgressBar mProgressView;
        private final TextView mCloseView;
        private final TextView mUpdateView;

        private String mDownloadUrl;
        private String mVersionName;
        private boolean mForceUpdate;
        /** The running download's id, -1 when none runs. */
        private long mDownloadId = -1;
        /**
         * The finished file's URI from DownloadManager. Once it is set, the button installs
         * instead of downloading.
         */
        private Uri mApkUri;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            mNameView = findViewById(R.id.tv_update_name);
            mDetailsView = findViewById(R.id.tv_update_details);
            mProgressView = findViewById(R.id.pb_update_progress);
            mCloseView = findViewById(R.id.tv_update_close);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView.setOnClickListener(v -> dismiss());
            mUpdateView.setOnClickListener(v -> {
                // The order of these checks matters: a finished download wins, and while a
                // download is running (id not -1) taps do nothing, so a second download is never
                // queued.
                if (mApkUri != null) {
                    installApk();
                } else if (mDownloadId == -1) {
                    downloadApk();
                }
            });
        }

        public Builder setVersionName(CharSequence name) {
            // null becomes "" so the later file name does not contain the word null.
            mVersionName = name == null ? "" : name.toString();
            mNameView.setText("发现新版本 v" + mVersionName);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mDetailsView.setText(text);
            mDetailsView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Forcing also blocks back presses and outside taps, leaving the update button as the
            // only control.
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        private void downloadApk() {
            DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // Without a DownloadManager or a URL, the tap does nothing and the state stays idle.
            if (manager == null || mDownloadUrl == null) {
                return;
            }
            // For example, version 2.1 gives the package name followed by _2.1.apk, stored in this
            // app's external Downloads directory.
            String fileName = getContext().getPackageName() + "_" + mVersionName + ".apk";
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mDownloadUrl))
                    .setMimeType(APK_TYPE)
                    .setTitle(mNameView.getText())
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, fileName);
            mDownloadId = manager.enqueue(request);
            // A forced update stays open till it is installed; the other one may close meanwhile,
            // the download goes on in the notification.
            mCloseView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.setProgress(0);
            mUpdateView.setText("下载中 0%");
            postDelayed(() -> checkProgress(manager), 500);
        }

        private void checkProgress(DownloadManager manager) {
            // A reset id ends the polling chain; otherwise each call reschedules itself 500 ms
            // later.
            if (mDownloadId == -1) {
                return;
            }
            // These defaults apply when the query finds no row, so the download is treated as
            // pending at 0% and polling continues.
            int status = DownloadManager.STATUS_PENDING;
            long done = 0;
            long total = -1;
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(mDownloadId))) {
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                mApkUri = manager.getUriForDownloadedFile(mDownloadId);
                mDownloadId = -1;
                mProgressView.setProgress(100);
                mUpdateView.setText("下载完成，点击安装");
                installApk();
                return;
            }
            if (status == DownloadManager.STATUS_FAILED) {
                // The failed entry is removed from DownloadManager and the id is reset, so the
                // next tap enqueues a fresh download. The close button comes back only for an
                // optional update.
                manager.remove(mDownloadId);
                mDownloadId = -1;
                mProgressView.setVisibility(View.GONE);
                mCloseView.setVisibility(mForceUpdate ? View.GONE : View.VISIBLE);
                mUpdateView.setText("下载失败，点击重试");
                return;
            }
            // Long arithmetic keeps done * 100 from overflowing; for example, 3,000,000 of
            // 12,000,000 bytes gives 25. An unknown total of -1, or 0, shows 0%.
            int progress = total > 0 ? (int) (done * 100 / total) : 0;
            mProgressView.setProgress(progress);
            mUpdateView.setText("下载中 " + progress + "%");
            postDelayed(() -> checkProgress(manager), 500);
        }

        private void installApk() {
            Context context = getContext();
            if (mApkUri == null) {
                return;
            }
            // From Android 8 the user has to allow this app to install packages first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !context.getPackageManager().canRequestPackageInstalls()) {
                // Returning here means the user must tap the button again after granting the
                // permission; that tap then reaches the install intent.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startOrTell(context, intent);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(mApkUri, APK_TYPE);
            // NEW_TASK lets the context start an activity even when it is not an Activity. The
            // read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startOrTell(context, intent);
        }

        /**
         * Starts the intent and turns a missing target activity into a short toast instead of a
         * crash.
         */
        private static void startOrTell(Context context, Intent intent) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "无法打开安装程序", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
