package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * The sign-in week, one cell a day: the points of the day and the day's number (items are the
 * days from "0").
 */
public final class TaskSignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TaskSignAdapter() {
        super(R.layout.item_task_sign);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_task_sign_value, "+10")
                .setText(R.id.txt_task_sign_day, "第" + (Integer.parseInt(item) + 1) + "天");
    }
}
