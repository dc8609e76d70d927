/*
 * Edits personal data: avatar, birthday and sex. Tapping the avatar area opens image selection,
 * and the first picked file goes to a square crop. The crop result, or the original file if
 * cropping fails, is shown at once from its local URI and posted with UpdateImageApi;
 * AvatarUploadCallback then swaps mAvatarUrl for the server URL and redraws. The birthday and sex
 * dialogs are built on first tap, reused afterwards, and each writes its choice into the right
 * text of its row.
 */
package xdqc.com.like.ui.activity.setting;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.model.FileContentResolver;
import com.hjq.widget.layout.SettingBar;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.UpdateImageApi;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.ui.activity.ImageCropActivity;
import xdqc.com.like.ui.activity.ImagePreviewActivity;
import xdqc.com.like.ui.activity.ImageSelectActivity;
import xdqc.com.like.ui.dialog.DateDialog;
import xdqc.com.like.ui.dialog.SelectDialog;

/**
 *    desc   : 个人信息
 */
public final class PersonalDataActivity extends AppActivity {

    private ViewGroup mAvatarLayout;
    /**
     * Null until a crop finishes, then holds the local URI and later the server URL; while null, a
     * tap on the avatar opens selection instead of preview. Package-visible so
     * AvatarUploadCallback can set it.
     */
    Uri mAvatarUrl;
    ImageView mAvatarView;

     BaseDialog sexDialog;
     BaseDialog birthdayDialog;

     private SettingBar sbBirthday;
     private SettingBar sbSex;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    protected void initView() {
        mAvatarLayout = findViewById(R.id.fl_person_data_avatar);
        mAvatarView = findViewById(R.id.iv_person_data_avatar);
        sbBirthday = findViewById(R.id.sbBirthday);
        sbSex = findViewById(R.id.sbSex);
        setOnClickListener(mAvatarLayout, mAvatarView,sbBirthday,sbSex);
    }

    @Override
    protected void initData() {
        // The default picture goes through the same circle transform used for uploaded avatars, so
        // both look alike.
        GlideApp.with(getActivity())
                .load(R.mipmap.ic_home_mine_user_photo_def)
                .placeholder(R.mipmap.ic_home_mine_user_photo_def)
                .error(R.mipmap.ic_home_mine_user_photo_def)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(mAvatarView);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == mAvatarLayout) {
            // 跳转到图片选择界面
            ImageSelectActivity.start(this, list -> cropImageFile(new File(list.get(0))));
        } else if (view == mAvatarView) {
            // 查看头像
            if (mAvatarUrl != null) {
                ImagePreviewActivity.start(getActivity(), mAvatarUrl.toString());
            } else {
                // With no avatar there is nothing to preview, so the tap is handled as a tap on
                // the avatar area and opens selection.
                onClick(mAvatarLayout);
            }
        }else if (view == sbBirthday){
            if (birthdayDialog == null){
                // Built once and kept in the field, so later taps show the same dialog instance.
                birthdayDialog = new DateDialog.Builder(this)
                        .setTitle(getString(R.string.date_title))
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, year);
                                // The dialog supplies months 1 to 12 while Calendar counts from 0,
                                // so 2000, 3, 5 becomes MONTH 2 and formats as 2000年03月05日.
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                String time = new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());
                                sbBirthday.setRightText(time);
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .create();
            }
            birthdayDialog.show();
        }
        else if (view == sbSex){
            if (sexDialog == null){
                sexDialog = new SelectDialog.Builder(this)
                        .setTitle("请选择你的性别")
                        .setList("男", "女")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // With single select the map holds one entry, the chosen index and
                                // its label; if there were several, the last one iterated would
                                // win.
                                for (Map.Entry<Integer, String> entry : data.entrySet()) {
                                    sbSex.setRightText(entry.getValue());
                                }
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .create();
            }
            sexDialog.show();
        }
    }

    private void cropImageFile(File file) {
        // Requests a crop with a 1 by 1 aspect ratio, matching the circular avatar.
        ImageCropActivity.start(this, file, 1, 1, new ImageCropActivity.OnCropListener() {
            @Override
            public void onSucceed(Uri uri, String fileName) {
                File cropFile;
                // From Android Q on, the returned URI is wrapped in FileContentResolver together
                // with its file name; earlier versions convert the file URI into a File.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cropFile = new FileContentResolver(getActivity(), uri, fileName);
                } else {
                    try {
                        cropFile = new File(new URI(uri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // A URI that cannot be parsed is used as a plain path string.
                        cropFile = new File(uri.toString());
                    }
                }
                // true lets AvatarUploadCallback delete the cropped file once the upload succeeds.
                updateCropImage(cropFile, true);
            }
            @Override
            public void onError(String message) {
                // On crop failure the uncropped original is shown and uploaded, and false keeps
                // that user-selected file from being deleted.
                updateCropImage(file, false);
            }
        });
    }

    /**
     * 显示裁剪后的头像
     */
    private void updateCropImage(File file, boolean deleteFile) {
        // A FileContentResolver supplies its content URI for display, while a plain File is turned
        // into a file URI.
        if (file instanceof FileContentResolver) {
            mAvatarUrl = ((FileContentResolver) file).getContentUri();
        } else {
            mAvatarUrl = Uri.fromFile(file);
        }

        // 设置圆形头像
        GlideApp.with(getActivity())
                .load(mAvatarUrl)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(mAvatarView);

        // 上传头像
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file))
                .request(new AvatarUploadCallback(this, this, deleteFile, file));
    }

}
