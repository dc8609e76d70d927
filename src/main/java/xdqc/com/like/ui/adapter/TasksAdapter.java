/*
 * Binds each string item into a task row. The title is the fixed "每日任务", the item is appended to
 * "任务", and the action text is always "去完成".
 */
package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of the task list: a task, its number, its reward.
 */
public final class TasksAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TasksAdapter() {
        super(R.layout.item_task);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_task_title, "每日任务")
                .setText(R.id.txt_task_desc, "任务" + item)
                .setText(R.id.txt_task_value, "去完成");
    }
}
