package com.velvizo.home;

/**
 * 我的消息的标签页适配器（MyMessage 只声明了这个字段；两个标签页由 Fragment 切换）
 *
 */
public class TabFragmentPagerAdapter {
}
