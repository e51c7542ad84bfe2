package com.melvavan.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

// Shows the card's progress bar while its page loads and hides it once the page is there.
public class AppWebviewClient extends WebViewClient {

	ProgressBar progressBar;

	public AppWebviewClient(ProgressBar progressBar)
	{
		this.progressBar = progressBar;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		progressBar.setVisibility(View.GONE);
	}
}
