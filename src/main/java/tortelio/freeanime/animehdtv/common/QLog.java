package tortelio.freeanime.animehdtv.common;

import android.util.Log;

public class QLog {
    private static final boolean DEBUG = false;
    private static final String TAG = "qlog";
    public static void d(String ms) {
        if(DEBUG) {
            Log.d(TAG,ms);
        }
    }
    public static void d(String tag, String ms) {
        if(DEBUG) {
            Log.d("qlog","ads at "+tag +"    "+ms);
        }
    }
    public static void e(String tag, String ms) {
        if(DEBUG) {
            Log.e("qlog","ads at "+tag+"   " +ms);
        }
    }
    public static void e(String ms) {
        if(DEBUG) {
            Log.e(TAG,ms);
        }
    }
}
