// Stand-in for umeng social share's UMImage (not served by any registry): the picture sent with a share,
// from a drawable resource or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
