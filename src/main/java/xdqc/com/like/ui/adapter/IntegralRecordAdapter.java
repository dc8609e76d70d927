package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of the points record: what earned the points, the entry number, the points.
 */
public final class IntegralRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IntegralRecordAdapter() {
        super(R.layout.item_integral_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_integral_title, "签到奖励")
                .setText(R.id.txt_integral_desc, "第" + item + "条记录")
                .setText(R.id.txt_integral_value, "+10积分");
    }
}
