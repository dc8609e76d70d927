/*
 * Fills each business row with a default icon, cropped to fill and rounded, and a fixed score text
 * "4.5分" whose number is bold and whose unit is shrunk.
 */
package xdqc.com.like.ui.adapter;

import static android.graphics.Typeface.BOLD;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;
import xdqc.com.like.http.glide.GlideApp;

public class FragCollectionBusinessesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FragCollectionBusinessesAdapter() {
        super(R.layout.item_collection_businesses);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppCompatImageView imageIcon = helper.getView(R.id.imageIcon);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // bitmap; the other order would let the crop trim the rounded corners away. The dp_10
        // radius is truncated to int.
        GlideApp.with(getContext())
                .load(R.mipmap.ic_def)
                .transform(
                        new MultiTransformation<Bitmap>(
                                new CenterCrop(),
                                new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_10))
                        )
                )
                .into(imageIcon);

        TextView txtPoint = helper.getView(R.id.txt_point);
        // Span indices below are tied to this exact text: chars 0 to 2 are "4.5" and index 3 is
        // "分", so changing the string means changing the indices.
        Spannable ss = new SpannableString("4.5分");
        // Shrinks only index 3, the "分", to 55% of the normal size.
        ss.setSpan(new RelativeSizeSpan(0.55f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bolds indices 0 to 2, the "4.5".
        ss.setSpan(new StyleSpan(BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPoint.setText(ss);
    }
}
