package dl.date;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar days as text (yyyy-MM-dd), compared by their text.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** True when the two days differ; a day never recorded counts as different. */
    public static boolean isDifferentDay(String date1, String date2) {
        return TextUtils.isEmpty(date1) || !TextUtils.equals(date1, date2);
    }
}
