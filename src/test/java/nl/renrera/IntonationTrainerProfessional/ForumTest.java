/*
 * Checks the forum screen under Robolectric in two network states. With the default connectivity,
 * Forum loads the forumAddress string resource into its web view and hides the progress bar once
 * the page finishes. With no active network, it shows the no-connection view and has no web view
 * at all. Each test reaches Forum from the app's start screen through the forum button.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.renrera.IntonationTrainerLite.R;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	private Forum openForum() throws Exception {
		return AppHost.open(AppHost.startApp(), R.id.forum, Forum.class);
	}

	@Test
	public void onlineLoadsForumPage() throws Exception {
		Forum forum = openForum();
		WebView webView = forum.findViewById(R.id.webview);
		assertEquals(forum.getString(R.string.forumAddress), shadowOf(webView).getLastLoadedUrl());
		// Robolectric loads no pages, so the test calls the registered client's onPageFinished
		// itself; that callback is what must hide progressBar1.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.GONE, forum.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void offlineShowsNoConnection() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; it is set before openForum so Forum starts
		// without one.
		shadowOf(cm).setActiveNetworkInfo(null);
		Forum forum = openForum();
		assertNotNull(forum.findViewById(R.id.noInternetConnection));
		assertNull(forum.findViewById(R.id.webview));
	}
}
