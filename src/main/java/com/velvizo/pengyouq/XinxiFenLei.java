package com.velvizo.pengyouq;

/**
 * 粮友圈列表与信息详情的回调：筛选、刷新、删除、评论
 *
 */
public interface XinxiFenLei {

	// 地区筛选：省、市的名字
	void diqu(String sheng, String shi);

	void huidiaolist(int position);

	// 重新取 pageno 页，更新信息 foodid 的评论与点赞
	void huidiaolist(int pageno, int foodid);

	void deleteXinxi(int foodid);

	// 打开评论输入框；reply_id 为回复的人，0 为直接评论
	void fabupinglun(int foodCircle_id, String userid, int reply_id, int pageno, String r_name, int itemindex);

	void showedittext();

	void pinZhongSX(String foodId);

	// 供销类型："" 全部，"0" 销售，"1" 采购
	void gongxiaoleixing(String informationType);

	void setGuanJianZi(String guanJianZi);

	void deletePinglun(String pageno, String plid, String foodid);
}
