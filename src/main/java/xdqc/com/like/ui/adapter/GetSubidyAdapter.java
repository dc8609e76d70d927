/*
 * Binds each receivable subsidy row by showing its amount after "￥" and its latest claim time
 * after a fixed label.
 */
package xdqc.com.like.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;
import xdqc.com.like.http.api.CanReceiveListApi;

public class GetSubidyAdapter extends BaseQuickAdapter<CanReceiveListApi.Bean, BaseViewHolder> {
    public GetSubidyAdapter() {
        super(R.layout.item_get_subidy);
    }

    @Override
    protected void convert(BaseViewHolder holder, CanReceiveListApi.Bean item) {
        ((TextView)holder.getView(R.id.txtPrice)).setText("￥" + item.getAmount());
        ((TextView)holder.getView(R.id.txtTime)).setText("最迟领取时间：" + item.getLastTime());
    }
}
