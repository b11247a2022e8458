package com.velvizo.pengyouq;

/**
 * 点赞与评论
 *
 */
public interface Dianzan {

	// liked 为 true 时已赞过，取消点赞 pid
	void dianzan(int fid, int pid, boolean liked, int page);

	void pinglun(int fid, String userid, int pid, int pageno, String r_name, int position);
}
