package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of an asset flow (subsidy, shopping card, pin money, consumption): what moved the balance,
 * the entry number, the amount.
 */
public final class MyAssetsFragCommonItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyAssetsFragCommonItemAdapter() {
        super(R.layout.item_my_assets_common);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_assets_title, "账户变动")
                .setText(R.id.txt_assets_desc, "第" + item + "笔")
                .setText(R.id.txt_assets_value, "+0.00");
    }
}
