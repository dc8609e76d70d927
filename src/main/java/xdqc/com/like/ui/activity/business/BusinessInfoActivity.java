/*
 * Shows a merchant's details screen. initView binds the banner and text views and sends taps on
 * the phone, address, collect and share views to onClick. initData then styles the banner's
 * indicator, loads three fixed image addresses into the banner through Glide, and opens a
 * full-screen preview when a slide is tapped. The phone row opens the system dialer with a number
 * filled in. The title bar's right button drops down a one-item list, and the chosen item is shown
 * as a toast.
 */
package xdqc.com.like.ui.activity.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.hjq.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.ui.activity.ImagePreviewActivity;
import xdqc.com.like.ui.popup.ListPopup;

/**
 * desc:商家信息
 */
public final class BusinessInfoActivity extends AppActivity {

    BGABanner banner;
    TextView txtName;
    TextView txtType;
    TextView txtTime;
    TextView txtPhone;
    TextView txtAddress;
    CheckBox cbCollection;
    TextView txtShare;

    @Override
    protected int getLayoutId() {
        return R.layout.business_info_activity;
    }

    @Override
    protected void initView() {
        // Turns dark status-bar text off, so status-bar text and icons use light colors on this
        // screen.
        getStatusBarConfig().statusBarDarkFont(false).init();
        banner = findViewById(R.id.banner);
        txtName = findViewById(R.id.txtName);
        txtType = findViewById(R.id.txtType);
        txtTime = findViewById(R.id.txtTime);
        txtPhone = findViewById(R.id.txtPhone);
        txtAddress = findViewById(R.id.txtAddress);
        cbCollection = findViewById(R.id.cbCollection);
        txtShare = findViewById(R.id.txtShare);
        // Only these four views get click routing; the name, type and time fields only display
        // text.
        setOnClickListener(txtPhone, txtAddress, cbCollection, txtShare);
    }

    @Override
    protected void initData() {
        // Padding is added only when the indicator view is found and is a TextView; a null lookup
        // fails instanceof and is skipped.
        final View view = banner.findViewById(R.id.banner_indicatorId);
        if (view instanceof TextView) {
            // Padding is 3dp top and bottom and 10dp left and right, converted to pixels for the
            // screen density.
            final int tb = getResources().getDimensionPixelSize(R.dimen.dp_3);
            final int lr = getResources().getDimensionPixelSize(R.dimen.dp_10);
            view.setPadding(lr, tb, lr, tb);
        }
        // Each slide is an AppCompatImageView, and its model is an image address string that Glide
        // loads with the activity context.
        banner.setAdapter((BGABanner.Adapter<AppCompatImageView, String>) (banner, itemView, model, position) -> GlideApp.with(getContext())
        .load(model)
        .into(itemView));

        // The same list feeds both the banner and the preview, so the position reported on a click
        // indexes straight into it.
        final List<String> bannerPaths = new ArrayList<>();
        bannerPaths.add("http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg");
        bannerPaths.add("http://p1.so.qhimgs1.com/t0124e1ae9212f3b791.jpg");
        bannerPaths.add("http://p1.so.qhimgs1.com/t01950fe11892797c11.jpg");
        // Passing null for the tips leaves the slides without captions.
        banner.setData(bannerPaths, null);

        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Position is the tapped slide's index; for example, tapping the second slide
                // opens the preview at index 1 of the three paths.
                ImagePreviewActivity.start(getActivity(), bannerPaths, position);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtPhone:
                Uri uri = Uri.parse("tel:" + "400-000-0000");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.txtAddress:
                break;
            case R.id.cbCollection:
                break;
            case R.id.txtShare:
                break;
        }
    }

    @SingleClick
    @Override
    public void onRightClick(View view) {
        // There is a single option, so position is always 0 and data is that option's text, which
        // the toast shows.
        final String[] duty = new String[]{"举报该商家"};
        ListPopup.Builder followBuilder = new ListPopup.Builder(this)
                .setList(duty)
                .setListener(new ListPopup.OnListener<String>() {
                    @Override
                    public void onSelected(BasePopupWindow popupWindow, int position, String data) {
                        toast(data);
                    }
                });
        // The popup is anchored below the tapped title-bar view.
        followBuilder.showAsDropDown(view);
    }
}
