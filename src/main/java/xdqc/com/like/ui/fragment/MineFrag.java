/*
 * Builds the profile tab: cached user details, income figures, a grid of service shortcuts and a
 * set of buttons that open other screens. Each time the tab resumes it shows either the logged-in
 * or the logged-out group, and when logged in it fetches the income figures. initData first draws
 * the cached user from LocalData and then requests fresh user info. getUserInfo stores its reply
 * back into LocalData's login object and redraws through setUserInfo, so the cached copy and the
 * views stay in step. Pull-to-refresh repeats both requests, and clicks on every registered id
 * arrive in onClick.
 */
package xdqc.com.like.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.LocalData;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.http.api.PerIncomeApi;
import xdqc.com.like.http.api.UserInfoApi;
import xdqc.com.like.http.api.bean.LoginUserProxy;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.ui.activity.OnlineServiceActivity;
import xdqc.com.like.ui.activity.mine.CollectionActivity;
import xdqc.com.like.ui.activity.mine.DataActivity;
import xdqc.com.like.ui.activity.mine.FamilyRechargeActivity;
import xdqc.com.like.ui.activity.mine.MeITuanExchangeActivity;
import xdqc.com.like.ui.activity.mine.MyAssetsActivity;
import xdqc.com.like.ui.activity.mine.OpenVipPowerActivity;
import xdqc.com.like.ui.activity.mine.PhoneRechargeActivity;
import xdqc.com.like.ui.activity.mine.ShareActivity;
import xdqc.com.like.ui.activity.mine.VipPowerActivity;
import xdqc.com.like.ui.activity.setting.SettingActivity;
import xdqc.com.like.utils.ClipboardUtils;

public final class MineFrag extends TitleBarFragment {

    /**
     * Takes no arguments, so every instance is the same and what it shows depends only on
     * LocalData and the server replies.
     */
    public static MineFrag newInstance() {
        return new MineFrag();
    }

