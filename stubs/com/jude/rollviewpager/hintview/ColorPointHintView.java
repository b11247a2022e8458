// Stand-in for jude's rollviewpager ColorPointHintView (not served by any registry): a row of round dots,
// the current page's dot in the focus colour, the others in the normal colour.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPointHintView extends LinearLayout {

    private final int mFocusColor;
    private final int mNormalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        mFocusColor = focusColor;
        mNormalColor = normalColor;
        setOrientation(HORIZONTAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
    }

    // 按页数放圆点
    public void initView(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dp(8), dp(8));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            addView(dot, lp);
        }
    }

    // 标出当前页
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? mFocusColor : mNormalColor);
            getChildAt(i).setBackground(d);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
