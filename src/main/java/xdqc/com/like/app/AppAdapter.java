/*
 * Keeps the items in its own list and leaves each row to a ViewHolder subclass, which inflates its
 * layout and binds by position. The adapter remembers the RecyclerView it is attached to, so
 * holders can use it as the parent when inflating. ViewHolder is an inner class, so each holder
 * reaches the adapter's context and list.
 */
package xdqc.com.like.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. Subclasses make holders that inflate their own
 * layout and bind by position.
 */
public abstract class AppAdapter<T> extends RecyclerView.Adapter<AppAdapter<?>.ViewHolder> {

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;

    public AppAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addItem(T item) {
        mData.add(item);
        // Only the new last position is announced, so existing rows are not rebound.
        notifyItemInserted(mData.size() - 1);
    }

    public T getItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException.
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppAdapter<?>.ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept as the parent for inflating rows; cleared again on detach.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * If the adapter is not attached yet, the parent is null and the layout root's layout_
         * attributes are dropped.
         */
        public ViewHolder(@LayoutRes int id) {
            // Inflated against the list so the layout keeps its own size.
            this(LayoutInflater.from(mContext).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        public abstract void onBindView(int position);
    }
}
