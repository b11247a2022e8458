// Stand-in for hyphenate easeui's EasePhotoView (not served by any registry): an ImageView that shows its
// whole picture centred (the real one also zooms with gestures).
package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EasePhotoView extends ImageView {

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
