// Stands for the BGAPhotoPicker library's BGASortableNinePhotoLayout: a three-column photo grid on RecyclerView, with add, delete and drag to reorder.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Square cells, three a row: one per photo path with a "×" to delete it, then a "+" cell while
 * fewer than the maximum (9) are shown. Taps go to the delegate; a long press on a photo drags it
 * to another photo's place.
 */
public class BGASortableNinePhotoLayout extends RecyclerView {

    private static final int MAX_ITEM_COUNT = 9;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final PhotoAdapter mAdapter = new PhotoAdapter();
    private Delegate mDelegate;

    /**
     * Ignores every XML attribute, unlike the library's layout, which reads its bga_snpl_
     * attributes such as the span count, the maximum count and whether it is editable or sortable.
     * Here there are always 3 columns, a "+" cell and drag sorting, with text marks in place of
     * drawables.
     */
    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(mAdapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                return viewHolder.getItemViewType() == TYPE_ADD ? 0 : super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                if (to.getItemViewType() == TYPE_ADD) {
                    return false;
                }
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                Collections.swap(mPhotos, fromPosition, toPosition);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                if (mDelegate != null) {
                    mDelegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, fromPosition, toPosition, mPhotos);
                }
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * The shown photo paths, in their order.
     */
    public ArrayList<String> getData() {
        return mPhotos;
    }

    public void setData(ArrayList<String> photos) {
        mPhotos.clear();
        if (photos != null) {
            mPhotos.addAll(photos);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            mPhotos.addAll(photos);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        mPhotos.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Always 9 in this stub. The library's limit comes from its bga_snpl_maxItemCount attribute or
     * its setter, with 9 as the default.
     */
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    /**
     * The number of photos shown.
     */
    public int getItemCount() {
        return mPhotos.size();
    }

    /**
     * Hears taps on the cells and the end of a drag.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    /**
     * A cell as high as it is wide.
     */
    private static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private class PhotoAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return mPhotos.size() < MAX_ITEM_COUNT ? mPhotos.size() + 1 : mPhotos.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < mPhotos.size() ? TYPE_PHOTO : TYPE_ADD;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int gap = dp(4);
            SquareCell cell = new SquareCell(parent.getContext());
            cell.setPadding(gap, gap, gap, gap);
            cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (viewType == TYPE_ADD) {
                TextView add = new TextView(parent.getContext());
                add.setText("+");
                add.setGravity(Gravity.CENTER);
                add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                add.setTextColor(Color.GRAY);
                add.setBackgroundColor(0xFFF2F2F2);
                cell.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                ImageView photo = new ImageView(parent.getContext());
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(photo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView delete = new TextView(parent.getContext());
                delete.setText("×");
                delete.setGravity(Gravity.CENTER);
                delete.setTextColor(Color.WHITE);
                delete.setBackgroundColor(0x80000000);
                cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
            }
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ViewGroup cell = (ViewGroup) holder.itemView;
            if (holder.getItemViewType() == TYPE_ADD) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), mPhotos);
                        }
                    }
                });
                return;
            }
            ImageView photo = (ImageView) cell.getChildAt(0);
            Glide.with(photo).load(mPhotos.get(position)).into(photo);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (mDelegate != null && at >= 0) {
                        mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, at, mPhotos.get(at), mPhotos);
                    }
                }
            });
            cell.getChildAt(1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (mDelegate != null && at >= 0) {
                        mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, at, mPhotos.get(at), mPhotos);
                    }
                }
            });
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
