// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase (not served by any registry).
// Written from its callers: a LinearLayout holding the refreshable view; a swipe down at its top calls
// onPullDownToRefresh, a swipe up at its end calls onPullUpToRefresh, as the Mode allows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        // 不能拉动刷新
        DISABLED,
        // 下拉刷新
        PULL_FROM_START,
        // 上拉加载
        PULL_FROM_END
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private TextView mHeaderText;
    private TextView mFooterText;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPulled;
    private int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer here are plain hidden TextViews. The library builds loading
        // layouts instead, with pull, release and refreshing labels and an animation.
        mHeaderText = loadingText(context, "正在刷新...");
        mRefreshableView = createRefreshableView(context);
        mFooterText = loadingText(context, "正在加载...");
        addView(mHeaderText);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterText);
    }

    private static TextView loadingText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setVisibility(View.GONE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    protected abstract T createRefreshableView(Context context);

    // 可拉动的视图已在顶部
    protected abstract boolean isReadyForPullStart();

    // 可拉动的视图已到底部
    protected abstract boolean isReadyForPullEnd();


    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    // 不用本控件的拉动刷新（由外面的 SwipeRefreshLayout 与滚动监听来刷新、加载）
    public final void noShuXin() {
        mMode = Mode.DISABLED;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderText.setVisibility(View.GONE);
        mFooterText.setVisibility(View.GONE);
    }

    // 下拉：在顶部时通知 onPullDownToRefresh
    protected final boolean pullDown() {
        if (mMode != Mode.PULL_FROM_START || mListener == null || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mHeaderText.setVisibility(View.VISIBLE);
        mListener.onPullDownToRefresh(this);
        return true;
    }

    // 上拉：在底部时通知 onPullUpToRefresh
    protected final boolean pullUp() {
        if (mMode != Mode.PULL_FROM_END || mListener == null || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mFooterText.setVisibility(View.VISIBLE);
        mListener.onPullUpToRefresh(this);
        return true;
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

    // 在顶部下拉、在底部上拉
    private boolean pull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Here the listener fires during the move, as soon as the finger passes the touch
                // slop. The library waits until the pull has gone past the header's size and
                // starts the refresh on release.
                if (!mPulled && dy > mTouchSlop && isReadyForPullStart()) {
                    mPulled = pullDown();
                } else if (!mPulled && dy < -mTouchSlop && isReadyForPullEnd()) {
                    mPulled = pullUp();
                }
                break;
        }
        return mPulled;
    }
}
