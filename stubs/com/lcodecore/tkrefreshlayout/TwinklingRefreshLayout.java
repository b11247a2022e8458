// Stand-in for lcodecore tkrefreshlayout's TwinklingRefreshLayout (not served by any registry). Written
// from its callers: a FrameLayout around the content; a swipe down while the content is at its top calls
// onRefresh, a swipe up at its bottom or scrolling the child RecyclerView to its end calls onLoadMore.
// A line of text at the top or bottom shows while it waits for finishRefreshing()/finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter mListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private boolean mPulled;
    private final int mTouchSlop;
    private RecyclerView mRecyclerView;
    private TextView mHeadText;
    private TextView mFootText;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void finishRefreshing() {
        mRefreshing = false;
        showText(mHeadText, false);
    }

    public void finishLoadmore() {
        mLoading = false;
        showText(mFootText, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRecyclerView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findRecyclerView();
    }

    // 子 RecyclerView 滚动到底部时加载更多
    private void findRecyclerView() {
        if (mRecyclerView != null) {
            return;
        }
        mRecyclerView = find(this);
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = find(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    // 判断滚动的内容
    private View target() {
        if (mRecyclerView != null) {
            return mRecyclerView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadText && child != mFootText) {
                return child;
            }
        }
        return null;
    }

    private boolean refresh() {
        if (mListener == null || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        // The header and footer are grey text lines added the first time they are needed. The
        // library shows its own animated header and bottom views, which callers can replace.
        mHeadText = showText(mHeadText == null ? addText("正在刷新...", Gravity.TOP) : mHeadText, true);
        mListener.onRefresh(this);
        return true;
    }

    private boolean loadMore() {
        if (mListener == null || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        mFootText = showText(mFootText == null ? addText("正在加载...", Gravity.BOTTOM) : mFootText, true);
        mListener.onLoadMore(this);
        return true;
    }

    private TextView addText(String text, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    private static TextView showText(TextView tv, boolean show) {
        if (tv != null) {
            tv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return tv;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拉动由本控件接管，吃掉余下的手势
        pull(event);
        return true;
    }

    // 在顶部下拉则刷新，在底部上拉则加载更多
    private boolean pull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View t = target();
                float dy = ev.getY() - mDownY;
                // Here refresh starts during the move, once the finger passes the touch slop.
                // TwinklingRefreshLayout starts it only on release, after the content has been
                // pulled past the header's height.
                if (!mPulled && t != null && dy > mTouchSlop && atTop(t)) {
                    mPulled = refresh();
                } else if (!mPulled && t != null && dy < -mTouchSlop && !t.canScrollVertically(1)) {
                    mPulled = loadMore();
                }
                break;
        }
        return mPulled;
    }

    // 第一行在顶部即是到顶，不论它多高（高 0 像素的第一行让 canScrollVertically(-1) 答 true）
    private static boolean atTop(View t) {
        if (t instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) t;
            View first = r.getChildAt(0);
            return first == null || r.getChildAdapterPosition(first) == 0 && first.getTop() >= r.getPaddingTop();
        }
        return !t.canScrollVertically(-1);
    }
}
