// Stand-in for zhy autolayout's AutoUtils (not served by any registry). The real one rescales a view's
// size, padding, margins and text from a design size to the screen; here the design size is this
// screen, so the views keep the sizes their layouts give them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    // 按设计尺寸适配大小、边距与字号（设计尺寸即本屏，无需改动）
    public static void auto(View view) {
    }

    // 按设计尺寸适配大小（设计尺寸即本屏，无需改动）
    public static void autoSize(View view) {
    }
}
