/*
 * Shows a web page whose address comes in the "path" intent extra, with a back button in the title
 * bar. JavaScript is turned on, and a WebViewClient loads each clicked link into the same WebView
 * and returns true, so links stay inside this screen.
 */
package com.veldalin.pordine.product;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.login.listener.BackOnClick;

public class HtmlActivity extends AppCompatActivity {
	private String path;
	public TextView mTitleTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_activity);
		path = getIntent().getStringExtra("path");
		WebView webView = (WebView) findViewById(R.id.webView);
		TitleTabBar();
		// 调用loadUrl方法为WebView加入链接
		webView.loadUrl(path);
		// 启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				// Returning true tells the WebView the URL has been handled, since view.loadUrl
				// has already been called for it.
				return true;
			}
		});
	}
	
	/**
	 * Only the back button is set up here; the title text is left unchanged.
	 */
	private void TitleTabBar() {
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(this));
	}

}
