/*
 * Maps a free-text weather description to a mipmap icon by searching it for keywords from several
 * groups. It picks a day or night icon from the device clock for clear and partly cloudy skies.
 * All members are static: the keyword arrays and the icon table are built once when the class
 * initializes and are only read afterwards, so calls share no changing state. getWeatherIconRes
 * tests the groups in a fixed order through containsAnyKeyword and calls isNightTime only for the
 * two day/night cases. normalizeCondition and getWindRotation are separate exact-match lookups
 * that return a replacement string or a rotation angle in degrees.
 */
package app.launch;

import androidx.annotation.DrawableRes;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;

import java.util.Calendar;

public class WeatherIcons {

    /**
     * Icons are looked up by position, and getWeatherIconRes hard-codes these indexes, so
     * inserting or reordering entries changes which icon each group returns. Day/night pairs sit
     * at 0/1 and 2/3.
     */
    private static final int[] weatherIconResIds = {
            R.mipmap.weather_clear_day_pixel,             // 0: 晴天
            R.mipmap.weather_clear_night_pixel,           // 1: 晴天(夜间)
            R.mipmap.weather_partly_cloudy_day_pixel,     // 2: 少云
            R.mipmap.weather_partly_cloudy_night_pixel,   // 3: 少云(夜间)
            R.mipmap.weather_cloudy_pixel,                // 4: 多云
            R.mipmap.weather_haze_pixel,                  // 5: 霾
            R.mipmap.weather_thunder_pixel,               // 6: 雷电
            R.mipmap.weather_thunderstorm_pixel,          // 7: 雷阵雨
            R.mipmap.weather_hail_pixel,                  // 8: 冰雹
            R.mipmap.weather_rain_pixel,                  // 9: 雨
            R.mipmap.weather_sleet_pixel,                 // 10: 雨夹雪
            R.mipmap.weather_snow_pixel,                  // 11: 雪
            R.mipmap.weather_wind_pixel,                  // 12: 风
            R.mipmap.weather_fog_pixel                    // 13: 雾
    };

    /**
     * Each keyword array is filled by StringDecryptor.decrypt once, when the class is first
     * loaded. The arrays carry no icon index themselves; the link to weatherIconResIds exists only
     * in getWeatherIconRes.
     */
    private static final String[] clearSkyKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    private static final String[] windKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] thunderstormKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] hazeKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] thunderKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] partlyCloudyKeywords = {
            StringDecryptor.decrypt("")
    };

    private static final String[] cloudyKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] hailKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] rainKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] sleetKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    private static final String[] snowKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    private static final String[] fogKeywords = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    /**
     * Returns the icon of the first group, in the order below, that has any keyword inside the
     * description. A description matching both the wind and the rain group yields index 12,
     * because wind is tested earlier. Moving a check changes the result for such overlaps. A null
     * description throws NullPointerException from String.contains.
     */
    @DrawableRes
    public static int getWeatherIconRes(String weatherDescription) {
        if (containsAnyKeyword(weatherDescription, partlyCloudyKeywords)) {
            // The night check runs on each call, so the same text can give index 3 at 22:00 and
            // index 2 at 10:00.
            return isNightTime() ? weatherIconResIds[3] : weatherIconResIds[2];
        }
        if (containsAnyKeyword(weatherDescription, windKeywords)) {
            return weatherIconResIds[12];
        }
        if (containsAnyKeyword(weatherDescription, thunderstormKeywords)) {
            return weatherIconResIds[7];
        }
        if (containsAnyKeyword(weatherDescription, hazeKeywords)) {
            return weatherIconResIds[5];
        }
        if (containsAnyKeyword(weatherDescription, thunderKeywords)) {
            return weatherIconResIds[6];
        }
        if (containsAnyKeyword(weatherDescription, cloudyKeywords)) {
            return weatherIconResIds[4];
        }
        if (containsAnyKeyword(weatherDescription, clearSkyKeywords)) {
            return isNightTime() ? weatherIconResIds[1] : weatherIconResIds[0];
        }
        if (containsAnyKeyword(weatherDescription, hailKeywords)) {
            return weatherIconResIds[8];
        }
        if (containsAnyKeyword(weatherDescription, rainKeywords)) {
            return weatherIconResIds[9];
        }
        if (containsAnyKeyword(weatherDescription, sleetKeywords)) {
            return weatherIconResIds[10];
        }
        if (containsAnyKeyword(weatherDescription, snowKeywords)) {
            return weatherIconResIds[11];
        }
        if (containsAnyKeyword(weatherDescription, fogKeywords)) {
            return weatherIconResIds[13];
        }
        // When no group matches, this falls back to the clear-day icon without calling
        // isNightTime, so unmatched text at night still shows the day icon.
        return weatherIconResIds[0];
    }

    /**
     * Compares exactly and case-sensitively against seven candidates in order; the first equal one
     * returns its paired string, otherwise the result is the empty string. The candidates are
     * decrypted again on every call rather than cached. A null argument throws
     * NullPointerException.
     */
    public static String normalizeCondition(String weatherDescription) {
        if (weatherDescription.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        if (weatherDescription.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        if (weatherDescription.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        if (weatherDescription.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        if (weatherDescription.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        if (weatherDescription.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        if (weatherDescription.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        return "";
    }

    // 风向对应的图标旋转角度
    public static float getWindRotation(String windDirection) {
        // Exact match on the direction string; eight known values map to angles in degrees.
        // Results may be negative (-90, -45) and are not normalized into 0..360. Any other text
        // returns 0, the same value as one known direction, so callers cannot tell the two apart.
        // A null argument throws NullPointerException.
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return 90;
        }
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return -90;
        }
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return 180;
        }
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return 0;
        }
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return 135;
        }
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return 45;
        }
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return 225;
        }
        if (windDirection.equals(StringDecryptor.decrypt(""))) {
            return -45;
        }
        return 0; // 默认不旋转
    }

    /**
     * Calendar.getInstance uses the device's default time zone and locale. Hour 18 still counts as
     * day: 18:45 gives hour 18 and returns false, 19:00 returns true, 05:59 returns true and 06:00
     * returns false.
     */
    public static boolean isNightTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 获取当前小时（24小时制）
        return hour < 6 || hour > 18; // 18点之后和6点之前为夜间
    }

    /**
     * Scans the keywords in order and stops at the first one found; an empty keyword array returns
     * false. Matching is case-sensitive and accepts a keyword anywhere inside the description.
     */
    private static boolean containsAnyKeyword(String weatherDescription, String[] keywords) {
        for (String keyword : keywords) {
            if (weatherDescription.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
