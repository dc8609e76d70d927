package xdqc.com.like.support;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list item of a multi-layout adapter: its type picks the layout.
 */
public class MultipleItemChildEntity implements MultiItemEntity {

    private final int mItemType;

    public MultipleItemChildEntity(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
