/*
 * Guide pager adapter that loads three background drawables into its data when it is built, and
 * gives each page an ImageView showing the drawable at that page's position.
 */
package xdqc.com.like.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import xdqc.com.like.R;
import xdqc.com.like.app.AppAdapter;

public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);

        // Order of these calls sets page order; the position passed to onBindView indexes this
        // list.
        addItem(R.drawable.guide_1_bg);
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mImageView;

        private ViewHolder() {
            super(R.layout.guide_item);
            // The root of guide_item must itself be an ImageView, otherwise this cast throws
            // ClassCastException.
            mImageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            mImageView.setImageResource(getItem(position));
        }
    }
}
