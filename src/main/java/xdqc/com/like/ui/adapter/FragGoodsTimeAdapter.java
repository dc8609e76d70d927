/*
 * Fills each timed-goods row with a title led by a tag image, a price whose whole-number part is
 * enlarged, and a struck-through old price. All the values shown are fixed in the code.
 */
package xdqc.com.like.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;

import xdqc.com.like.R;
import xdqc.com.like.utils.TextAndPictureUtil;

public class FragGoodsTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int itemWidth = 0;

    public FragGoodsTimeAdapter() {
        super(R.layout.item_goods_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView txt_title = helper.getView(R.id.txt_title);
        // The two dimension arguments are pixel sizes from dp_32 and dp_15 that TextAndPictureUtil
        // uses for the inline image.
        txt_title.setText(TextAndPictureUtil.getText(getContext(), "【无机黑豆】营养无机黑豆滋养身体 黑亮头发", R.mipmap.ic_frag_good_self_tip, getContext().getResources().getDimensionPixelSize(R.dimen.dp_32), getContext().getResources().getDimensionPixelSize(R.dimen.dp_15)));
        TextView txt_price = helper.getView(R.id.txt_price);
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String price = "￥" + df.format(199.9);//返回的是String类型的
        Spannable ss = new SpannableString(price);
        // "0.00" turns 199.9 into "199.90", so "￥199.90" has length 7 and the span 1 to 5 enlarges
        // "199." while the last two digits stay small.
        ss.setSpan(new RelativeSizeSpan(1.5f), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_price.setText(ss);
        TextView txt_price_old = helper.getView(R.id.txt_price_old);
        String price_old = "￥" + df.format(30.0);//返回的是String类型的
        Spannable oss = new SpannableString(price_old);
        // Strikethrough spans the whole old price, "￥30.00", from 0 to its length.
        oss.setSpan(new StrikethroughSpan(), 0, oss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_price_old.setText(oss);
    }
}
