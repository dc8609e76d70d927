// Stands for the RecyclerCoverFlow library: a horizontal RecyclerView that snaps an item to the centre, items overlapping and fading aside.
package recycler.coverflow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Items sit in a row and a fling ends with one in the centre, the selected one. The interval
 * ratio sets the distance between item centres as a share of the item width (below 1 they
 * overlap, the centre one drawn on top). With alpha items on, an item fades towards half opacity
 * as it moves one interval away from the centre.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private float mIntervalRatio = 1f;
    private boolean mAlphaItem;
    private int mSelectedPos;

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSnapHelper.attachToRecyclerView(this);
        setChildrenDrawingOrderEnabled(true);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int width = view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getMeasuredWidth();
                // Half the change of the distance between centres on each side.
                int side = Math.round(width * (mIntervalRatio - 1f) / 2f);
                outRect.set(side, 0, side, 0);
            }
        });
    }

    public void setAlphaItem(boolean alphaItem) {
        mAlphaItem = alphaItem;
        updateAlpha();
    }

    public void setIntervalRatio(float intervalRatio) {
        mIntervalRatio = intervalRatio;
        invalidateItemDecorations();
    }

    /**
     * The adapter position of the item in the centre.
     */
    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View center = mSnapHelper.findSnapView(getLayoutManager());
            if (center != null) {
                mSelectedPos = getChildAdapterPosition(center);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateAlpha();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateAlpha();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int center = centerChild();
        if (center < 0) {
            return i;
        }
        // Those left of the centre in order, then those right of it from the far end, the centre last.
        if (i < center) {
            return i;
        }
        if (i < childCount - 1) {
            return childCount - 1 - (i - center);
        }
        return center;
    }

    private int centerChild() {
        int center = -1;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(distanceFromCenter(getChildAt(i)));
            if (distance < best) {
                best = distance;
                center = i;
            }
        }
        return center;
    }

    private int distanceFromCenter(View child) {
        return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
    }

    private void updateAlpha() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float interval = Math.max(1f, child.getWidth() * mIntervalRatio);
            float away = Math.min(1f, Math.abs(distanceFromCenter(child)) / interval);
            child.setAlpha(mAlphaItem ? 1f - away / 2f : 1f);
        }
    }
}
