/*
 * Binds each string item into a shopping-card row. The title is the fixed "购物卡", the item is shown
 * inside "第…张", and the value is always "￥50.00".
 */
package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of the shopping-card tab: a card entry, its number, its value.
 */
public final class PinShopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PinShopAdapter() {
        super(R.layout.item_pin_shop);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_pin_shop_title, "购物卡")
                .setText(R.id.txt_pin_shop_desc, "第" + item + "张")
                .setText(R.id.txt_pin_shop_value, "￥50.00");
    }
}
