package tortelio.freeanime.animehdtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import tortelio.freeanime.animehdtv.R;
import tortelio.freeanime.animehdtv.model.Movie;

/**
 * Lists the movies bundled in res/values/movies.xml; a click hands the movie to the activity.
 */
public class MainActivityFragment extends Fragment {

    /**
     * Implemented by the activity that hosts this fragment.
     */
    public interface Callback {
        void onItemSelected(Movie movie);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_main, container, false);
        final String[] titles = getResources().getStringArray(R.array.movie_titles);
        final String[] overviews = getResources().getStringArray(R.array.movie_overviews);

        listView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((Callback) getActivity()).onItemSelected(new Movie(titles[i], overviews[i]));
            }
        });
        return listView;
    }
}
