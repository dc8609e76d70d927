// Stands for the hjq shape library's ShapeDrawableBuilder: builds a rounded solid background for a view.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Collects the corner radius and fill colour, then {@link #intoBackground()} sets the drawable as
 * the view's background.
 */
public final class ShapeDrawableBuilder {

    private final View mView;
    private float mRadius;
    private int mSolidColor;

    public ShapeDrawableBuilder(View view) {
        mView = view;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        mRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mRadius);
        drawable.setColor(mSolidColor);
        mView.setBackground(drawable);
    }
}
