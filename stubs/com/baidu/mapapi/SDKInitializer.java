// Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry). Its native map engine is
// not here and no screen among these shows a map, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
