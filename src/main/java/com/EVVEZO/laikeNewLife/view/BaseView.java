package com.EVVEZO.laikeNewLife.view;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A piece of UI that is not a View itself (a list footer, a download prompt): the subclass inflates
 * content_view with inflater and hands it out through getContentView(); clicks in it come to
 * onClick.
 */
public abstract class BaseView implements View.OnClickListener {

    protected LayoutInflater inflater;
    protected View content_view;

    public abstract View getContentView();
}
