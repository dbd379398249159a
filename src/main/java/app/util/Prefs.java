/*
 * A static wrapper over the app's default SharedPreferences, loaded on first use from
 * MainApp.appContext. It offers typed getters and setters, comma-joined string lists, first-run
 * defaults that never overwrite stored values, and copying of a Bundle into preferences. It also
 * has a reset that keeps two values, and stores a date range as an interval id plus two date-only
 * strings. Most writes use apply, which queues the disk write. The commit variants, chosen by a
 * flag, write synchronously.
 */
package app.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.wellelia.main.MainApp;

import app.model.ChoiceSource;

public abstract class Prefs {
    private static volatile SharedPreferences prefs = null;

    /**
     * The first call loads the preferences into the volatile field, and later calls return that
     * cached instance.
     */
    private static SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(MainApp.appContext);
        }

        return prefs;
    }

    public static String getDefaultCurrencyPair() {
        // Language code "ru" gives USDRUB and every other code gives EURUSD. setDefaults uses this
        // for the picker pair.
        return AppUtils.getLanguageCode().equals("ru") ? "USDRUB" : "EURUSD";
    }

    public static int getInt(String key, int defaultVal) {
        return getPreferences().getInt(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return getPreferences().getBoolean(key, defaultVal);
    }

    public static String getString(String key, String defaultVal) {
        return getPreferences().getString(key, defaultVal);
    }

    /**
     * Reads a comma-joined value without trimming its items. For example, "a,b" gives [a, b], a
     * value of only spaces gives an empty array, and "a,b," gives [a, b] because split drops
     * trailing empty items.
     */
    public static String[] getStringList(String key) {
        String stringList = getPreferences().getString(key, "");
        if (stringList == null || stringList.trim().equals("")) {
            return new String[]{};
        } else if (!stringList.contains(",")) {
            return new String[]{stringList};
        }

        String[] arr = stringList.split(",");

        //noinspection UnnecessaryLocalVariable
        String[] res = arr;

        return res;
    }

    /**
     * Works like getStringList but with a caller-given delimiter, and it trims items. For example,
     * "EUR; USD" with ";" gives [EUR, USD]. An empty value gives an empty array, while a value of
     * only spaces gives one empty item.
     */
    public static String[] getStringArray(String key, String dl) {
        String stringList = getPreferences().getString(key, "");

        if (stringList == null || stringList.length() <= 0) {
            return new String[]{};
        }

        if (!stringList.contains(dl)) {
            return new String[]{stringList.trim()};
        }

        String[] res = stringList.split(dl);

        if (res != null && res.length > 0) {
            for (int i = 0; i < res.length; i++) {
                res[i] = res[i].trim();
            }
        }

        return res;
    }

    /**
     * The check reads the stored preferences, not pending editor changes, so a key is written only
     * if it was missing before this edit began.
     */
    private static void putIntIfAbsent(SharedPreferences.Editor editor, String key, int value) {
        if (!getPreferences().contains(key)) {
            editor.putInt(key, value);
        }
    }

    private static void putStringIfAbsent(SharedPreferences.Editor editor, String key, String value) {
        if (!getPreferences().contains(key)) {
            editor.putString(key, value);
        }
    }

    private static void putBooleanIfAbsent(SharedPreferences.Editor editor, String key, boolean value) {
        if (!getPreferences().contains(key)) {
            editor.putBoolean(key, value);
        }
    }

    /**
     * Seeds first-run values in one batch. Values already stored are left alone, so calling it
     * again changes nothing that is already saved.
     */
    public static void setDefaults() {
        SharedPreferences.Editor editor = getPreferences().edit();

        putBooleanIfAbsent(editor, "XAMARIN_IMPORT", true);

        // first start condition
        putBooleanIfAbsent(editor, "FIRST_LAUNCH_CONDITION", true);

        // order, currency pair, interval and the interval's date range
        putStringIfAbsent(editor, "ALL_ANAL_ORDER", "created_at");
        putStringIfAbsent(editor, "ALL_ANAL_PAIR_LIKE", "");
        // Interval 0 selects the default one-year range in DateRanges.buildDateRange. The "--"
        // dates are read only for interval 4.
        putIntIfAbsent(editor, "ALL_ANAL_DATE_INTERVAL", 0);
        putStringIfAbsent(editor, "ALL_ANAL_DATE_FROM", "--");
        putStringIfAbsent(editor, "ALL_ANAL_DATE_TO", "--");

        putStringIfAbsent(editor, "TECH_ANAL_ORDER", "created_at");
        putStringIfAbsent(editor, "TECH_ANAL_PAIR_LIKE", "");
        putIntIfAbsent(editor, "TECH_ANAL_DATE_INTERVAL", 0);
        putStringIfAbsent(editor, "TECH_ANAL_DATE_FROM", "--");
        putStringIfAbsent(editor, "TECH_ANAL_DATE_TO", "--");

        putStringIfAbsent(editor, "FUND_ANAL_ORDER", "created_at");
        putStringIfAbsent(editor, "FUND_ANAL_PAIR_LIKE", "");
        putIntIfAbsent(editor, "FUND_ANAL_DATE_INTERVAL", 0);
        putStringIfAbsent(editor, "FUND_ANAL_DATE_FROM", "--");
        putStringIfAbsent(editor, "FUND_ANAL_DATE_TO", "--");

        putStringIfAbsent(editor, "VIDEO_ANAL_PAIR_LIKE", "");
        putIntIfAbsent(editor, "VIDEO_ANAL_DATE_INTERVAL", 0);
        putStringIfAbsent(editor, "VIDEO_ANAL_DATE_FROM", "--");
        putStringIfAbsent(editor, "VIDEO_ANAL_DATE_TO", "--");

        // signals
        putStringIfAbsent(editor, "SIGNALS_FILTER", "all");
        putStringIfAbsent(editor, "SIGNALS_BOPTIONS", "0");
        putStringIfAbsent(editor, "SIGNALS_TIMEFRAME", "m1");

        // Stored as a comma-joined list that getStringList reads as three items.
        putStringIfAbsent(editor, "CALENDAR_PRIORITY", "1,2,3");
        putStringIfAbsent(editor, "CALENDAR_COUNTRIES", "");
        putStringIfAbsent(editor, "HOLIDAYS_COUNTRIES", "");

        putStringIfAbsent(editor, "CONVERTER_CURRENCIES", "");
        putStringIfAbsent(editor, "APPSFLYER_EXTRA", "");
        putBooleanIfAbsent(editor, "INTEGRITY_API_USER_CHECK", false);

        putIntIfAbsent(editor, "DIVIDENDS_DATE_INTERVAL", 0);
        putStringIfAbsent(editor, "DIVIDENDS_DATE_FROM", "--");
        putStringIfAbsent(editor, "DIVIDENDS_DATE_TO", "--");

        putStringIfAbsent(editor, "FIRST_CONVERTER_CURRENCY", "EUR");
        putStringIfAbsent(editor, "SECOND_CONVERTER_CURRENCY", "USD");

        putStringIfAbsent(editor, "TABLE_CONVERTER_CURRENCY", "USD");

        // notifications
        putBooleanIfAbsent(editor, "TECH_NOTIFICATIONS", false);
        putBooleanIfAbsent(editor, "FUND_NOTIFICATIONS", false);
        putBooleanIfAbsent(editor, "VIDEO_NOTIFICATIONS", false);
        putBooleanIfAbsent(editor, "EVENT_NOTIFICATIONS", false);
        putStringIfAbsent(editor, "CALENDAR_NOTIFICATIONS_INTERVAL", "0m");
        putBooleanIfAbsent(editor, "SOUND_NOTIFICATIONS", false);

        putBooleanIfAbsent(editor, "SIGNALS_CLASSIC_VIEW", false);

        putBooleanIfAbsent(editor, "NIGHT_MODE", false);

        putIntIfAbsent(editor, "ARTICLES_FONT_SIZE", 14);

        putStringIfAbsent(editor, "METATRADER_SERVER", "");

        // Default picker pair
        putStringIfAbsent(editor, "SIGNALS_PICKER_PAIR", getDefaultCurrencyPair());

        // One apply writes all the missing defaults together.
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBooleanCommitOrApply(key, value, false);
    }

    /**
     * commit writes synchronously and returns a result, which is ignored here. apply queues the
     * write.
     */
    public static void putBooleanCommitOrApply(String key, boolean value, boolean commit) {
        SharedPreferences.Editor editor = getPreferences().edit();

        editor.putBoolean(key, value);

        if (commit)
            editor.commit();
        else
            editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Joins items with commas for getStringList. For example, [EUR, USD] becomes "EUR,USD", a
     * single item is stored as is, and an empty array stores "". A null key or a null array writes
     * nothing.
     */
    public static void putStringArray(String key, String[] values) {
        if (key == null || values == null) return;
        String dl = ",";
        String lst;

        if (values.length == 0) {
            lst = "";
        } else if (values.length == 1) {
            lst = values[0];
        } else {
            StringBuilder builder = new StringBuilder();
            for (String item : values) {
                if (builder.length() != 0) builder.append(dl);

                builder.append(item);
            }
            lst = builder.toString();
        }

        SharedPreferences.Editor editor = getPreferences().edit();

        editor.putString(key, lst);

        editor.apply();
    }

    /**
     * Reads the two values first and clears with a synchronous commit. It then writes them back
     * with apply, so only those two survive. The returned flag reflects only the clear.
     */
    public static boolean resetPreferences() {
        boolean dark = getBoolean("NIGHT_MODE", false);
        String extra = getString("APPSFLYER_EXTRA", "");

        boolean success = getPreferences().edit().clear().commit();

        putBoolean("NIGHT_MODE", dark);
        putString("APPSFLYER_EXTRA", extra);

        return success;
    }

    public static void saveBundle(Bundle bundle) {
        saveBundleWithCommit(bundle, false);
    }

    public static void saveBundleWithCommit(Bundle bundle, boolean commit) {
        // A null or empty bundle returns without opening an editor.
        if (bundle == null || bundle.size() == 0) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences().edit();

        // Only Boolean, String, Integer and Float values are copied. Other types and null values
        // fail every instanceof check and are skipped.
        for (String key : bundle.keySet()) {
            if (bundle.get(key) instanceof Boolean) {
                boolean value = bundle.getBoolean(key);

                editor.putBoolean(key, value);
            } else if (bundle.get(key) instanceof String) {
                String value = bundle.getString(key);

                editor.putString(key, value);
            } else if (bundle.get(key) instanceof Integer) {
                int value = bundle.getInt(key);

                editor.putInt(key, value);
            } else if (bundle.get(key) instanceof Float) {
                float value = bundle.getFloat(key);

                editor.putFloat(key, value);
            }
        }

        if (commit)
            editor.commit();
        else
            editor.apply();
    }

    /**
     * Both currencies go into one apply, so they are saved together.
     */
    public static void setConverterCurrencies(String first, String second) {
        SharedPreferences.Editor editor = getPreferences().edit();

        editor.putString("FIRST_CONVERTER_CURRENCY", first);
        editor.putString("SECOND_CONVERTER_CURRENCY", second);

        editor.apply();
    }

    public static void saveDateRange(ChoiceSource dateRange, String intervalKey, String fromKey, String toKey) {
        if (dateRange == null) return;

        // This changes the passed range itself, which stays date-only afterwards. buildDateRange
        // adds the times again when it reads interval 4.
        dateRange.setDateFrom(dateRange.getDateFrom().replace(" 00:00:00", ""));
        dateRange.setDateTo(dateRange.getDateTo().replace(" 23:59:59", ""));

        SharedPreferences.Editor editor = getPreferences().edit();

        // The interval is stored as the id that buildDateRange switches on.
        editor.putInt(intervalKey, dateRange.getInterval());
        editor.putString(fromKey, dateRange.getDateFrom());
        editor.putString(toKey, dateRange.getDateTo());

        editor.apply();
    }
}
