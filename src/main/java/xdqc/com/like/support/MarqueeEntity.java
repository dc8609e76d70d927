package xdqc.com.like.support;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a marquee: the entries shown side by side in it.
 */
public class MarqueeEntity<T> {

    private final List<T> mEntities = new ArrayList<>();

    /** The row's entries; callers add to this list. */
    public List<T> getEntities() {
        return mEntities;
    }

    @Override
    public String toString() {
        return mEntities.toString();
    }
}
