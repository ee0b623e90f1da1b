package tortelio.freeanime.animehdtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tortelio.freeanime.animehdtv.activity.DetailActivity;
import tortelio.freeanime.animehdtv.activity.MainActivity;

/** The launch screen lists the movies and shows a picked one's detail. */
@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {

    @Before
    public void noConfigServer() {
        // Nothing listens there, so the launch's config download fails at once.
        System.setProperty("prepare.url", "http://127.0.0.1:1/");
    }

    private static void click(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.fragment_movies);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void onePaneOpensDetailActivityWithThePickedMovie() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNull(main.findViewById(R.id.movie_detail_container));
        assertEquals(5, ((ListView) main.findViewById(R.id.fragment_movies)).getAdapter().getCount());

        String[] titles = {"Metropolis", "Nosferatu"};
        for (int i = 0; i < titles.length; i++) {
            click(main, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
            assertEquals(titles[i], text(detail, R.id.detail_title));
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void twoPanesShowThePickedMovieBesideTheList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("", text(main, R.id.detail_title));

        click(main, 2);
        assertEquals("The General", text(main, R.id.detail_title));
        click(main, 3);
        assertEquals("Sherlock Jr.", text(main, R.id.detail_title));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
