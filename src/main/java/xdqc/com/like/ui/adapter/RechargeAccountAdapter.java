package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;

/**
 * Rows of the household accounts of one bill type (water, electric or gas): the bill type, the
 * account, its label.
 */
public final class RechargeAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /** The bill type, as FamilyRechargeActivity names it. */
    private final String mRechargeType;

    public RechargeAccountAdapter(String rechargeType) {
        super(R.layout.item_recharge_account);
        mRechargeType = rechargeType;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_recharge_account_title, getTypeName())
                .setText(R.id.txt_recharge_account_desc, "户号：" + item)
                .setText(R.id.txt_recharge_account_value, "我家");
    }

    private String getTypeName() {
        if ("electric".equals(mRechargeType)) {
            return "电费户号";
        } else if ("gas".equals(mRechargeType)) {
            return "燃气户号";
        } else if ("water".equals(mRechargeType)) {
            return "水费户号";
        }
        return "户号";
    }
}
