/*
 * Request descriptor with an empty API path, whose nested Bean supplies one menu entry to
 * MenusFragment through IBaseMenus: it reports fixed menu text and a fixed remote image address.
 */
package com.EVVEZO.laikeNewLife.httpRequest.api;

import com.hjq.http.config.IRequestApi;

import xdqc.com.like.ui.fragment.common.MenusFragment;

public final class MenusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    /**
     * 菜单 使用
     */
    public final static class Bean implements MenusFragment.IBaseMenus {

        @Override
        public String getMenuContext() {
            // Returns the four-letter string null, not a null reference, so the menu shows that
            // word as text.
            return "null";
        }

        @Override
        public String getMenuImageUrl() {
            return "http://p1.so.qhimgs1.com/t017396e7850e93b0e1.jpg";
        }
    }
}
