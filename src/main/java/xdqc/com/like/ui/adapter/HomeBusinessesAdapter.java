/*
 * Fills each home business card with a default icon, cropped to fill and rounded, and a score
 * "4.5分" with a bold number and a smaller unit, and makes the card open the business info screen
 * when tapped.
 */
package xdqc.com.like.ui.adapter;

import static android.graphics.Typeface.BOLD;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xdqc.com.like.R;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.ui.activity.business.BusinessInfoActivity;

public class HomeBusinessesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeBusinessesAdapter() {
        super(R.layout.item_home_businesses);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The listener is set again on every bind, replacing the one left on a recycled view; the
        // intent carries no extras, so every card opens the same screen.
        helper.getView(R.id.cv_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BusinessInfoActivity.class);
                // The adapter's context may not be an Activity, and starting an activity from a
                // non-activity context without FLAG_ACTIVITY_NEW_TASK throws an
                // AndroidRuntimeException.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        AppCompatImageView imageIcon = helper.getView(R.id.imageIcon);
        // CenterCrop runs first and RoundedCorners second, so the corners are rounded on the
        // cropped image rather than cut off by a later crop.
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
        // Span indices depend on this exact text: 0 to 2 is "4.5" and 3 is "分".
        Spannable ss = new SpannableString("4.5分");
        // Shrinks only "分" to 55% so the unit sits smaller beside the score.
        ss.setSpan(new RelativeSizeSpan(0.55f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPoint.setText(ss);
    }
}
