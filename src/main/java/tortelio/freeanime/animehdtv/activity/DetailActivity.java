package tortelio.freeanime.animehdtv.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tortelio.freeanime.animehdtv.R;
import tortelio.freeanime.animehdtv.fragment.DetailActivityFragment;

/**
 * The one-pane detail screen: hosts DetailActivityFragment with the intent's "DETAIL_MOVIE".
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("DETAIL_MOVIE", getIntent().getParcelableExtra("DETAIL_MOVIE"));

            DetailActivityFragment fragment = new DetailActivityFragment();
            fragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.movie_detail_container, fragment, DetailActivityFragment.TAG)
                    .commit();
        }
    }
}
