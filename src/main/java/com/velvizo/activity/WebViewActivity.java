/*
 * Shows a web page whose heading and address come from the "title" and "url" intent extras. The
 * back button finishes the screen, and the WebView runs with JavaScript enabled.
 */
package com.velvizo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velvizo.R;

/**
 * 网页：显示传入的 url，标题为 title
 *
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
