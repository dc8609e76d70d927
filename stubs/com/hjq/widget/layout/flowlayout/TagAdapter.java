// Stands for hjq widget's TagAdapter: supplies the data and the tag views of a TagFlowLayout.
package com.hjq.widget.layout.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Holds the tag data; {@link #getView} makes the view of one tag. After the data changes,
 * {@link #notifyDataChanged()} has the layout build all tag views again.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public List<T> getMTagDatas() {
        return mTagDatas;
    }

    public void setMTagDatas(List<T> datas) {
        mTagDatas = datas;
    }

    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int count() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T item(int position) {
        return mTagDatas.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
