/*
 * Looks up two views of a MainActivity by resource id and stores them in its fields, then clears
 * those fields on unbind. The one-argument constructor searches the window's decor view. Unbind
 * may run only once: a second call throws IllegalStateException because the target reference is
 * already null.
 */
package com.EVVEZO.laikeNewLife.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.EVVEZO.laikeNewLife.R;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another class, so the
        // layout must contain a GifImageView and a TextView with these ids.
        target.img_bottom00=Utils.findRequiredViewAsType(source,R.id.img_bottom00,"field 'img_bottom00'",GifImageView.class);
        target.tv_bottom_00=Utils.findRequiredViewAsType(source,R.id.tv_bottom_00,"field 'tv_bottom_00'", TextView.class);

    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_bottom00=null;
        target.tv_bottom_00=null;


    }
}
