/*
 * Request descriptor with an empty path. Its Bean supplies fixed menu text and an image URL to
 * MenusFragment through the IBaseMenus interface.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

import xdqc.com.like.ui.fragment.common.MenusFragment;

public final class MenusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }



    public final static class Bean implements MenusFragment.IBaseMenus {

        @Override
        public String getMenuContext() {
            // Returns the four-letter text "null", not a null reference.
            return "null";
        }

        @Override
        public String getMenuImageUrl() {
            return "http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg";
        }
    }
}
