/*
 * Holds one page of feed posts, together with the page number and page size that came with it.
 */
package com.velvizo.pengyouq;

import java.util.List;

/**
 * 粮友圈的一页信息
 *
 */
public class Lybean {

	private List<LiangyouBean> list;
	private int pageNo;
	private int pageSize;

	public List<LiangyouBean> getList() {
		return list;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}
}
