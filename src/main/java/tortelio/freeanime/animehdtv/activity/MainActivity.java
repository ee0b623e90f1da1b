package tortelio.freeanime.animehdtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tortelio.freeanime.animehdtv.R;
import tortelio.freeanime.animehdtv.common.CheckingScreen;
import tortelio.freeanime.animehdtv.common.GetDataPrepare;
import tortelio.freeanime.animehdtv.common.PrepareLoading;
import tortelio.freeanime.animehdtv.common.QInfor;
import tortelio.freeanime.animehdtv.common.QLog;
import tortelio.freeanime.animehdtv.fragment.DetailActivityFragment;
import tortelio.freeanime.animehdtv.fragment.MainActivityFragment;
import tortelio.freeanime.animehdtv.model.Movie;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements MainActivityFragment.Callback, PrepareLoading {
    private boolean mTwoPane;
    private Activity mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (findViewById(R.id.movie_detail_container) != null) {
            // The detail container view is present only in two-pane layouts.
            // If this view is present, then the activity should be
            // in two-pane mode.
            mTwoPane = true;
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.movie_detail_container, new DetailActivityFragment(), DetailActivityFragment.TAG)
                        .commit();
            }
        } else {
            mTwoPane = false;
        }
        mContext=this;
        GetDataPrepare gdp=new GetDataPrepare(this,this);
        gdp.execute();
    }

    /**
     * Callback method from {@link MainActivityFragment.Callback} indicating
     * that the given movie was selected.
     */
    @Override
    public void onItemSelected(Movie movie) {
        if (mTwoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putParcelable("DETAIL_MOVIE", movie);

            DetailActivityFragment fragment = new DetailActivityFragment();
            fragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.movie_detail_container, fragment, DetailActivityFragment.TAG)
                    .commit();
        } else {
            Intent intent = new Intent(this, DetailActivity.class)
                    .putExtra("DETAIL_MOVIE", movie);
            startActivity(intent);
        }
    }


    @Override
    public void success(String tag, String result) {
        QLog.d("get success " + tag+ "   "+ result.length());
        if (result != ""){
            try {
                JSONObject jOb = new JSONObject(result);
                QInfor.defaulSite = jOb.getInt("defaulSite");
                QInfor.domains.clear();

                JSONArray domain = jOb.getJSONArray("domains");
                QInfor.values=new String[domain.length()];
                for (int i = 0; i < domain.length(); i++) {

                    String url=domain.getJSONObject(i).getString("url");
                    QInfor.domains.add(url);
                    QInfor.values[i]="Site "+(i+1);
                }

                QInfor.filterDomainAccept.clear();
                JSONArray filters = jOb.getJSONArray("filters");
                for (int i = 0; i < filters.length(); i++) {
                    JSONObject ob = filters.getJSONObject(i);
                    String dom = ob.getString("domain");
                    QInfor.filterDomainAccept.add(dom);
                }

                JSONObject event = jOb.getJSONObject("event");
                QInfor.isEvent = event.getBoolean("isEvent");
                QInfor.eventContent= event.getString("content");
                QInfor.eventPackage = event.getString("package");


                JSONObject notify = jOb.getJSONObject("notify");
                QInfor.isNotify = notify.getBoolean("isNotify");
                QInfor.notifyContent= notify.getString("content");
                QInfor.notifyPackage = notify.getString("package");

                QInfor.isCert = jOb.getBoolean("inCert");
                if (QInfor.domains.size() == 0 || QInfor.filterDomainAccept.size() == 0) {
                    QInfor.isCert = true;
                }
            } catch (Exception e) {
                QInfor.isCert = true;
            }
            if (QInfor.isCert) {
                QLog.d("get error");
            } else if (!mContext.isFinishing()) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(MainActivity.this, CheckingScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MainActivity.this.startActivity(intent);
                    }
                });
            }
        }
    }


}
