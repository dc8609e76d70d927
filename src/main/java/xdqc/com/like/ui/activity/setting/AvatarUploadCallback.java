package xdqc.com.like.ui.activity.setting;

import android.net.Uri;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;

import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.http.model.HttpData;

/**
 * Handles the avatar upload response for PersonalDataActivity. On success it replaces the
 * activity's mAvatarUrl with the address returned by the server and reloads that address into the
 * avatar view, center-cropped into a circle. It deletes the uploaded file only when deleteFile is
 * set, which the activity does for a cropped result and not for the originally selected image.
 */
class AvatarUploadCallback extends HttpCallback<HttpData<String>> {
    final PersonalDataActivity activity;
    final boolean deleteFile;
    final File file;

    AvatarUploadCallback(PersonalDataActivity activity, OnHttpListener listener, boolean deleteFile, File file) {
        super(listener);
        this.activity = activity;
        this.deleteFile = deleteFile;
        this.file = file;
    }
    @Override
    public void onSucceed(HttpData<String> data) {
        // 服务器返回的 Url 地址
        activity.mAvatarUrl = Uri.parse(data.getData());
        GlideApp.with(activity.getActivity())
                .load(activity.mAvatarUrl)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(activity.mAvatarView);
        if (deleteFile) {
            // 删除这个备份文件
            file.delete();
        }
    }
}
