// Stands for the VerticalRollingTextView library's DataSetAdapter: the items of a rolling text and the text shown for each.
package com.xiaosu.view.text;

import java.util.List;

public abstract class DataSetAdapter<T> {

    private final List<T> mData;

    public DataSetAdapter(List<T> data) {
        mData = data;
    }

    /**
     * The text shown for an item.
     */
    protected abstract CharSequence text(T obj);

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public CharSequence getText(int index) {
        return text(mData.get(index));
    }
}
