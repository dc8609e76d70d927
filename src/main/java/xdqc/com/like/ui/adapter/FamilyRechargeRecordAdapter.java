/*
 * Binds one recharge record per row: it picks a type icon, shows the status name in the color the
 * record supplies, and fills in account, name, price, creation time and a prefixed order number.
 */
package xdqc.com.like.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;
import xdqc.com.like.http.api.GetRechargeListApi;
import xdqc.com.like.http.glide.GlideApp;

public class FamilyRechargeRecordAdapter extends BaseQuickAdapter<GetRechargeListApi.Bean, BaseViewHolder> {
    public FamilyRechargeRecordAdapter() {
        super(R.layout.item_family_recharge_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetRechargeListApi.Bean item) {
        AppCompatImageView imageType = holder.getView(R.id.imageType);
        // Starts as the fallback image, so any type other than 1, 2 or 3 keeps loadfail.
        int resId = R.mipmap.loadfail;
        if (item.getType() == 1) {
            resId = R.mipmap.ic_recharge_record_phone_tip;
        } else if (item.getType() == 2) {
            resId = R.mipmap.ic_recharge_record_electric_tip;
        } else if (item.getType() == 3) {
            resId = R.mipmap.ic_recharge_record_oil_tip;
        }
        // Loads a local resource id through Glide; the placeholder is shown until the chosen image
        // is ready.
        GlideApp.with(getContext())
                .load(resId)
                .placeholder(R.mipmap.loadfail)
                .into(imageType);

        TextView txtStatus = holder.getView(R.id.txtStatus);
        txtStatus.setText(item.getStatusName());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // getStatusColor must hold a form such as #RRGGBB.
        txtStatus.setTextColor(Color.parseColor(item.getStatusColor()));

        ((TextView)holder.getView(R.id.txtAccount)).setText(item.getAccount());
        ((TextView)holder.getView(R.id.txtName)).setText(item.getName());
        ((TextView)holder.getView(R.id.txtPrice)).setText(item.getPrice());
        ((TextView)holder.getView(R.id.txtTime)).setText(item.getCreatedAt());
        ((TextView)holder.getView(R.id.txtOrderId)).setText("订单号：" + item.getOrderId());
    }
}
