package tortelio.freeanime.animehdtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import tortelio.freeanime.animehdtv.common.QInfor;
import tortelio.freeanime.animehdtv.common.ViewActicvity;

/** The browser screen that CheckingScreen opens, after the config filled QInfor. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private ViewActicvity activity;
    private WebView web;
    private ShadowWebView shadowWeb;
    private WebViewClient client;

    @Before
    public void fillQInfor() {
        ConfigTest.resetQInfor();
        QInfor.defaulSite = 2;
        QInfor.domains.addAll(Arrays.asList("https://example.com/", "https://example.org/", "https://example.net/"));
        QInfor.values = new String[] {"Site 1", "Site 2", "Site 3"};
        QInfor.filterDomainAccept.addAll(Arrays.asList("example.com", "Example.org", ".example.net", "  ", ".."));
    }

    private ViewActicvity launch() {
        activity = Robolectric.setupActivity(ViewActicvity.class);
        web = activity.findViewById(R.id.webview_main);
        shadowWeb = shadowOf(web);
        client = shadowWeb.getWebViewClient();
        return activity;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private int barColor() {
        return ((ProgressWheel) view(R.id.progress_loading)).getBarColor();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int x, int y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private String startedUrl() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static void click(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    @Test
    public void opensTheDefaultSiteWithItsWheelColour() {
        launch();
        assertEquals("https://example.org/", shadowWeb.getLastLoadedUrl());
        assertEquals(Color.argb(255, 46, 204, 113), barColor());
        assertEquals(View.VISIBLE, view(R.id.fab).getVisibility());
    }

    @Test
    public void hostFilterLoadsAcceptedHostsAndSubdomainsOnly() {
        launch();
        for (String url : new String[] {"https://example.com/a", "https://www.EXAMPLE.org/b", "https://a.example.net/c"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(web, url));
            assertEquals(url, shadowWeb.getLastLoadedUrl());
        }
        for (String url : new String[] {"https://badexample.com/", "https://example.com.evil.io/",
                "https://evil.io./", "about:blank", "not a link"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(web, url));
            assertEquals("https://a.example.net/c", shadowWeb.getLastLoadedUrl());
        }

        View wheel = view(R.id.progress_loading);
        client.onPageStarted(web, "https://evil.io/", null);
        assertEquals(View.GONE, wheel.getVisibility());
        client.onPageStarted(web, "https://example.com/", null);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        client.onPageFinished(web, "https://example.com/");
        assertEquals(View.GONE, wheel.getVisibility());
    }

    @Test
    public void siteChooserLoadsThePickedSiteAndHidesOnATouchOutside() {
        launch();
        ListView list = (ListView) view(R.id.list_sites);
        view(R.id.fab).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Site 3", list.getAdapter().getItem(2));

        Rect rect = new Rect();
        list.getGlobalVisibleRect(rect);
        touch(rect.centerX(), rect.centerY());
        assertEquals(View.VISIBLE, list.getVisibility());
        touch(rect.left - 1, rect.top - 1);
        assertEquals(View.GONE, list.getVisibility());

        view(R.id.fab).performClick();
        list.performItemClick(null, 2, 2);
        assertEquals("https://example.net/", shadowWeb.getLastLoadedUrl());
        assertTrue(shadowWeb.wasClearHistoryCalled());
        assertEquals(Color.argb(255, 3, 151, 214), barColor());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinnerAfterOneAndAHalfSeconds() {
        launch();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view(R.id.mainActivity);
        layout.setRefreshing(true);
        activity.onRefresh();
        assertEquals(1, shadowWeb.getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(layout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void backLeavesFullscreenVideoFirstThenGoesBackInThePage() {
        launch();
        shadowWeb.setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowWeb.getWebChromeClient().onShowCustomView(new View(activity), new NoOpCallback());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.GONE, view(R.id.banner_s_view).getVisibility()); // the interstitial's turn
        assertFalse(activity.inCustomView());
        assertEquals(0, shadowWeb.getGoBackInvocations());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowWeb.getGoBackInvocations());
    }

    @Test
    public void fullscreenVideoFillsTheScreenAndLeavingRestoresThePage() {
        launch();
        View video = new View(activity);
        NoOpCallback callback = new NoOpCallback();
        WebChromeClient chrome = shadowWeb.getWebChromeClient();
        FrameLayout full = (FrameLayout) view(R.id.customViewFull);

        chrome.onShowCustomView(video, callback);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(video, full.getChildAt(0));
        for (int id : new int[] {R.id.webview_main, R.id.fab, R.id.progress_loading, R.id.banner_s_view}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        chrome.onHideCustomView();
        assertEquals(View.GONE, view(R.id.banner_s_view).getVisibility()); // the interstitial's turn
        idle();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(0, full.getChildCount());
        assertTrue(callback.hidden);
        for (int id : new int[] {R.id.webview_main, R.id.fab, R.id.banner_s_view}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void bannerKeepsThePageAndChooserAboveIt() {
        launch();
        activity.onWindowFocusChanged(true);
        int banner = view(R.id.banner_s_view).getHeight();
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(banner > 0);
        assertEquals(banner, ((FrameLayout.LayoutParams) view(R.id.mainActivity).getLayoutParams()).bottomMargin);
        assertEquals((int) (banner + 16 * density + 0.5f),
                ((FrameLayout.LayoutParams) view(R.id.fab).getLayoutParams()).bottomMargin);
    }

    @Test
    public void interstitialOnWatchPagesAtMostOncePer30Seconds() throws Exception {
        launch();
        View banner = view(R.id.banner_s_view);
        client.onPageFinished(web, "https://example.com/watch/1");
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        client.onPageFinished(web, "https://example.com/watch/2");
        assertEquals(View.VISIBLE, banner.getVisibility());

        // 30 s later: System.currentTimeMillis is the real clock here, so the last show is moved back.
        Field last = ViewActicvity.class.getDeclaredField("LAST_TIME_SHOW_INTER");
        last.setAccessible(true);
        last.setLong(activity, last.getLong(activity) - 30001);
        client.onPageFinished(web, "https://my-site.example.com/home");
        assertEquals(View.VISIBLE, banner.getVisibility());
        client.onPageFinished(web, "https://example.com/episode-2");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void everyFourthLaunchCountPromptsToRateUntilRated() {
        launch();
        launch();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + "tortelio.freeanime.animehdtv", startedUrl());

        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(activity).getInt("_START_APP_COUNT", 0));
    }

    @Test
    public void eventDialogOffersTheSimilarAppAndTheSiteStillLoads() {
        QInfor.isEvent = true;
        QInfor.eventContent = "Try this one";
        QInfor.eventPackage = "com.example.similar";
        launch();
        assertEquals("https://example.org/", shadowWeb.getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Similar", shadowOf(dialog).getTitle());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + "com.example.similar", startedUrl());
    }

    @Test
    public void notifyDialogBlocksTheScreenUntilViewApp() {
        QInfor.isNotify = true;
        QInfor.notifyContent = "Moved";
        QInfor.notifyPackage = "com.example.moved";
        launch();
        assertNull(shadowWeb.getLastLoadedUrl());
        assertEquals("Alert", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        touch(10, 10);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + "com.example.moved", startedUrl());
    }

    private static class NoOpCallback implements WebChromeClient.CustomViewCallback {
        boolean hidden;

        @Override
        public void onCustomViewHidden() {
            hidden = true;
        }
    }
}
