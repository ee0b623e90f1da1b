package tortelio.freeanime.animehdtv.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie of the list, handed to its detail under "DETAIL_MOVIE".
 */
public class Movie implements Parcelable {

    public final String title;
    public final String overview;

    public Movie(String title, String overview) {
        this.title = title;
        this.overview = overview;
    }

    private Movie(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(overview);
    }

    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
}
