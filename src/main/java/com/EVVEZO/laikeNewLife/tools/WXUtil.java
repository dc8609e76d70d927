package com.EVVEZO.laikeNewLife.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands payments and mini programs to the WeChat app. */
public class WXUtil {

    private static final String TAG = "WXUtil";

    /**
     * Opens WeChat Pay for an order the server prepared. payJson holds the server's pay
     * parameters: appid, partnerid, prepayid, package, noncestr, timestamp, sign. The result comes
     * back from WeChat to the app's WXPayEntryActivity; nothing is paid here.
     */
    public static void wxPay(Context context, String payJson) {
        if (!MyApplication.wx_api.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信后再进行支付", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(payJson);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            if (!MyApplication.wx_api.sendReq(req)) {
                Toast.makeText(context, "微信支付调起失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e(TAG, "pay parameters unreadable: " + e.getMessage());
            Toast.makeText(context, "支付参数错误", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the released WeChat mini program miniProgramId (its gh_ user name) at path. */
    public static void appletWeChat(Context context, String miniProgramId, String path) {
        if (!MyApplication.wx_api.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信后再打开小程序", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        MyApplication.wx_api.sendReq(req);
    }
}
