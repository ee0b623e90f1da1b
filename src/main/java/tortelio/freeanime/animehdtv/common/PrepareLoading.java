package tortelio.freeanime.animehdtv.common;

/**
 * Callback cho get ve feed
 */
public interface PrepareLoading {

    void success(String tag, String result);
}
