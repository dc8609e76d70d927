/*
 * Binds each string item into a group-buying record row. The title is the fixed "拼团记录", the item
 * is shown inside "第…期", and the state is always "已完成".
 */
package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of the group-buying record: the group, its number, its state.
 */
public final class PinRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PinRecordAdapter() {
        super(R.layout.item_pin_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_pin_record_title, "拼团记录")
                .setText(R.id.txt_pin_record_desc, "第" + item + "期")
                .setText(R.id.txt_pin_record_value, "已完成");
    }
}
