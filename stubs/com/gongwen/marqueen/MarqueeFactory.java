// Stands for the Marqueen library's MarqueeFactory: makes one item view per data entry for a MarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses make the view of one entry; setData makes the views of all entries and hands them to
 * the MarqueeView that shows this factory.
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<E> mDatas = new ArrayList<>();
    private final List<T> mViews = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mDatas.clear();
        mViews.clear();
        if (datas != null) {
            for (E data : datas) {
                mDatas.add(data);
                mViews.add(generateMarqueeItemView(data));
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    List<T> getMarqueeViews() {
        return mViews;
    }

    List<E> getData() {
        return mDatas;
    }

    void attach(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
