package com.velvizo.an;

/**
 * 我的主页里的关注项
 *
 */
public class FocusBean {
}
