// Stand-in for hackware's magicindicator ColorTransitionPagerTitleView (not served by any registry). The
// real one blends the two colours while the pages scroll; here the colour changes when the page is
// selected, as in SimplePagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
