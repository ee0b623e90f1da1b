package tortelio.freeanime.animehdtv.common;

import android.app.Activity;
import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

public class GetDataPrepare extends AsyncTask<Void,Integer,String>{

    private static final String URL_PREPAIR = "https://dl.dropbox.com/s/abcdefghijklmno/AnimeHDTV.txt?dl=1";
    private static final int TIMEOUT = 7 * 3;
    Activity activity;
    PrepareLoading callback = null;
    public GetDataPrepare(Activity activity, PrepareLoading callback) {
        this.activity =activity;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(String result) {
        if (activity.isFinishing()){
            QLog.d("bo qua");
        }else {
            if(callback !=null){callback.success("Done", result);}
            super.onPostExecute(result);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        QLog.d("get "+URL_PREPAIR);
        String result = "";
        try {
            OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(TIMEOUT, TimeUnit.SECONDS);
            client.setConnectTimeout(TIMEOUT, TimeUnit.SECONDS);
            // The system property "prepare.url" points the download elsewhere, such as this machine.
            Request request = new Request.Builder().url(System.getProperty("prepare.url", URL_PREPAIR)).build();
            Response response = client.newCall(request).execute();
            result = response.body().string();
            QLog.d("get success ");
        } catch (Exception e) {
            QLog.d("error "+ e.toString());
        }

        return result;

    }
}
