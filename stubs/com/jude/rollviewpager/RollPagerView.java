// Stand-in for jude's rollviewpager RollPagerView (not served by any registry). Written from its callers:
// a view holding a ViewPager that shows the adapter's pages, rolls to the next page every play delay, and
// a dot hint view at the bottom showing the current page.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {

    private ViewPager mViewPager;
    private ColorPointHintView mHintView;
    private int mDelay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 轮播到下一页
    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            startPlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(position);
                }
                // 手动翻页后重新计时
                startPlay();
            }
        });
    }

    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(hintView, lp);
        initHint();
    }

    public void setPlayDelay(int delay) {
        mDelay = delay;
        startPlay();
    }

    // 切换动画时长：翻页用 ViewPager 自带的平滑滚动
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        initHint();
        startPlay();
    }

    private void initHint() {
        if (mHintView != null && mViewPager.getAdapter() != null) {
            mHintView.initView(mViewPager.getAdapter().getCount());
            mHintView.setCurrent(mViewPager.getCurrentItem());
        }
    }

    private void startPlay() {
        mHandler.removeCallbacks(mRoll);
        if (mDelay > 0 && isAttachedToWindow() && mViewPager.getAdapter() != null
                && mViewPager.getAdapter().getCount() > 1) {
            mHandler.postDelayed(mRoll, mDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }
}
