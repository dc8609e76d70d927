/*
 * Real-name submission screen that collects a name, an ID number and photos of both sides of an ID
 * card. Each photo tap asks for camera and storage permissions, opens the image picker and
 * previews the chosen file. The commit button enables only when both text fields are filled and
 * both photo paths are set. On commit both images are compressed, base64-encoded and posted. On
 * success the compressed copies are deleted, and the "Flow" extra decides whether to toast and
 * close or to open the info screen.
 */
package xdqc.com.like.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.SubmitButton;

import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.Permissions;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.ReadSetInfoApi;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.other.PermissionCallback;
import xdqc.com.like.ui.activity.ImageSelectActivity;
import xdqc.com.like.utils.Base64Utils;
import xdqc.com.like.utils.PhotoUtils;
import xdqc.com.like.utils.TextAndPictureUtil;

/**
 * desc   : 实名认证提交界面
 */
public final class SettingUnValidPeopleActivity extends AppActivity {

    SubmitButton btn_commit;
    TextView txt_id_up_hint;
    TextView txt_id_down_hint;

    EditText et_name;
    EditText et_id;
    AppCompatImageView image_id_up;
    AppCompatImageView image_id_down;

    /**
     * Kept as a field so the photo picker callback can call notifyChanged after a path changes.
     */
    InputTextManager inputTextManager;
    //身份证照片路径
    String idUpPath;
    /**
     * Both paths stay null until an image is picked for that side.
     */
    String idDownPath;

    /**
     * flow
     * 0  -提交成功后提示并关闭
     * 1  -提交成功后进入实名信息界面
     */
    @Log
    public static void start(Context context, int  flow) {
        Intent intent = new Intent(context, SettingUnValidPeopleActivity.class);
        // Read back with getInt in the success callback; 0 toasts and closes, 1 opens
        // SettingValidPeopleActivity.
        intent.putExtra("Flow", flow);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_unvalid_people_activity;
    }

    @Override
    protected void initView() {
        et_name =  findViewById(R.id.et_name);
        et_id =  findViewById(R.id.et_id);
        txt_id_up_hint = findViewById(R.id.txt_id_up_hint);
        txt_id_down_hint = findViewById(R.id.txt_id_down_hint);
        btn_commit = findViewById(R.id.btn_commit);
        image_id_up = findViewById(R.id.image_id_up);
        image_id_down = findViewById(R.id.image_id_down);

        txt_id_up_hint.setText(TextAndPictureUtil.getText(getContext(),"上传身份证正面",R.mipmap.ic_setting_valid_people_id_hint));
        txt_id_down_hint.setText(TextAndPictureUtil.getText(getContext(),"上传身份证背面",R.mipmap.ic_setting_valid_people_id_hint));
        setOnClickListener(R.id.image_id_up, R.id.image_id_down);
        setOnClickListener(btn_commit);

        // The button starts disabled. The listener below adds a photo condition on top of the name
        // and ID fields.
        btn_commit.setmButtonStateEnable(false);
        inputTextManager = InputTextManager.with(this)
                .addView(et_name)
                .addView(et_id)
                .setListener(new InputTextManager.OnInputTextListener() {
                    @Override
                    public boolean onInputChange(InputTextManager manager) {
                        // This is true only when both photos are picked. With just the front
                        // chosen it stays false, and the button remains disabled.
                        return !TextUtils.isEmpty(idUpPath) && !TextUtils.isEmpty(idDownPath);
                    }
                })
                .setMain(btn_commit)
                .build();
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Photo taps and commit are tested separately; the commit test compares the view object,
        // not its id.
        final int id = view.getId();
        if (id == R.id.image_id_up) {
            getIdImage(0);
        } else if (id == R.id.image_id_down) {
            getIdImage(1);
        }
        if(view == btn_commit){

            // Compressed copies go to new paths, which the success callback deletes. Commit is
            // reachable only after both paths are set.
            String upPath =  PhotoUtils.compressImage(this ,idUpPath);
            String dowmPath =  PhotoUtils.compressImage(this ,idDownPath);

            // Each image is sent as a data URI with a JPEG base64 prefix.
            EasyHttp.post(this)
                    .api(new ReadSetInfoApi()
                            .setUsername(et_name.getText().toString())
                            .setUser_num(et_id.getText().toString())
                            .setImg_just("data:image/jpeg;base64,"+ Base64Utils.imageToBase64(upPath))
                            .setImg_back("data:image/jpeg;base64,"+Base64Utils.imageToBase64(dowmPath)))
                    .request(new HttpCallback<HttpData<ReadSetInfoApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ReadSetInfoApi.Bean> data) {
                            // The compressed files are removed only on success; after a failed
                            // request they stay on disk.
                            PhotoUtils.deleteImage(getContext(), upPath);
                            PhotoUtils.deleteImage(getContext(), dowmPath);
                            // Any Flow value other than 0 or 1 leaves the screen open with nothing
                            // else done. With Flow 0 the finish is delayed 500 ms, so the server
                            // message toast appears first.
                            if(getInt("Flow") ==0) {
                                toast(data.getMessage());
                                postDelayed(() -> finish(), 500);
                            }else if(1 ==getInt("Flow"))
                            {
                                startActivity(SettingValidPeopleActivity.class);
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * 选择证件照
     */
    @Permissions({Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA})
    private void getIdImage(final int index) {
        // All three permissions are requested at runtime as well as through the annotation.
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If any permission is refused, the picker does not open and nothing
                        // changes.
                        if (!all) {
                            return;
                        }
                        // index picks the side: 0 is the front and 1 is the back. The listener
                        // captures it for the callback.
                        ImageSelectActivity.start(SettingUnValidPeopleActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {

                            @Override
                            public void onSelected(List<String> data) {
                                if (0 == index) {
                                    // Only the first selected path is used.
                                    idUpPath = data.get(0);
                                    // 加载本地图片
                                    GlideApp.with(SettingUnValidPeopleActivity.this)
                                            .load(idUpPath)
                                            .into(image_id_up);
                                    // notifyChanged reruns onInputChange, so picking the second
                                    // photo can enable the button.
                                    inputTextManager.notifyChanged();
                                } else if (1 == index) {
                                    idDownPath = data.get(0);
                                    // 加载本地图片
                                    GlideApp.with(SettingUnValidPeopleActivity.this)
                                            .load(idDownPath)
                                            .into(image_id_down);
                                    inputTextManager.notifyChanged();
                                }
                            }
                        });
                    }
                });
    }
}
