/*
 * Fills each goods card in a two-column grid: it sets the card's width to half the usable screen
 * width, shows a title with a leading tag image, and shows a price whose whole-number part is
 * enlarged.
 */
package xdqc.com.like.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;

import xdqc.com.like.R;
import xdqc.com.like.utils.DensityUtil;
import xdqc.com.like.utils.TextAndPictureUtil;

public class FragGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Zero means not yet computed; after the first bind it holds the card width in pixels for the
     * whole adapter.
     */
    int itemWidth = 0;

    public FragGoodsAdapter() {
        super(R.layout.item_frag_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (itemWidth == 0) {
            // Screen width minus 30dp, halved for two columns; if getDensityWidth gives 1080 and
            // dp2px gives 90, each card is (1080 - 90) / 2 = 495 pixels wide.
            itemWidth = (DensityUtil.getDensityWidth(getContext()) - DensityUtil.dp2px(getContext(), 30.0f)) / 2;
        }

        CardView cv_item = helper.getView(R.id.cv_item);
        ViewGroup.LayoutParams layoutParams = cv_item.getLayoutParams();
        // Writes the width into the card's current layout params object instead of creating new
        // params.
        layoutParams.width = itemWidth;

        TextView txt_title = helper.getView(R.id.txt_title);
        txt_title.setText(TextAndPictureUtil.getText(getContext(), "【无机黑豆】营养无机黑豆滋养身体 黑亮头发", R.mipmap.ic_frag_good_self_tip, getContext().getResources().getDimensionPixelSize(R.dimen.dp_32), getContext().getResources().getDimensionPixelSize(R.dimen.dp_15)));

        TextView txt_price = helper.getView(R.id.txt_price);
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String price = "￥" + df.format(199.9);//返回的是String类型的
        Spannable ss = new SpannableString(price);
        // On "￥199.90" (length 7) the span covers indices 1 to 5, so "199." is drawn at 1.5 times
        // the size and "90" stays normal.
        ss.setSpan(new RelativeSizeSpan(1.5f), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_price.setText(ss);
    }
}
