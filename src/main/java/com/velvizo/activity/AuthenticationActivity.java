package com.velvizo.activity;

/**
 * 认证
 *
 */
public class AuthenticationActivity extends BaseActivity {
}
