/*
 * Shows one household recharge record, loaded by the order id that start puts in the intent.
 * initView caches the header and setting-row views, and then initData fetches the detail for that
 * id. On success, a non-null bean fills the header texts and each row, and its type code picks a
 * tip image that Glide loads. A null bean leaves every view as laid out.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.GetRechargeDetailApi;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.http.model.HttpData;

/**
 * 充值记录详情（家缴）
 */
public final class FamilyRechargeRecordInfoActivity extends AppActivity {
    /**
     * The same key is written by start and read back in getRechargeDetail.
     */
    private static final String INTENT_KEY_ORDER_ID = "order_id";

    AppCompatImageView imageType;
    TextView txtBusiness, txtPrice;
    SettingBar sbStatus, sbTypeName, sbAccount, sbTime, sbPay, sbOrderNumber, sbProfit, sbIntegral;

    @Log
    public static void start(Context context, String order_id) {
        Intent intent = new Intent(context, FamilyRechargeRecordInfoActivity.class);
        intent.putExtra(INTENT_KEY_ORDER_ID, order_id);
        // No intent flags are added here; the context is used as given.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.family_recharge_record_info_activity;
    }

    @Override
    protected void initView() {
        imageType = findViewById(R.id.imageType);
        txtBusiness = findViewById(R.id.txtBusiness);
        txtPrice = findViewById(R.id.txtPrice);
        sbStatus = findViewById(R.id.sbStatus);
        sbTypeName = findViewById(R.id.sbTypeName);
        sbAccount = findViewById(R.id.sbAccount);
        sbTime = findViewById(R.id.sbTime);
        sbPay = findViewById(R.id.sbPay);
        sbOrderNumber = findViewById(R.id.sbOrderNumber);
        sbProfit = findViewById(R.id.sbProfit);
        sbIntegral = findViewById(R.id.sbIntegral);
    }

    @Override
    protected void initData() {
        getRechargeDetail();
    }

    /**
     * 获取充值详情
     */
    private void getRechargeDetail() {
        // The order id comes back from the intent extra under the shared key.
        EasyHttp.get(this)
                .api(new GetRechargeDetailApi().setOrder_id(getString(INTENT_KEY_ORDER_ID)))
                .request(new HttpCallback<HttpData<GetRechargeDetailApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetRechargeDetailApi.Bean> data) {
                        GetRechargeDetailApi.Bean bean = data.getData();
                        if (bean != null) {
                            // Any type other than 1, 2 or 3 keeps the load-failure image. For
                            // example, type 2 picks the electric tip and type 5 shows loadfail.
                            int imageTypeId = R.mipmap.loadfail;
                            if (bean.getType() == 1) {
                                imageTypeId = R.mipmap.ic_recharge_record_phone_tip;
                            } else if (bean.getType() == 2) {
                                imageTypeId = R.mipmap.ic_recharge_record_electric_tip;
                            } else if (bean.getType() == 3) {
                                imageTypeId = R.mipmap.ic_recharge_record_oil_tip;
                            }
                            // The placeholder is the same load-failure image, shown while the
                            // chosen resource loads.
                            GlideApp.with(getContext())
                                    .load(imageTypeId)
                                    .placeholder(R.mipmap.loadfail)
                                    .into(imageType);
                            txtBusiness.setText(bean.getBusiness());
                            txtPrice.setText(bean.getPrice());
                            sbStatus.setRightText(bean.getStatusName());
                            // The status colour from the server must be a string that
                            // Color.parseColor accepts, such as "#FF8800". Anything else makes it
                            // throw IllegalArgumentException.
                            sbStatus.setRightTextColor(Color.parseColor(bean.getStatusColor()));
                            sbTypeName.setRightText(bean.getName());
                            sbAccount.setRightText(bean.getAccount());
                            // The creation time, payment method, order number, profit ratio and
                            // integral are shown exactly as the bean returns them, with no
                            // formatting here.
                            sbTime.setRightText(bean.getCreatedAt());
                            sbPay.setRightText(bean.getPaymentMethod());
                            sbOrderNumber.setRightText(bean.getOrderId());
                            sbProfit.setRightText(bean.getProfitRatio());
                            sbIntegral.setRightText(bean.getIntegral());
                        }
                    }
                });
    }
}
