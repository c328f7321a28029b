/*
 * Checks connectivity once in onCreate and picks one of two layouts: the offline layout with
 * nothing more set up, or the WebView layout whose progress bar is hidden when the page finishes
 * loading.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import nl.renrera.IntonationTrainerLite.R;

/**
 * Shows the forum page (string forumAddress) in a WebView, or the no-connection layout when the
 * device is offline.
 */
public class Forum extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and both that and a network
		// that is not yet connected count as offline.
		if (netInfo == null || !netInfo.isConnected()) {
			setContentView(R.layout.forum_no_internet);
			// The early return skips the WebView setup, which needs the views of the forum layout.
			return;
		}

		setContentView(R.layout.forum);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		WebView webView = (WebView) findViewById(R.id.webview);
		// The progress bar shows until the page has loaded.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(getString(R.string.forumAddress));
	}
}
