package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of the pin-money tab: a group-buying entry, its number, the pin money it gives.
 */
public final class PinMoneyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PinMoneyAdapter() {
        super(R.layout.item_pin_money);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_pin_money_title, "拼团得来拼金")
                .setText(R.id.txt_pin_money_desc, "第" + item + "期")
                .setText(R.id.txt_pin_money_value, "￥10.00");
    }
}
