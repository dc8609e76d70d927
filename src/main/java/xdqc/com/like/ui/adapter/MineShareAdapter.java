package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of the share list: an invited friend, the entry number, the reward.
 */
public final class MineShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MineShareAdapter() {
        super(R.layout.item_mine_share);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_share_title, "邀请好友")
                .setText(R.id.txt_share_desc, "第" + item + "位好友")
                .setText(R.id.txt_share_value, "+5.00");
    }
}
