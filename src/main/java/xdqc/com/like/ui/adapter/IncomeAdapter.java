package xdqc.com.like.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;
import xdqc.com.like.http.api.IncomeListApi;

/**
 * Rows of an income list: the kind's icon and name, the time and the amount, as the server sent
 * them.
 */
public final class IncomeAdapter extends BaseQuickAdapter<IncomeListApi.Bean, BaseViewHolder> {

    public IncomeAdapter() {
        super(R.layout.item_income);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeListApi.Bean item) {
        holder.setImageResource(R.id.image_income_tip, item.getImageTipResId())
                .setText(R.id.txt_income_type, item.getTypeName())
                .setText(R.id.txt_income_time, item.getCreatedAt())
                .setText(R.id.txt_income_amount, item.getAmount());
    }
}
