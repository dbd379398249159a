/*
 * Shows a configured web page in a fragment and switches between content, loading and error panels
 * as the page loads. initViews registers the panels on pageState under ids 0, 1 and 2.
 * onPageStarted, onPageFinished and onPageError then move between them. onReady builds or reuses
 * the AdvancedWebView, makes this fragment its listener, clears cookies and loads the URL from the
 * presenter's TabArgs. Lifecycle calls are forwarded to the web view, and onDestroyView nulls
 * pageState.
 */
package v3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.main.code.views.AdvancedWebView;

import app.core2.IdResources;
import app.core2.LayoutResources;
import app.core2.StringResources;

import app.model.TabArgs;
import app.util.AppUtils;
import app.util.DeferredAction;
import app.util.TabSelector;

import ui.presenter.BaseScreenFragment;

import listing.ListContentView;

public class WebPageFragment extends BaseScreenFragment<WebContract> implements AdvancedWebView.Listener, ListContentView {


	private LinearLayout loadingView;
	private FrameLayout container;
	private LinearLayout errorView;
	private AdvancedWebView webView;
	private TextView errorText;
	private TabSelector pageState;
	/**
	 * onCreateView calls setResumed and markVisible calls setLoaded, each followed by
	 * invokeIfReady; onDestroy calls clearResumed.
	 */
	private final DeferredAction helper = new DeferredAction(this);
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageState = new TabSelector();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contentView, Bundle savedInstanceState) {

		// Without a presenter the fragment removes itself and returns no view, so initViews and
		// the helper call are skipped.
		if (!hasPresenter()) {
			removeSelf();
			return null;
		}

		rootView = inflater.inflate(LayoutResources.fragment_web_page, contentView, false);
		setHasOptionsMenu(true);
		// A fresh selector replaces the one from onCreate on each view creation, so no tabs carry
		// over from an earlier view.
		pageState = new TabSelector();
		initViews();
		helper.setResumed().invokeIfReady();
		return rootView;
	}

	private void clearCookies(Context context) {
		// API 22 and later clear cookies through CookieManager and flush them; older releases wrap
		// the same removal in a CookieSyncManager sync.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();

			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.onDestroy();
		}

		if (container != null) {
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
		}

		// pageState stays null until the next onCreateView; among the page callbacks, only
		// onRedirect checks for that.
		pageState = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		helper.clearResumed();
	}

	@Override
	public void onPrepareDialog() {
		super.onPrepareDialog();
		if (isActivityAlive() && webView != null) {
			// Unless the loading panel is already showing, stops the current load, reloads
			// getOriginalUrl and shows loading.
			if (pageState.getSelectedId() != 1) {
				webView.stopLoading();
				webView.loadUrl(webView.getOriginalUrl());
				pageState.select(1);
			}
		}
	}

	@Override
	public void onPageError(int errorCode, String description, String failingUrl) {
		AppUtils.logWarning("## ##############################################");
		AppUtils.logWarning("## [WebView error]");
		AppUtils.logWarning("## [URL]: " + failingUrl);
		AppUtils.logWarning("## [CODE]: " + errorCode);
		AppUtils.logWarning("## [DESCRIPTION]: " + description);
		AppUtils.logWarning("## ##############################################");

		if (!AppUtils.isNetworkAvailable()) {
			errorText.setText(StringResources.no_connection);
		} else {
			errorText.setText(StringResources.page_load_error);
		}

		// A failing URL that contains .js or .css, such as a missing stylesheet, only logs and
		// sets the text, and the visible panel does not change.
		if (!failingUrl.contains(".js") && !failingUrl.contains(".css")) {
			// The error panel stays up until the next page start. onPageFinished keeps it.
			pageState.select(2);
			webView.stopLoading();
		}
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
		AppUtils.logWarning("## ##############################################");
		AppUtils.logWarning("## [WebView page started]");
		AppUtils.logWarning("## [URL]: " + url);
		AppUtils.logWarning("## ##############################################");
		// Each page start returns to loading, which also ends any error state from the previous
		// load.
		pageState.select(1);
		AppUtils.toggleKeyboard(false, true, getContext());
	}

	@Override
	public void onPageFinished(String url) {
		AppUtils.logWarning("## ##############################################");
		AppUtils.logWarning("## [WebView page finished]");
		AppUtils.logWarning("## [URL]: " + url);
		AppUtils.logWarning("## ##############################################");
		// Example: start selects 1, a main-document error selects 2, and finish leaves 2; the next
		// start selects 1, and its finish selects 0.
		if (pageState.getSelectedId() != 2) {
			pageState.select(0);
		}
	}

	@Override
	public void onExternalPageRequest(String url) {
	}

	@Override
	public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String filename) {
	}

	@Override
	public void markVisible() {
		super.markVisible();
		if (helper != null) {
			helper.setLoaded().invokeIfReady();
		}
	}

	@Override
	public void onTransitionReady() {
		super.onTransitionReady();
		if (!isActivityAlive()) {
			return;
		}

		if (webView != null) {
			webView.scrollTo(0, 0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
		AppUtils.toggleKeyboard(false, true, getContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	public void onRedirect(String url, int count) {

		if (!isActivityAlive() || pageState == null) {
			return;
		}

		// A URL matching both fixed patterns switches to the loading panel; other redirects leave
		// the panel unchanged.
		if (AppUtils.isUrlMatching(url, "liteforex", "/reset-password")) {
			pageState.select(1);
		}
	}

	@Override
	public void onReady() {
		if (!isActivityAlive()) {
			return;
		}

		// Reuses an existing first child; otherwise adds a new full-size AdvancedWebView with a
		// generated id and mixed content allowed.
		if (container.getChildCount() > 0) {
			webView = (AdvancedWebView) container.getChildAt(0);
		} else {
			webView = new AdvancedWebView(AppUtils.withDefaultConfiguration(getContext()));
			webView.setId(AppUtils.newViewId());
			webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			webView.setMixedContentAllowed(true);
			container.addView(webView);
		}
		// The listener is set before the load starts, so the page callbacks from that load reach
		// this fragment.
		webView.setListener(getActivity(), this);
		clearCookies(getActivity());

		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.onResume();
		loadConfiguredPage();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the web view only after onReady has created it; before that, only the
		// superclass sees them.
		if (webView != null) {
			webView.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initViews() {
		container = rootView.findViewById(IdResources.web_container);
		loadingView = rootView.findViewById(IdResources.loading_layout);
		errorView = rootView.findViewById(IdResources.error_layout);
		errorText = rootView.findViewById(IdResources.error_text);
		// Retry clears the web view history and loads the configured URL again.
		rootView.findViewById(IdResources.retry_button).setOnClickListener(this::resetWebView);
		pageState.addTab(0, container);
		pageState.addTab(1, loadingView);
		pageState.addTab(2, errorView);
		pageState.select(1);
	}

	private void resetWebView(View view) {
		webView.clearHistory();
		loadConfiguredPage();
	}

	/** Loads the page the tab is configured with; without one there is nothing to load. */
	private void loadConfiguredPage() {
		TabArgs config = getPresenter().getConfig();
		if (config == null || config.getUrl() == null) {
			AppUtils.logInfo("WebPage Config not found");
			return;
		}
		// Loading is shown before loadUrl, so the panel changes even before onPageStarted arrives.
		pageState.select(1);
		webView.loadUrl(config.getUrl());
	}
}
