package com.prirenix.app000005;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.event.LoginSuccessEvent;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.ServerConfig;
import com.prirenix.app000005.common.ad.AdClickedEvent;
import com.prirenix.app000005.common.ad.AdRewardEvent;
import com.prirenix.app000005.common.ad.RewardAdManager;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.config.AppConfig;
import com.prirenix.app000005.common.pay.PayResult;
import com.prirenix.app000005.common.pay.WebshellClosedEvent;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.share.ShareResult;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ParsedUrl;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import platform.http.callback.ActionCallback;

/**
 * 内置浏览器界面
 */
public class WebshellActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the address to open; createIntent fills it.
	 */
	public static final String EXTRA_URL = "url";

	private ImageView leftButton;
	private TextView titleView;
	private ImageView rightButton;
	private WebView webView;
	private LinearLayout reloadLayout;
	private ProgressBar progressBar;

	private WebshellViewClient viewClient;
	private WebshellChromeClient chromeClient;

	/**
	 * The address as passed in the intent, without the common parameters; every load and reload
	 * starts from it.
	 */
	private String targetUrl;
	// 当前页面的url, 只有应用自己的页面可以调用landevan://
	private String pageUrl;
	/**
	 * True between onPageStarted and onPageFinished; notifyJsRestart checks it so onRestart is
	 * never injected into a page that is still loading.
	 */
	private boolean pageLoading = false;
	/**
	 * Schema routed when the right button or its text is tapped; set by the page's setRightButton
	 * command, and when non-empty it takes priority over sharing.
	 */
	private String rightButtonSchema = "";
	private TextView rightButtonText;


	/**
	 * Values for shareType: setShare selects the page form and setShareImg selects the image form.
	 */
	private final int SHARE_TYPE_PAGE = 0;
	private final int SHARE_TYPE_IMAGE = 1;

	// 网页分享
	private int shareType = SHARE_TYPE_PAGE;
	private String shareTitle = "";
	private String shareContent = "";
	private String shareUrl = "";
	private String shareIcon = "";
	private String sharePath;
	private String shareUserName;

	// 图片分享
	private String shareImageUrl = "";

	/**
	 * Set by showLoadError and cleared only by loadTargetUrl, so after an error the title keeps
	 * the failure text through later page finishes until the target is loaded again.
	 */
	private boolean loadFailed = false;

	// 是否请求清除历史记录的标志位,默认不清
	boolean needClearHistory = false;

	ArrayList<String> historyStack = new ArrayList<String>();
	/**
	 * Task key from the latest showRewardedVideoAd command, sent to the task completion API when
	 * the reward event arrives; null is sent as an empty string.
	 */
	private String taskKey;

	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent(context, WebshellActivity.class);
		intent.putExtra(EXTRA_URL, url);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webshell);
		leftButton = (ImageView) findViewById(R.id.common_title_bar_left_button);
		titleView = (TextView) findViewById(R.id.common_title_bar_title_text_view);
		rightButton = (ImageView) findViewById(R.id.common_title_bar_right_button);
		rightButtonText = (TextView) findViewById(R.id.common_title_bar_right_button_text);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightButtonText.setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(new OnNoRepeatClickListener() {
			@Override
			public void onNoRepeatClick(View v) {
				finish();
			}
		});
		// initWebView must run before loadTargetUrl, because loading uses webView and the clients
		// that track page state.
		initWebView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			targetUrl = bundle.getString(EXTRA_URL);
		}
		// The first load passes false, which adds a reload() right after loadUrl.
		loadTargetUrl(false);
		// Registered after the WebView exists, because every event handler below touches webView.
		EventBus.getDefault().register(this);
	}

	/**
	 * Calls the page's onRestart function, but not while a page is still loading.
	 */
	public void notifyJsRestart() {
		if (!pageLoading) {
			webView.loadUrl("javascript:onRestart()");
		}
	}

	/**
	 * Does nothing when no URL was given. Otherwise it resets the failure flag, asks
	 * doUpdateVisitedHistory to clear history so Back cannot reach pages from an earlier load, and
	 * stores the URL with parameters as pageUrl so the isAppPage check already holds before
	 * onPageStarted fires. reload is false only for the first load from onCreate, which also calls
	 * webView.reload().
	 */
	private void loadTargetUrl(boolean reload) {
		if (!TextUtils.isEmpty(targetUrl)) {
			loadFailed = false;
			needClearHistory = true;
			String url = appendCommonParams(targetUrl);
			pageUrl = url;
			webView.loadUrl(url);
			if (!reload) {
				webView.reload();
			}
		}
	}

	private String appendCommonParams(String targetUrl) {
		HashMap<String, String> params = new HashMap<>();
		new CommonParams().fillParams(params);
		String paramsString = "";
		for (String key : params.keySet()) {
			paramsString += "&" + key + "=" + params.get(key);
		}
		if (targetUrl.contains("?")) {
			return targetUrl + paramsString;
		} else {
			// replaceFirst turns only the leading & of the built string into ?; the pattern "&"
			// has no special regex meaning.
			return targetUrl + paramsString.replaceFirst("&", "?");
		}
	}

	/**
	 * @描述:初始化webview相关属性
	 */
	private void initWebView() {
		// Tapping the reload panel repeats the target load with reload true, so no extra reload()
		// is issued, and hides the panel; onPageFinished shows the WebView again.
		webView = (WebView) findViewById(R.id.webshell_webview);
		progressBar = (ProgressBar) findViewById(R.id.webshell_progress);
		reloadLayout = (LinearLayout) findViewById(R.id.ll_reload);
		reloadLayout.setOnClickListener(new OnNoRepeatClickListener() {
			@Override
			public void onNoRepeatClick(View v) {
				webView.setVisibility(View.GONE);
				loadTargetUrl(true);
				reloadLayout.setVisibility(View.GONE);
			}
		});
		// The WebView stays hidden behind the progress bar until onPageFinished calls
		// showWebContent.
		webView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		viewClient = new WebshellViewClient();
		chromeClient = new WebshellChromeClient();
		WebshellActivity.DownloadHandler dlHandler = new WebshellActivity.DownloadHandler();
		// 设置支持下载
		webView.setDownloadListener(dlHandler);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		try {
			// The user agent carries the app's version name; if the package lookup throws, the
			// WebView keeps its default agent.
			webView.getSettings().setUserAgentString(String.format("AppnameLandevan/Android/%s", getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Only requests focus on down and up so inputs in the page can take keyboard focus;
		// returning false leaves the touch itself to the WebView.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setWebViewClient(viewClient);
		webView.requestFocusFromTouch();
		webView.requestFocus();
		webView.setWebChromeClient(chromeClient);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			WebSettings ws = webView.getSettings();
			ws.setMediaPlaybackRequiresUserGesture(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent only records the new intent; nothing here reloads, so the page already shown
		// stays.
		setIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_bar_left_button:
			goBackOrFinish();
			break;
		case R.id.common_title_bar_right_button:
			// Precedence is a page-set schema first, then image sharing, then page sharing; for
			// page sharing each empty field falls back to the WebView title or to the default
			// string resources.
			if (!TextUtils.isEmpty(rightButtonSchema)) {
				PushRouter.route(this, rightButtonSchema);
			} else if (shareType == SHARE_TYPE_IMAGE) {
				// 分享图片
				ShareHelper.getInstance().shareImageUrlDefault(this, shareImageUrl);
			} else if (shareType == SHARE_TYPE_PAGE) {
				// 分享网页
				ShareHelper.getInstance().shareMiniProgramOrDefault(
						WebshellActivity.this, 
						 !TextUtils.isEmpty(shareTitle) ? shareTitle : 
							 !TextUtils.isEmpty(webView.getTitle())?webView.getTitle(): getResources().getString(R.string.default_share_title),
						!TextUtils.isEmpty(shareContent) ? shareContent : getResources().getString(R.string.default_share_content),
						!TextUtils.isEmpty(shareUrl) ? shareUrl : "http://a.app.qq.com/o/simple.jsp?pkgname=com.prirenix.app000005",
						shareIcon,shareUserName,sharePath);
			}
			break;
		case R.id.common_title_bar_right_button_text:
			// The text button always routes rightButtonSchema as the last setRightButton command
			// left it.
			PushRouter.route(this, rightButtonSchema);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBackOrFinish();
	}

	/**
	 * Back steps through WebView history and finishes only when none is left; because history is
	 * cleared on each target load, Back then closes the screen instead of returning to an earlier
	 * load.
	 */
	private void goBackOrFinish() {
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	private void showWebContent() {
		webView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Also sets loadFailed, so onPageFinished shows the failure title instead of the page title.
	 */
	private void showLoadError() {
		webView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.VISIBLE);
		loadFailed = true;
	}

	/**
	 * 从url中提取出?后面的参数部分
	 * 
	 * @return 没有参数部分时返回null
	 */
	private static String extractQueryString(String url) {
		// Splits on the first ? only, so a later ? stays in the returned string. Example: "
		// a?b=1?c " trims to "a?b=1?c" and returns "b=1?c"; "a" returns null, and "a?" returns an
		// empty string because the limit of 2 keeps the trailing empty part.
		String tempUrl = url.trim();
		String[] coms = tempUrl.split("[?]", 2);
		String body = null;
		if (tempUrl.length() > 1 && coms.length > 1 && coms[1] != null) {
			body = coms[1];
		}
		return body;
	}

	/**
	 * Splits the query on & and each pair on its first =, so "k=a=b" maps k to "a=b"; a bare key
	 * maps to "", empty segments such as those from "&&" are skipped, later duplicates overwrite
	 * earlier ones, and values are not URL-decoded. Example: "x?a=1&b&a=2" gives {a=2, b=""}, and
	 * a URL without ? gives an empty map.
	 */
	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		String queryString = extractQueryString(url);
		if (queryString == null)
			return paramsMap;
		String[] coms = queryString.split("[&]");
		for (String com : coms) {
			String[] kv = com.split("[=]", 2);
			if (kv.length > 1) {
				paramsMap.put(kv[0], kv[1]);
			} else {
				if (!"".equals(kv[0])) {
					paramsMap.put(kv[0], "");
				}
			}
		}
		return paramsMap;
	}

	/**
	 * 页面是否在服务端或配置的h5地址的host上
	 */
	private static boolean isAppPage(String pageUrl) {
		// Compares the page host with the host of the server base URL and, when app config is
		// loaded, with the h5Website host; a null page URL, or one without a host, is never an app
		// page.
		String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
		AppConfig config = AppConfigManager.getInstance().getConfigData();
		return host != null && (host.equals(Uri.parse(ServerConfig.protocolPrefix + ServerConfig.serverHost).getHost())
				|| config != null && host.equals(Uri.parse(config.h5Website).getHost()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	class WebshellChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A title containing a dot never replaces the bar text, and the 404 title is shown as
			// the failure text.
			if (!title.contains(".")) {
				titleView.setText(title);
			}
			if ("404 Page Not Found".equals(title)) {
				titleView.setText("加载失败");
			}
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	final class WebshellViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null) {
				return false;
			}
			if (url.startsWith("landevan://")) {
				ParsedUrl urlParsed = null;
				try {
					urlParsed = ParsedUrl.parse(url);
				} catch (Exception ex) {
				}
				if (urlParsed != null && isAppPage(pageUrl)) {
					String host = urlParsed.getHost();
					if (host.equals("setRightButton")) {
						String title = urlParsed.getQueryParam("title");
						// An empty title leaves the text button as it was, while the schema is
						// replaced every time.
						if (!TextUtils.isEmpty(title)) {
							rightButtonText.setText(title);
							rightButtonText.setVisibility(View.VISIBLE);
						}
						rightButtonSchema = urlParsed.getQueryParam("schema");
					} else if (host.equals("setShareImg")) {
						shareType = SHARE_TYPE_IMAGE;
						shareImageUrl = urlParsed.getQueryParam("imgurl");
						rightButton.setVisibility(View.VISIBLE);
					} else if (host.equals("setShare")) {
						shareType = SHARE_TYPE_PAGE;
						shareTitle = urlParsed.getQueryParam("title");
						shareContent = urlParsed.getQueryParam("content");
						shareUrl = urlParsed.getQueryParam("shareurl");
						shareIcon = urlParsed.getQueryParam("icon");
						shareUserName =  urlParsed.getQueryParam("userName");
						sharePath =  urlParsed.getQueryParam("path");
						rightButton.setVisibility(View.VISIBLE);
					} else if (host.equals("share")) {
						ShareHelper.getInstance().shareMiniProgramOrDefault(
								WebshellActivity.this, 
								!TextUtils.isEmpty(urlParsed.getQueryParam("title")) ? urlParsed.getQueryParam("title") : 
									getResources().getString(R.string.default_share_title),
								!TextUtils.isEmpty(urlParsed.getQueryParam("content")) ? urlParsed.getQueryParam("content") : getResources().getString(R.string.default_share_content),
								!TextUtils.isEmpty(urlParsed.getQueryParam("shareurl")) ? urlParsed.getQueryParam("shareurl") : "http://a.app.qq.com/o/simple.jsp?pkgname=com.prirenix.app000005",
								urlParsed.getQueryParam("icon"),
								urlParsed.getQueryParam("userName"),
								urlParsed.getQueryParam("path"));
					} else if (host.equals("close")) {
						// The activity is finished first, then the schema is routed with this
						// activity still used as the context.
						finish();
						PushRouter.route(WebshellActivity.this, urlParsed.getQueryParam("schema"));
					} else if (host.equals("setSwipeEdgeSize")) {
						// The size parameter is read as a decimal integer and passed straight to
						// the swipe-back layout.
						int edgeSize = Integer.parseInt(urlParsed.getQueryParam("size"));
						getSwipeBackLayout().setEdgeSize(edgeSize);
					} else if (host.equals("loadRewardedVideoAd")) {
						String unitId = urlParsed.getQueryParam("adUnitId");
						// load and show both look up the manager by ad unit ID, so a page loads a
						// unit before showing it; the reward arrives later as an AdRewardEvent.
						RewardAdManager rewardAdManager = RewardAdManager.getInstance(unitId);
						rewardAdManager.load(WebshellActivity.this, "","","");
					} else if (host.equals("showRewardedVideoAd")) {
						String unitId = urlParsed.getQueryParam("adUnitId");
						// Kept so the AdRewardEvent handler can report which task was completed.
						taskKey = urlParsed.getQueryParam("task_key");
						RewardAdManager rewardAdManager = RewardAdManager.getInstance(unitId);
						rewardAdManager.show(WebshellActivity.this, "","","");
						MobclickAgent.onEvent(WebshellActivity.this,"TASK_REWARD_VIDEO_SHOW");
					} else {
						PushRouter.route(WebshellActivity.this, url);
					}

				}
				return true;
			} else if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
				// http and https, compared case-insensitively, get the default handling, so the
				// WebView loads them itself.
				return super.shouldOverrideUrlLoading(view, url);
			} else {// 其它Scheme处理
				try {
					// Other schemes go to whatever app handles ACTION_VIEW; if none exists or the
					// start fails, the URL is still consumed and nothing happens.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (Exception ex) {
					// NoOp
				}
				return true;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// pageUrl follows each navigation, so isAppPage is checked against the page that is
			// loading now rather than the first target.
			pageUrl = url;
			pageLoading = true;

		};

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Content is shown even after an error; showLoadError hides it again when the title is
			// the 404 text.
			showWebContent();
			String title = webView.getTitle();
			if ("404 Page Not Found".equals(title)) {
				showLoadError();
			}
			if (loadFailed) {
				titleView.setText("加载失败");
			} else {
				if (!TextUtils.isEmpty(title) && !title.contains(".") && titleView != null) {
					titleView.setText(title);
				}
			}
			// After every load the page's do_share and set_right_button functions are called,
			// which gives the page a chance to send its share and right-button commands.
			webView.loadUrl("javascript:do_share()");
			webView.loadUrl("javascript:set_right_button()");
			pageLoading = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// ERROR_UNSUPPORTED_SCHEME does not show the reload panel, because non-http schemes
			// are handed off in shouldOverrideUrlLoading.
			if (errorCode != ERROR_UNSUPPORTED_SCHEME) {
				showLoadError();
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			// Only HTTP errors for the main frame show the reload panel; a failing image or script
			// inside the page does not.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (request.isForMainFrame()) {
					showLoadError();
				} 
			} else {
				showLoadError();
			}
		}
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			// 需要时清除之前的历史记录
			if (needClearHistory) {
				// The flag is reset first, so only the first history update after a target load
				// clears history and later navigations build history normally.
				needClearHistory = false;
				webView.clearHistory();
			}
		}
	}

	/**
	 * After login the target is loaded again with fresh common parameters; passing true avoids the
	 * extra reload() call.
	 */
	public void onEventMainThread(LoginSuccessEvent event) {
		if (AccountManager.getInstance().isLoggedIn()) {
			loadTargetUrl(true);
		}
	}
	
	public void onEventMainThread(ShareResult event) {
		if (event == ShareResult.SUCCESS) {
			// Only SUCCESS is passed on to the page; other share results are ignored.
			webView.loadUrl("javascript:share_success()");
		}
	}
	
	public void onEventMainThread(PayResult event) {
		if(event.status == PayResult.ResultStatus.SUCCESS) {
			// Waits three seconds behind a loading dialog before calling pay_success; if the
			// current URL contains /user/app_pay, the screen closes after the call.
			showLoadingDialog();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:pay_success()");
					if (webView.getUrl().contains("/user/app_pay")) {
						finish();
					}
					dismissLoadingDialog();
				}
			},3000);
		}
	}

	public void onEventMainThread(AdRewardEvent event) {
		// The page is told about the reward at once, before the completion request returns; on
		// success a toast and an analytics event follow, and the page reloads to show the new task
		// state.
		HashMap<String, String> params = new HashMap<>();
		params.put("task_key", taskKey == null ? "" : taskKey);
		new ApiRequest("/task/complete_task").post(params, new ActionCallback() {

			@Override
			public void onSuccess() {
			    ToastUtils.showToast("领取奖励成功");
				MobclickAgent.onEvent(WebshellActivity.this,"TASK_RECEIVE_AWARD");
				webView.reload();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
		webView.loadUrl("javascript:rewarded_video_ad_rewarded()");
	}

	public void onEventMainThread(AdClickedEvent event) {
		MobclickAgent.onEvent(this,"TASK_REWARD_VIDEO_CLICK");
	}

	/**
	 * Downloads are not fetched in the WebView; the URL is handed to any app that can view it, and
	 * nothing happens when no app can.
	 */
	private class DownloadHandler implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				WebshellActivity.this.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				// 没有能打开的应用
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Replaces the page before destroy so its scripts and media stop running. After super, the
		// user info is refreshed if needed, the activity leaves EventBus, and WebshellClosedEvent
		// tells listeners the browser screen has closed.
		webView.loadUrl("about:blank");
		super.onDestroy();
		AccountManager.getInstance().refreshUserInfoIfNeeded();
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().post(new WebshellClosedEvent());
	}
}
