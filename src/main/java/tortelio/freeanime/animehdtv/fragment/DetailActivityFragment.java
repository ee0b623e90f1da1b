package tortelio.freeanime.animehdtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tortelio.freeanime.animehdtv.R;
import tortelio.freeanime.animehdtv.model.Movie;

/**
 * Shows the title and overview of the movie in its arguments under "DETAIL_MOVIE", or nothing.
 */
public class DetailActivityFragment extends Fragment {

    public static final String TAG = "DetailActivityFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        Bundle arguments = getArguments();
        Movie movie = arguments == null ? null : (Movie) arguments.getParcelable("DETAIL_MOVIE");
        if (movie != null) {
            ((TextView) rootView.findViewById(R.id.detail_title)).setText(movie.title);
            ((TextView) rootView.findViewById(R.id.detail_overview)).setText(movie.overview);
        }
        return rootView;
    }
}
