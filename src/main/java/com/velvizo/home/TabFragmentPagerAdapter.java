package com.velvizo.home;

/**
 * 我的消息的标签页适配器（界面改用两个 Fragment 切换，只留此类型）
 *
 */
public class TabFragmentPagerAdapter {
}