    TextView txt_user_phone;
    TextView txt_get_vip;
    SmartRefreshLayout smartRereshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine;
    }
    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        // This runs on every resume, not only the first, so income is fetched again whenever the
        // tab comes back into view while logged in.
        if (isLogin()){
            findViewById(R.id.line_logined).setVisibility(View.VISIBLE);
            findViewById(R.id.line_unlogined).setVisibility(View.GONE);
            getPerincome();
        }else{
            findViewById(R.id.line_logined).setVisibility(View.GONE);
            findViewById(R.id.line_unlogined).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(requireActivity(),findViewById(R.id.view_top)); //margin top导航栏
        // Each listed id is routed to onClick below; an id left out of this list never reaches it.
        setOnClickListener(R.id.image_data,R.id.image_mes,R.id.image_set,R.id.line_unlogined
                ,R.id.relPersonData
                ,R.id.txtOpenVipPower
                ,R.id.txt_home_mine_integral
                ,R.id.txt_home_mine_order
                ,R.id.txt_home_mine_share
                ,R.id.txt_home_mine_money
                ,R.id.image_vip_power
                ,R.id.cv_share_friend
                ,R.id.cv_new_user
                ,R.id.cv_online_service
                ,R.id.cv_get_money
                ,R.id.txtMyWordCopy
                ,R.id.txtMyWordOnly
        );
        smartRereshLayout=(SmartRefreshLayout)findViewById(R.id.smartRereshLayout);
        txt_get_vip=(TextView) findViewById(R.id.txt_get_vip);
        txt_user_phone=(TextView) findViewById(R.id.txt_user_phone);

        image_vip_tip=(AppCompatImageView) findViewById(R.id.image_vip_tip);
        image_user_photo=(AppCompatImageView) findViewById(R.id.image_user_photo);

        txtIntegral=(TextView) findViewById(R.id.txtIntegral);
        txtLK=(TextView) findViewById(R.id.txtLK);
        txtProfit=(TextView) findViewById(R.id.txtProfit);
        txtMyWord=(TextView) findViewById(R.id.txtMyWord);
        // A pull fires both requests, but only the user-info reply finishes the refresh.
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserInfo();
                getPerincome();
            }
        });
        vp_home_mine_service=(RecyclerView) findViewById(R.id.vp_home_mine_service);
        // Each row draws its icon center-cropped and then cut to a circle, with the label taken
        // from the item's hint text.
        BaseQuickAdapter<LocalData.HomeMineServiceBean, BaseViewHolder> adapter=new BaseQuickAdapter<LocalData.HomeMineServiceBean, BaseViewHolder>(R.layout.item_home_mine_service) {
            @Override
            protected void convert(BaseViewHolder helper, LocalData.HomeMineServiceBean item) {
                AppCompatImageView image_icon=helper.getView(R.id.image_icon);
                GlideApp.with(getContext()).load(item.getImgSrc()).transform(new MultiTransformation(new CenterCrop(),new CircleCrop())).into(image_icon);
                TextView txt_name=helper.getView(R.id.txt_name);
                txt_name.setText(item.getTextHint());

            }
        };
        vp_home_mine_service.setAdapter(adapter);
        // Rows follow the order of the list from LocalData.getHomeMineServiceBeans, and the
        // positions in the click switch refer to that order.
        adapter.addData(LocalData.getHomeMineServiceBeans());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every tap shows its position. Only positions 0, 1, 4, 5, 6 and 13 also open a
                // screen; any other position stops after the toast.
                toast("position="+position);
                switch (position){
                    case 0: //订单/兑换
                        startActivity(MeITuanExchangeActivity.class);
                        break;
                    case 1: //手机充值
                        PhoneRechargeActivity.start(getContext());
                        break;
                    case 4:  //供水
                        // Positions 4 to 6 share one recharge screen and differ only in the type
                        // string they pass: water, gas or electric.
                        FamilyRechargeActivity.start(getContext(),"water");
                        break;
                    case 5: //燃气缴费
                        FamilyRechargeActivity.start(getContext(),"gas");
                        break;
                    case 6: //电费充值
                        FamilyRechargeActivity.start(getContext(),"electric");
                        break;
                    case 13:
                        startActivity(CollectionActivity.class);
                        break;
                }
            }
        });
    }
    RecyclerView vp_home_mine_service;
    @Override
    protected void initData() {
        // Drawing the cached user first fills the header straight away; the fresh reply from
        // getUserInfo then redraws it.
        if (isLogin()){
            setUserInfo();
            getUserInfo();
        }
    }
    AppCompatImageView image_vip_tip;AppCompatImageView image_user_photo;
    TextView txtIntegral;
    TextView txtLK;
    TextView txtProfit;
    TextView txtMyWord;         //我的专属码
    private void setUserInfo() {
        // Callers reach this only when logged in or after checking the cached login object,
        // because it is dereferenced here without a null check.
        LoginUserProxy loginUserInfo = LocalData.getLoginUserInfo();
        LoginUserProxy.CurrentUserInfoBean userinfo = loginUserInfo.getUserinfo();
        String phone=loginUserInfo.getPhone();
        // Keeps the first three and last four characters around a fixed mask, so 12345678901
        // becomes 123****8901. A phone string shorter than four characters makes substring throw.
        txt_user_phone.setText(phone.substring(0,3)+"****"+phone.substring(phone.length()-4,phone.length()));
        if (userinfo!=null){
            // The partner level is shifted down by one to choose the drawable level: level 1
            // selects 0, and level 3 selects 2.
            image_vip_tip.getDrawable().setLevel(userinfo.getPartner_level()-1);
            txtMyWord.setText(userinfo.getInvite_code());
        }
        //头像
        GlideApp.with(getContext()).load(loginUserInfo.getAvatar()).transform(new MultiTransformation(new CenterCrop(),new CircleCrop())).into(image_user_photo);

    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The integral, order and VIP-power entries all open
        // the same VIP screen.
        int i = view.getId();
        if (i == R.id.image_data) {
            startActivity(DataActivity.class);

        } else if (i == R.id.image_mes) {

        } else if (i == R.id.image_set) {
            startActivity(SettingActivity.class);

        } else if (i == R.id.line_unlogined) {
            ARouter.getInstance().build("/app/LoginAct").navigation();

        } else if(i ==R.id.relPersonData){

        } else if(i ==R.id.txtOpenVipPower){
            // The listener's onSucceed only shows a toast; the header is not reloaded after
            // membership is opened.
            OpenVipPowerActivity.start(getAttachActivity(), new OpenVipPowerActivity.OnOpenVipPowerListener() {
                @Override
                public void onSucceed() {
                    toast("开通会员成功。。。");
                }
            });
        }else if(i ==R.id.txt_home_mine_integral){      //升级VIP
            VipPowerActivity.start(getActivity());
        } else if(i ==R.id.txt_home_mine_order){
            VipPowerActivity.start(getActivity());
        } else if(i==R.id.txt_home_mine_share){
            startActivity(ShareActivity.class);
        } else if(i==R.id.txt_home_mine_money){
            MyAssetsActivity.start(getActivity());
        } else if(i==R.id.image_vip_power){
            VipPowerActivity.start(getActivity());
        } else if(i==R.id.cv_share_friend){     //邀请好友
            ARouter.getInstance().build("/app/InviteFriendsActivity").navigation();

        } else if(i==R.id.cv_new_user){        //新人有礼
            ARouter.getInstance().build("/app/TutorialActivity").navigation();
        } else if(i==R.id.cv_online_service){
            startActivity(OnlineServiceActivity.class);
        } else if(i==R.id.cv_get_money){        //提现
            // The withdrawal screen is opened with an int extra named type set to 0.
            ARouter.getInstance().build("/app/MyAssetsWithDrawalActivity").withInt("type",0).navigation();
        } else if(i==R.id.txtMyWordCopy){        //复制我的专属码
            // The code comes from the cached login object; when no user info is cached, nothing is
            // copied and no toast appears.
            LoginUserProxy.CurrentUserInfoBean userinfo = LocalData.getLoginUserInfo().getUserinfo();
            if (userinfo!=null){
                ClipboardUtils.copyText(getContext(), userinfo.getInvite_code());
                toast("复制成功");
            }
        } else if(i==R.id.txtMyWordOnly){        //申请专属码
            ARouter.getInstance().build("/app/ApplyUniqueCodeActivity").navigation();
        }
    }

    private void getUserInfo(){
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<LoginUserProxy.CurrentUserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginUserProxy.CurrentUserInfoBean> data) {
                        // The refresh is finished on both success and failure, so the pull
                        // indicator ends once this reply arrives, whatever the income request
                        // does.
                        if (smartRereshLayout!=null)
                            smartRereshLayout.finishRefresh();
                        // The reply is kept only when a cached login object exists. Its user info
                        // is replaced, the object is saved back through setUser, and the header is
                        // redrawn from it.
                        if (data!=null) if (LocalData.getLoginUserInfo()!=null){
                            LocalData.getLoginUserInfo().setUserinfo(data.getData());
                            LocalData.setUser(LocalData.getLoginUserInfo());
                            setUserInfo();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base failure handling runs first, then the refresh indicator is
                        // stopped so that a failed pull does not keep spinning.
                        super.onFail(e);
                        if (smartRereshLayout!=null)
                            smartRereshLayout.finishRefresh();
                    }

                });
    }
    private void getPerincome(){
        EasyHttp.get(this)
                .api(new PerIncomeApi())
                .request(new HttpCallback<HttpData<PerIncomeApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PerIncomeApi.Bean> data) {
                        // The amounts are written as text exactly as received: today's, this
                        // month's and last month's go into the three summary fields. A null body
                        // leaves the old figures on screen.
                        if (data!=null)
                            if (data.getData()!=null){
                                PerIncomeApi.Bean income = data.getData();
                                txtIntegral.setText(income.getToday_pre_amount());
                                txtLK.setText(income.getMonth_pre_amount());
                                txtProfit.setText(income.getLast_month_pre_amount());
                            }
                    }

                });
    }
}
