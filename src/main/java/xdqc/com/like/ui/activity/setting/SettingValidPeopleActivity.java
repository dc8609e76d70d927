/*
 * Shows the user's verified real name and ID number. initData issues a GET with ReadGetInfoApi,
 * and the callback writes the name and number into the two text views. If the response or its data
 * is null, the views keep their layout text.
 */
package xdqc.com.like.ui.activity.setting;

import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.ReadGetInfoApi;
import xdqc.com.like.http.model.HttpData;

/**
 * desc   : 实名认证信息界面
 */
public final class SettingValidPeopleActivity extends AppActivity {

    TextView txt_name;
    TextView txt_id;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_valid_people_activity;
    }

    @Override
    protected void initView() {
        txt_name =  findViewById(R.id.txt_name);
        txt_id =  findViewById(R.id.txt_id);
    }

    @Override
    protected void initData() {
        // Runs after initView, so both text views are bound before the callback writes to them.
        getReadgetInfo();
    }

    /**
     * 获取实名认证信息
     */
    private void getReadgetInfo(){

        EasyHttp.get(this)
                .api(new ReadGetInfoApi())
                .request(new HttpCallback<HttpData<ReadGetInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ReadGetInfoApi.Bean> data) {
                        // The check covers both a null response and a response with no data.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        ReadGetInfoApi.Bean bean = data.getData();
                        txt_name.setText(bean.getName());
                        txt_id.setText(bean.getNumId());
                    }
                });
    }
}
