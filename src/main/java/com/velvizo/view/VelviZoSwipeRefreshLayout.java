/*
 * A pull-to-refresh container with two additions. It keeps its own reference to the refresh
 * listener so autoRefresh can call it. Once setListView supplies a list, it lets that list decide
 * whether the child can still scroll up.
 */
package com.velvizo.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新：内部列表不在顶部时不拦截；autoRefresh() 显示刷新并通知监听
 *
 */
public class VelviZoSwipeRefreshLayout extends SwipeRefreshLayout {

	private OnRefreshListener listener;
	private ListView listView;

	public VelviZoSwipeRefreshLayout(Context context) {
		super(context);
	}

	public VelviZoSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		super.setOnRefreshListener(listener);
		// Kept because setRefreshing(true) only shows the spinner and does not call onRefresh, so
		// autoRefresh has to invoke the listener itself.
		this.listener = listener;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean canChildScrollUp() {
		if (listView != null) {
			// Direction -1 asks whether the list can scroll toward its top; while it can, the pull
			// goes to the list instead of starting a refresh.
			return listView.canScrollVertically(-1);
		}
		return super.canChildScrollUp();
	}

	/** 自动刷新：调用者常在设置监听之前调用，所以放到消息队列里再通知 */
	public void autoRefresh() {
		setRefreshing(true);
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRefresh();
				}
			}
		});
	}
}
