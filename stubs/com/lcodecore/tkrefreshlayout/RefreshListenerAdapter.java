// Stand-in for lcodecore tkrefreshlayout's RefreshListenerAdapter (not served by any registry): the
// listener a TwinklingRefreshLayout calls to refresh and to load more.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    // 下拉刷新
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    // 上拉加载更多
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
