package com.velvizo.home;

/**
 * 详情列表（福粮详情页只声明了字段，未使用）
 */
public class Customistview {
}
