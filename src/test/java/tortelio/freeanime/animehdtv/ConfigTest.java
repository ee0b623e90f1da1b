package tortelio.freeanime.animehdtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tortelio.freeanime.animehdtv.activity.MainActivity;
import tortelio.freeanime.animehdtv.common.CheckingScreen;
import tortelio.freeanime.animehdtv.common.QInfor;
import tortelio.freeanime.animehdtv.common.ViewActicvity;

/** The config downloaded at launch, and the checking screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    static final String CONFIG = read("stubs/prepare.json");

    private final MockWebServer server = new MockWebServer();

    static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void resetQInfor() {
        QInfor.isCert = false;
        QInfor.defaulSite = 0;
        QInfor.domains.clear();
        QInfor.filterDomainAccept.clear();
        QInfor.values = null;
        QInfor.isEvent = false;
        QInfor.isNotify = false;
    }

    @Before
    public void setUp() throws Exception {
        resetQInfor();
        server.start();
        System.setProperty("prepare.url", server.url("/config").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Launches MainActivity and lets its download run on a real thread until its result is in. */
    private MainActivity launch() throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        background.shutdown();
        background.awaitTermination(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void acceptedConfigFillsQInforAndOpensCheckingScreen() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG.replace("\"defaulSite\": 1", "\"defaulSite\": 2")));
        Intent started = shadowOf(launch()).getNextStartedActivity();

        assertEquals(CheckingScreen.class.getName(), started.getComponent().getClassName());
        assertEquals(2, QInfor.defaulSite);
        assertEquals(Arrays.asList("https://example.com/", "https://example.org/"), QInfor.domains);
        assertEquals(Arrays.asList("Site 1", "Site 2"), Arrays.asList(QInfor.values));
        assertEquals(Arrays.asList("example.com", "example.org"), QInfor.filterDomainAccept);
        assertFalse(QInfor.isEvent);
        assertFalse(QInfor.isNotify);
        assertEquals("", QInfor.eventPackage);
        assertFalse(QInfor.isCert);
    }

    @Test
    public void rejectedConfigLeavesTheMovieScreen() throws Exception {
        String[] bodies = {
                CONFIG.replace("\"inCert\": false", "\"inCert\": true"),
                CONFIG.replaceAll("(?s)\"domains\": \\[.*?\\]", "\"domains\": []"),
                CONFIG.replaceAll("(?s)\"filters\": \\[.*?\\]", "\"filters\": []"),
                CONFIG.substring(0, CONFIG.length() / 2),
                "",
                null, // no server
        };
        for (String body : bodies) {
            resetQInfor();
            if (body == null) {
                server.shutdown();
            } else {
                server.enqueue(new MockResponse().setBody(body));
            }
            MainActivity main = launch();
            assertNull(body, shadowOf(main).getNextStartedActivity());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void fifthClickOpensTheBrowser() {
        CheckingScreen checking = Robolectric.setupActivity(CheckingScreen.class);
        Button button = checking.findViewById(R.id.button);
        assertEquals("Click (5)", button.getText().toString());
        for (int i = 0; i < 4; i++) {
            button.performClick();
        }
        assertEquals("Click (1)", button.getText().toString());
        assertNull(shadowOf(checking).getNextStartedActivity());

        button.performClick();
        Intent started = shadowOf(checking).getNextStartedActivity();
        assertEquals(ViewActicvity.class.getName(), started.getComponent().getClassName());
    }
}
