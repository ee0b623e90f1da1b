/*
 * Hosts a WebView browser for the sites listed in QInfor, with StartApp banner and interstitial
 * ads around it. onCreate wires the views, counts launches in shared preferences and sets up the
 * WebView and chrome clients. It then calls preLoad, which shows any event, notice or rating
 * dialog and loads the default site. Navigation is limited to hosts accepted by isCorrectFilter,
 * and a floating button opens a list for switching sites. Fullscreen video is moved into a
 * separate container by qWebViewChromeClient and setFullScreen, which share mCustomView,
 * isFullScreen and the interstitial timestamp with the page-finish handler.
 */
package tortelio.freeanime.animehdtv.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import tortelio.freeanime.animehdtv.R;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public class ViewActicvity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private int screenType = 0;

    /**
     * Store page opened by the "Rate Now" button in callRateMe.
     */
    private final String app_link = "https://play.google.com/store/apps/details?id=tortelio.freeanime.animehdtv";

    private Activity mContext;
    private WebView mWebview;
    /**
     * Starts true, but onCreate overwrites it from preferences before preLoad reads it.
     */
    private boolean isRated = true;

    private FloatingActionButton chooserSite;

    private ListView listSite;

    /**
     * One-based index of the current site, set by preLoad and by clicks in the site list.
     */
    private int cSite = 1;

    /**
     * Launch counter read from preferences; preLoad shows the rating dialog whenever it is a
     * multiple of 4.
     */
    private int countStartApp;

    private FrameLayout customWebViewContainer;

    /**
     * Non-null only between onShowCustomView attaching a fullscreen view and onHideCustomView
     * removing it; inCustomView and onKeyDown test it.
     */
    private View mCustomView;

    private WebChromeClient.CustomViewCallback customWebViewCallback;

    private qWebViewChromeClient mWebChromeClient;

    ProgressWheel progress;

    private StartAppAd startAppAd;
    private Banner startAppBanner;
    /**
     * Time in milliseconds of the last interstitial shown; the initial 0 lets the first ready ad
     * pass the timeout check at once.
     */
    private long LAST_TIME_SHOW_INTER = 0;
    private SwipeRefreshLayout mainLayout;

    /**
     * Static, so every instance of this activity shares the value.
     */
    private static boolean isFullScreen = false;
    /**
     * Minimum gap in milliseconds between two interstitials, checked in onPageFinished and in
     * setFullScreen(false).
     */
    private static int FULL_INTER_TIMEOUT = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_main_layout);

        // The SDK is initialised before the StartAppAd below is created and loaded.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        startAppAd = new StartAppAd(this);
        // The interstitial is loaded up front so isReady can already be true when the first watch
        // page finishes.
        startAppAd.loadAd();

        startAppBanner = findViewById(R.id.banner_s_view);

        customWebViewContainer = findViewById(R.id.customViewFull);
        listSite = findViewById(R.id.list_sites);
        progress = findViewById(R.id.progress_loading);
        chooserSite = findViewById(R.id.fab);
        chooserSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSite.setVisibility(View.VISIBLE);
            }
        });

        mainLayout = findViewById(R.id.mainActivity);
        mainLayout.setOnRefreshListener(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of 1 means the first launch stores 2, then 3, then 4, and preLoad prompts on
        // that third launch.
        countStartApp = prefs.getInt("_START_APP_COUNT", 1);
        isRated = prefs.getBoolean("_RATE_APP_", false);

        // Counting stops once the user has chosen "Rate Now", which also stops the prompt.
        if(!isRated) {
            countStartApp++;
            prefs.edit().putInt("_START_APP_COUNT", countStartApp).commit();
        }

        // The button stays hidden until preLoad shows it, so it never appears when preLoad returns
        // early for a notice.
        chooserSite.hide();
        chooserSite.setVisibility(View.GONE);

        mContext = this;
        mWebview = findViewById(R.id.webview_main);

        mWebChromeClient = new qWebViewChromeClient();
        mWebview.setWebChromeClient(mWebChromeClient);

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs a script in the loaded page that starts the first video element, so
                // playback begins without a tap.
                view.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
                //Hide loading image
                progress.setVisibility(View.GONE);
                QLog.d("onPageFinished " + url);

                String tempUrl = url;
                try {
                    URL tempUri = new URL(url);
                    String domain = tempUri.getHost();
                    tempUrl = tempUrl.replace(domain, "");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // Only paths containing "/watch", "/Watch" or a hyphen can trigger an
                // interstitial.
                if(tempUrl.contains("/watch") || tempUrl.contains("-") || tempUrl.contains("/Watch")){
                    long time_show_inter = System.currentTimeMillis();
                    // Example: an ad shown at t=0 blocks another at t=20 s, but a page finishing
                    // at t=31 s shows one and resets the timestamp.
                    if (startAppAd.isReady() && (time_show_inter - LAST_TIME_SHOW_INTER) > FULL_INTER_TIMEOUT) {
                        QLog.d("call full ad");
                        LAST_TIME_SHOW_INTER = time_show_inter;
                        // The banner is hidden while the interstitial covers the screen and
                        // restored by either listener callback below.
                        startAppBanner.hideBanner();
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                startAppBanner.showBanner();
                                startAppAd.loadAd();
                            }

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                startAppBanner.showBanner();
                                startAppAd.loadAd();
                            }
                        });
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                QLog.d("onPageStarted " + url);

                // The spinner and super call happen only for accepted hosts or URLs containing the
                // block message; other URLs are only logged.
                if (isCorrectFilter(url) || url.contains("This site maybe has been block your IP. Please choose other.")) {
                    //Show loading image
                    progress.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                } else {
                    QLog.d("onPageStarted denied");

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QLog.d("OverrideUrl " + url);
                // Accepted URLs are loaded by this WebView itself. Rejected ones return true, so
                // the WebView drops the navigation.
                if (isCorrectFilter(url)) {

                    view.loadUrl(url);

                } else {
                    QLog.d("OverrideUrl denied");
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView fetch every resource normally.
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }
        });

        WebSettings webSettings = mWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(true);
        // JavaScript must be on for the autoplay script that onPageFinished injects.
        webSettings.setJavaScriptEnabled(true);

        QLog.d("Main");
        // Runs after the clients are set so the first load already passes through the filtering
        // above.
        preLoad();
    }

    private void preLoad() {

        // Colours the spinner for the default site before it loads.
        setColorProgress(QInfor.defaulSite);

        // An event dialog still lets the site load. A notice dialog returns before anything is
        // loaded, and the rating prompt is checked only when neither is set.
        if (QInfor.isEvent) {
            callEvent();
        } else if (QInfor.isNotify) {
            callNotify();
            return;
        } else {
            if (!isRated) {
                if (countStartApp % 4 == 0) {
                    callRateMe();
                }
            }
        }
        cSite = QInfor.defaulSite;

        // domains is zero-based while defaulSite is one-based, so site 1 is domains.get(0).
        String url = QInfor.domains.get(QInfor.defaulSite - 1);

        // The list shows QInfor.values, and a click at position i maps to domains.get(i) and site
        // i+1.
        ArrayAdapter adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_1, android.R.id.text1, QInfor.values);

        listSite.setAdapter(adapter);
        listSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QLog.d("click " + i);
                cSite = i + 1;
                setColorProgress(i + 1);
                listSite.setVisibility(View.GONE);
                String url = QInfor.domains.get(i);
                // History is cleared before switching sites, so the back key does not lead into
                // pages of the previous site.
                mWebview.clearHistory();
                mWebview.loadUrl(url);
            }
        });

        chooserSite.show();
        chooserSite.setVisibility(View.VISIBLE);

        mWebview.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // A rotation can change the banner size, so the bottom margins are recomputed.
        setUpUiForAds();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes come after layout, when the banner has a measured height for
        // setUpUiForAds.
        setUpUiForAds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While a notice is active, every touch reopens the notice dialog, and returning false
        // keeps the touch from reaching any view.
        if (QInfor.isNotify) {
            QLog.d("block");
            callNotify();
            return false;
        } else {
            Rect viewRect = new Rect();
            listSite.getGlobalVisibleRect(viewRect);
            // A touch outside the site list's visible area closes the list, then the event is
            // passed on as usual.
            if (!viewRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                listSite.setVisibility(View.GONE);
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist only from Honeycomb onward, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key first leaves fullscreen video and consumes the key.
            if (inCustomView()) {
                hideCustomView();
                // onHideCustomView has already left fullscreen and may have shown an interstitial.
                if (isFullScreen) {
                    setFullScreen(false);
                }
                return true;
            } else if ((mCustomView == null) && mWebview.canGoBack()) {
                mWebview.goBack();
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True while a fullscreen video view is attached.
     */
    public boolean inCustomView() {
        QLog.d("inCustomView");
        return (mCustomView != null);
    }

    /**
     * Goes through the chrome client so that fullscreen is left and the callback is told the view
     * is gone.
     */
    public void hideCustomView() {
        QLog.d("hideCustomView");
        mWebChromeClient.onHideCustomView();
    }

    private void setUpUiForAds() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp. For density 2, a 100 px banner gives heightBanner
        // 50.
        float ratio = displayMetrics.heightPixels / displayMetrics.density;
        float density = getResources().getDisplayMetrics().density;

        float dpWidth = displayMetrics.widthPixels;
        int startHeight = startAppBanner.getHeight();
        int startWidth = startAppBanner.getWidth();

        float heightBanner = startHeight / displayMetrics.density;
        float xBanner = (dpWidth - startWidth) / 2;
        QLog.d("startAppBanner " + heightBanner + " px " + startHeight);

        FrameLayout.LayoutParams flrParams = (FrameLayout.LayoutParams) mainLayout
                .getLayoutParams();

        // The refresh layout gets a bottom margin equal to the banner height: 50 dp * 2 + 0.5
        // rounds to 100 px. This keeps the banner from covering the page.
        flrParams.setMargins(flrParams.leftMargin, flrParams.topMargin,
                flrParams.rightMargin, (int) (heightBanner * density + 0.5f));
        mainLayout.setLayoutParams(flrParams);

        flrParams = (FrameLayout.LayoutParams) chooserSite.getLayoutParams();

        // The button sits 16 dp higher than the banner: (50 + 16) * 2 + 0.5 gives 132 px.
        flrParams.setMargins(flrParams.leftMargin, flrParams.topMargin,
                flrParams.rightMargin, (int) ((heightBanner + 16) * density + 0.5f));
        chooserSite.setLayoutParams(flrParams);

    }

    /**
     * Compares the lower-cased host with each accepted domain. A URL that fails to parse, or has
     * no host such as a javascript: URL, returns false, and any exception also yields false.
     */
    private boolean isCorrectFilter(String input) {
        try {
            URI uri = new URI(input);
            String domain = uri.getHost();
            if (domain == null) {
                return false;
            }
            domain = domain.toLowerCase(java.util.Locale.US);
            for (int i = 0; i < QInfor.filterDomainAccept.size(); i++) {
                String item = QInfor.filterDomainAccept.get(i);
                if (isHostOrSubdomain(domain, item)) {
                    return true;
                }
            }

        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Example: host "video.example.com" and item " .Example.com" become "example.com" after
     * trimming, lower-casing and removing the dot. The host ends with ".example.com", so it
     * matches, while "badexample.com" does not.
     */
    private static boolean isHostOrSubdomain(String host, String item) {
        if (item == null) {
            return false;
        }
        String accepted = item.trim().toLowerCase(java.util.Locale.US);
        while (accepted.startsWith(".")) {
            accepted = accepted.substring(1);
        }
        // An item made only of dots or spaces would become empty, and an empty item must not match
        // every host.
        if (accepted.isEmpty()) {
            return false;
        }
        return host.equals(accepted) || host.endsWith("." + accepted);
    }

    /**
     * "Rate Now" stores the rated flag, so later launches stop counting and prompting. "Later"
     * stores nothing, so the prompt returns at the next multiple of 4.
     */
    public void callRateMe() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogRateTheme);
        dialog.setTitle("Rate Me");
        dialog.setMessage("If you enjoy this app, please take a moment to rate it. Thank you!");
        dialog.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                prefs.edit().putBoolean("_RATE_APP_", true).commit();
                isRated = true;

                Intent aIntent = new Intent(Intent.ACTION_VIEW);
                aIntent.setData(Uri.parse(app_link));
                startActivity(aIntent);
            }
        });

        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        dialog.show();
    }

    /**
     * Shown instead of the rating prompt when QInfor.isEvent is set. The button opens the store
     * page of QInfor.eventPackage.
     */
    public void callEvent() {

        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("Similar");
        dialog.setMessage(QInfor.eventContent);
        dialog.setPositiveButton("View App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                String urlEvent = "https://play.google.com/store/apps/details?id=" + QInfor.eventPackage;
                Intent aIntent = new Intent(Intent.ACTION_VIEW);
                aIntent.setData(Uri.parse(urlEvent));
                startActivity(aIntent);
            }
        });

        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        dialog.show();
    }

    /**
     * "Later" reopens this dialog, so while the notice is active the user can only open the store
     * page or leave.
     */
    public void callNotify() {

        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("Alert");
        dialog.setMessage(QInfor.notifyContent);
        dialog.setPositiveButton("View App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                String urlEvent = "https://play.google.com/store/apps/details?id=" + QInfor.notifyPackage;
                Intent aIntent = new Intent(Intent.ACTION_VIEW);
                aIntent.setData(Uri.parse(urlEvent));
                startActivity(aIntent);
            }
        });

        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                callNotify();
            }
        });

        dialog.show();
    }

    /**
     * pos is the one-based site number, so list position i arrives here as i + 1. Sites outside 1
     * to 5 get blue.
     */
    private void setColorProgress(int pos) {
        switch (pos) {
            case 1:
                progress.setBarColor(Color.argb(255, 225, 45, 104));
                break;
            case 2:
                progress.setBarColor(Color.argb(255, 46, 204, 113));
                break;
            case 3:
                progress.setBarColor(Color.argb(255, 3, 151, 214));
                break;
            case 4:
                progress.setBarColor(Color.argb(255, 75, 193, 162));
                break;
            case 5:
                progress.setBarColor(Color.argb(255, 92, 140, 38));
                break;
            default:
                progress.setBarColor(Color.BLUE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        QLog.d("onRefresh");
        // The refresh spinner is stopped after a fixed 1500 ms, whether or not the reload has
        // finished.
        mWebview.reload();
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                mainLayout.setRefreshing(false);
            }
        }, 1500);
    }

    /**
     * Entering fullscreen keeps the screen on and hides the button, spinner and banner. Leaving
     * reverses each step and then either shows a throttled interstitial or restores the banner.
     */
    public void setFullScreen(boolean fullscreen) {
        if (fullscreen) {
            isFullScreen = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The layout is requested again so the main view is measured for the new window flags.
            findViewById(R.id.mainActivity).requestLayout();
            chooserSite.hide();
            chooserSite.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            startAppBanner.hideBanner();
        } else {
            isFullScreen = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            findViewById(R.id.mainActivity).requestLayout();
            chooserSite.show();
            chooserSite.setVisibility(View.VISIBLE);

            long time_show_inter = System.currentTimeMillis();
            // Uses the same 30 s throttle and timestamp as onPageFinished, so leaving a video soon
            // after a watch-page ad shows no second ad.
            if (startAppAd.isReady() && (time_show_inter - LAST_TIME_SHOW_INTER) > FULL_INTER_TIMEOUT) {
                QLog.d("call full ad");
                LAST_TIME_SHOW_INTER = time_show_inter;
                startAppBanner.hideBanner();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        startAppBanner.showBanner();
                        startAppAd.loadAd();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        startAppBanner.showBanner();
                        startAppAd.loadAd();
                    }
                });
            } else {
                // With no interstitial shown, the banner hidden on entering fullscreen comes back
                // here.
                startAppBanner.showBanner();
            }
        }
    }

    /**
     * Moves the page's fullscreen video view into customWebViewContainer and back, and tells the
     * activity through setFullScreen.
     */
    class qWebViewChromeClient extends WebChromeClient {

        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            QLog.d("onShowCustomView");
            // Fullscreen is entered before the duplicate check, so a rejected second view still
            // leaves the window in fullscreen.
            setFullScreen(true);
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                // Only one custom view is held at a time; the new one is dismissed at once through
                // its own callback.
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            // The WebView is hidden while the video view fills the container.
            mWebview.setVisibility(View.GONE);
            customWebViewContainer.setVisibility(View.VISIBLE);

            customWebViewContainer.addView(view);
            customWebViewCallback = callback;

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            return true;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        private Bitmap mDefaultVideoPoster;

        @Override
        public void onHideCustomView() {
            QLog.d("onHideCustomView");
            // Fullscreen is left, and an interstitial may be shown, even when no custom view is
            // attached.
            setFullScreen(false);

            super.onHideCustomView();
            if (mCustomView == null) {
                return;
            } else {
                mWebview.setVisibility(View.VISIBLE);
                customWebViewContainer.setVisibility(View.GONE);

                mCustomView.setVisibility(View.GONE);

                customWebViewContainer.removeView(mCustomView);
                // Telling the WebView that the view was hidden lets the page leave its own
                // fullscreen state.
                customWebViewCallback.onCustomViewHidden();

                // Clearing the field lets the next onShowCustomView attach a new view and makes
                // inCustomView false.
                mCustomView = null;
            }

        }
    }
}
