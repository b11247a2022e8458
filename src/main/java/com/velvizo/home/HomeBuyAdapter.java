package com.velvizo.home;

/**
 * 会员客户列表的适配器（我的主页只声明了它的字段）
 *
 */
public class HomeBuyAdapter {
}
