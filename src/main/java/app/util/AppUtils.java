/*
 * Static helpers for an Android app: dp and screen-size conversion, locale-aware date and duration
 * formatting, amount parsing, HTML flattening, flag and pair images on ImageViews, keyboard,
 * network and package queries, request logging, the logout flow and opening URLs. The only mutable
 * shared state is the lazily cached display density used by the dp conversions. Logout runs
 * clearUserData on an RxJava IO thread, then openAuthScreen on the main thread. Date helpers all
 * build formatters with getSafeLocale, and reformatDate delegates to reformatDateWithLocale, which
 * retries in English. Resource and package lookups go through MainApp.appContext, so it must be
 * set before they are called.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.core.LanguageProvider;
import app.core.LayoutParamsFactory;
import app.core2.Color2;
import app.core2.DrawableIds;
import app.core2.RtlLocales;

import okio.Buffer;
import okio.BufferedSink;

import com.wellelia.main.MainApp;
import com.wellelia.main.activity.AuthActivity;


import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.jsoup.Jsoup;

import app.model.CheckItem;
import app.model.HtmlPart;
import app.model.ScreenSize;

import retrofit2.Call;
import retrofit2.Response;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Declared abstract and holding only static members, so it is used without creating instances.
 */
@SuppressWarnings({"deprecation", "WeakerAccess"})
public abstract class AppUtils {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    // -1 is the "not read yet" sentinel; the real density is always positive, so getDensity
    // replaces it on first use and keeps that value for the rest of the process.
    private static float cachedDensity = -1;
    private static float cachedScaleFactor = -1;

    // Reads the system display density once and returns the cached value afterwards, so later
    // density changes are not picked up.
    private static float getDensity() {
        if (cachedDensity == -1) {
            cachedDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return cachedDensity;
    }

    // ---------------------------------------------------------------------------------------------

    public static void logRequestSuccess(Call request, Response response) {
        // Each line is sent to logInfo, so the output goes wherever logInfo sends it.
        logInfo("## ##############################################");
        logInfo("## [SUCCESS URL]: " + request.request().url());
        logInfo("## [METHOD]: " + request.request().method());
        logInfo("## [CODE]: " + response.code());

        try {
            RequestBody requestBody = request.request().body();
            if (requestBody != null) {
                // The request body is serialized into an in-memory okio Buffer and read back as
                // UTF-8. Any exception is swallowed so that logging can never break the caller's
                // success path.
                BufferedSink buffer = new Buffer();
                requestBody.writeTo(buffer);
                logInfo("## [POST PARAMS]: " + buffer.getBuffer().readUtf8());
            }
        } catch (Exception e) {
            // ignore error
        }

        // Round-trip time from the raw OkHttp response, e.g. sent at 1000 ms and received at 1250
        // ms gives "250 ms".
        logInfo("## [TIME]: " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + " ms");
        logInfo("## ##############################################");
    }

    public static void logRequestFailure(Call request, Throwable t) {
        logInfo("## ##############################################");

        // Only SocketTimeoutException is labelled as a timeout; every other throwable, including
        // non-network errors, is logged under the "NO INTERNET" label.
        if (t instanceof SocketTimeoutException) {
            logInfo("## [TIMEOUT URL]: " + request.request().url());
        } else {
            logInfo("## [NO INTERNET URL]: " + request.request().url());
        }

        logInfo("## ##############################################");
    }

    public static void logInfo(String text) {
    }

    public static void logWarning(String text) {
    }

    // ---------------------------------------------------------------------------------------------

    public static int dpToPx(int dp) {
        // Truncates toward zero instead of rounding: 10 dp at density 2.625 is 26.25, which
        // becomes 26 px.
        return (int) (dp * getDensity());
    }

    // Same conversion for fractional dp, e.g. 0.5 dp at density 3.0 gives 1 px. The result is
    // truncated as well.
    public static int dpToPxRaw(double dp) {
        return (int) (dp * getDensity());
    }

    public static String htmlToString(String html) {
        // Renders through Android's Html parser and drops the spans, whereas htmlBodyText below
        // uses Jsoup, whose text() also normalizes whitespace.
        return fromHtml(html).toString();
    }

    public static String htmlBodyText(String html) {
        return Jsoup.parse(html).text();
    }

    public static String formatDateDotted(long timestamp) {
        // The timestamp is epoch milliseconds and is formatted in the default time zone, with the
        // locale from getSafeLocale.
        return formatDate(timestamp, "dd.MM.yyyy");
    }

    // ---------------------------------------------------------------------------------------------

    public static void authenticate(Activity activity, boolean resume, CompositeDisposable disposables) {
        // Clearing runs on the IO scheduler and navigation on the main thread. The subscription is
        // added to the caller's CompositeDisposable, so disposing it before completion also
        // cancels the navigation.
        disposables.add(Single.create(emitter -> clearUserData(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> openAuthScreen(activity, resume, result),
                        error -> Logger.logException(error)));
    }

    private static void clearUserData(SingleEmitter emitter) {
        // The preferences and the favorites database are each cleared in their own try block, so a
        // failure in one step is only logged and does not stop the other. resetPreferences runs
        // before setDefaults so that the defaults are written onto an emptied store.
        try {
            Prefs.resetPreferences();
            Prefs.setDefaults();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try (FavoritesDatabase database = new FavoritesDatabase()) {
            database.clearFavorites();
            database.closeDatabase();
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Success is always emitted, even if both steps failed, so the auth screen always opens
        // unless the subscription was disposed.
        emitter.onSuccess(Boolean.TRUE);
    }

    private static void openAuthScreen(Activity activity, boolean resume, Object result) {
        Intent intent = new Intent(activity, AuthActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so the user cannot navigate
        // back into the logged-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // When resuming, the "email" and "token" extras from the current activity's intent are
        // passed to the auth screen. Each extra is copied only if it is present.
        if (resume) {
            String email = activity.getIntent().getStringExtra("email");
            String token = activity.getIntent().getStringExtra("token");

            if (email != null) {
                intent.putExtra("email", email);
            }
            if (token != null) {
                intent.putExtra("token", token);
            }
        }

        activity.startActivity(intent);
        // Turns off the transition animation. It must follow startActivity, and finish() then
        // closes the current activity.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Returns the default locale, or English when the default language is Arabic
     */
    public static Locale getSafeLocale() {

        Locale current = Locale.getDefault();

        if (current.getLanguage().equals("ar")) {
            return Locale.ENGLISH;
        } else {
            return current;
        }
    }

    public static String getLanguageCode() {

        String languageCode = "en";

        try {
            languageCode = Locale.getDefault().getLanguage();
            // Java's Locale can report Indonesian under the legacy code "in", so it is mapped to
            // "id". Any failure keeps the "en" fallback.
            if (languageCode.equals("in")) {
                languageCode = "id";
            }
        } catch (Exception e) {
            // ignore
        }

        return languageCode;
    }

    public static String getMonthName(int month, boolean capitalized) {
        // "LLLL" is the stand-alone full month name. Some locales return it in lower case, which
        // is why capitalization is optional.
        SimpleDateFormat sdf = new SimpleDateFormat("LLLL", getSafeLocale());
        Calendar calendar = new GregorianCalendar();
        // The day is set to 1 before the month. Otherwise, on the 31st, setting month 1 (February,
        // since the value is 0-based) would roll over into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        String monthName = sdf.format(calendar.getTime());
        return capitalized ? capitalize(monthName) : monthName;
    }

    public static ExecutorService newNamedExecutor(String name) {
        // Each call creates a new single-thread executor. Every thread its factory creates gets
        // the same given name, including any replacement thread the executor starts after a task
        // dies.
        return Executors.newSingleThreadExecutor(runnable -> newNamedThread(name, runnable));
    }

    private static Thread newNamedThread(String threadName, Runnable runnable) {
        //noinspection NullableProblems
        return new Thread(runnable, threadName);
    }

    public static int unsignedShort(int unsignedByte) {
        // Keeps only the low 16 bits, e.g. -1 becomes 65535 and 0x12345 becomes 0x2345.
        return unsignedByte & 0xFFFF;
    }

    /**
     * Compact way for getDrawable()
     */
    public static Drawable loadDrawable(int drawableResId) {
        // Resource id 0 means "no drawable" and returns null without a lookup.
        return drawableResId != 0 ? ContextCompat.getDrawable(MainApp.appContext, drawableResId) : null;
    }

    /**
     * Below API 23, returns a context created with a default Configuration
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Context withDefaultConfiguration(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // At API 23 and above, the passed context is returned unchanged.
            context = context.createConfigurationContext(new Configuration());
        }

        return context;
    }

    public static void setTintColor(ImageView iv, int color) {
        // SRC_ATOP paints the color only over the image's non-transparent pixels, so its shape and
        // alpha are kept.
        iv.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    public static String formatDate(long timestamp, String format) {

        try {
            Date date = new Date(timestamp);
            return new SimpleDateFormat(format, AppUtils.getSafeLocale()).format(date);
        } catch (Exception e) {
            // Returned when formatting throws, for example when the pattern string is invalid.
            return "unknown";
        }
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public static String reformatDate(String origFormat, String newFormat, String dateStr) {
        // Uses the default-derived safe locale, so the English retry below applies whenever that
        // locale is not English.
        return reformatDateWithLocale(origFormat, newFormat, dateStr, AppUtils.getSafeLocale());
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public static String reformatDateWithLocale(String origFormat, String newFormat, String dateStr, Locale locale) {

        SimpleDateFormat inputFormat = new SimpleDateFormat(origFormat, locale);
        SimpleDateFormat outputFormat = new SimpleDateFormat(newFormat, locale);

        Date date;
        String formattedDate;

        try {
            // Only ParseException is handled here; an invalid pattern throws
            // IllegalArgumentException to the caller.
            date = inputFormat.parse(dateStr);
            formattedDate = outputFormat.format(date);
        } catch (ParseException ex) {

            Logger.logException(ex);

            // The retry is a single recursion: the second call runs with English, takes the else
            // branch on failure and returns "", so the recursion ends.
            if (!locale.getLanguage().equals("en")) {
                logWarning("inject english locale for dateFormat");
                formattedDate = reformatDateWithLocale(origFormat, newFormat, dateStr, Locale.ENGLISH);
            } else {
                logWarning("ParseException - dateFormat");
                formattedDate = "";
            }
        }

        return formattedDate;
    }

    public static int getDayOfMonth(String dateStr, String format) {
        if (dateStr != null && format != null) {
            try {
                // Reformats to the pattern "d" (day without padding, e.g. "7") and parses that. A
                // failed reformat yields "", which makes parseInt throw, so the result is -1.
                return Integer.parseInt(reformatDate(format, "d", dateStr));
            } catch (Exception e) {
                Logger.logException(e);
                return -1;
            }
        }
        return -1;
    }

    public static boolean isUrlMatching(String url, String target, String needle) {
        try {
            return url != null && target != null && needle != null && new URL(url).getHost().contains(target) && url.contains(needle);
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    public static String getCurrencyName(String currencyCode) {
        String currencyName = "";
        try {
            // Currency.getInstance throws for null or non-ISO-4217 codes, which leaves the result
            // as "". The display name is in the default locale.
            currencyCode = Currency.getInstance(currencyCode).getCurrencyCode();
            if (currencyCode != null) {
                Currency instance = Currency.getInstance(currencyCode);
                if (instance != null) {
                    currencyName = instance.getDisplayName();
                }
            }
        } catch (Exception exc) {
            // ignore
        }
        return currencyName;
    }

    public static String capitalize(String input) {
        try {
            // An empty string throws on substring(0, 1) and a null input throws on the call
            // itself; in both cases the input is returned unchanged. The upper-casing uses the
            // default locale.
            return input.substring(0, 1).toUpperCase() + input.substring(1);
        } catch (Exception e) {
            return input;
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // On API 24 and above, flag 0 selects legacy mode, matching the behavior of the older
        // single-argument call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, 0) : Html.fromHtml(html);
    }

    public static ScreenSize getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        // Both sides are converted to dp and truncated. The smaller one is always passed first, so
        // the result does not depend on orientation, e.g. 1080x2340 px at density 3 gives (360,
        // 780).
        int screenHeight = (int) (metrics.heightPixels / metrics.density);
        int screenWidth = (int) (metrics.widthPixels / metrics.density);

        if (screenWidth > screenHeight) {
            return new ScreenSize(screenHeight, screenWidth);
        } else {
            return new ScreenSize(screenWidth, screenHeight);
        }

    }
    public static int getCenterOffset() {
        ScreenSize screenSize = AppUtils.getScreenSize();
        // Half the difference between ScreenSize's height and width, e.g. height 780 and width 360
        // give 210.
        return (screenSize.getHeight() - screenSize.getWidth()) / 2;
    }

    public static int getVersionCode() {
        try {
            // Returns -1 if the package lookup fails. versionCode is the legacy int field.
            return MainApp.appContext.getPackageManager().getPackageInfo(MainApp.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getVersionName() {
        try {
            return MainApp.appContext.getPackageManager().getPackageInfo(MainApp.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    /**
     * Sets the drawable only when it differs from the one stored in the view's tag
     */
    public static void setDrawableIfChanged(ImageView iv, int newDrawableRes) {

        // The view tag caches the last resource id, so an unchanged id skips reloading the
        // drawable. The tag must be null or an Integer, otherwise the cast throws
        // ClassCastException.
        Integer lastHash = (Integer) iv.getTag();
        if (lastHash == null || newDrawableRes != lastHash) {
            iv.setImageDrawable(loadDrawable(newDrawableRes));
            iv.setTag(newDrawableRes);
        }
    }

    public static void setBackgroundColorIfChanged(View view, int newColor) {

        // Uses the same Integer tag convention as setDrawableIfChanged, so one view must not use
        // both methods, or the cached values would mix.
        Integer lastHash = (Integer) view.getTag();
        if (lastHash == null || newColor != lastHash) {
            view.setBackgroundColor(newColor);
            view.setTag(newColor);
        }
    }

    public static void toggleKeyboard(boolean visible, boolean removeFocus, Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            if (imm != null) {
                // Calls toggleSoftInput with SHOW_FORCED and HIDE_IMPLICIT_ONLY rather than a
                // plain show call.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } else {
            // The hide path casts the context to Activity, so callers hiding the keyboard must
            // pass an Activity. Focus is cleared only after the keyboard has been hidden, and only
            // when removeFocus is set.
            View view = ((Activity) context).getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (removeFocus) {
                    view.clearFocus();
                }
            }
        }
    }

    public static float parseAmount(CharSequence amount) {

        // An empty or null input is 0. A leading separator gets a "0" prefix, so ",5" becomes
        // "0,5".
        if (amount == null || amount.length() == 0) {
            return 0;
        } else if (amount.charAt(0) == ',' || amount.charAt(0) == '.') {
            amount = "0" + amount;
        }

        String normalized = amount.toString().trim();

        // Commas become dots, then every character other than a digit or dot is dropped, including
        // a minus sign, so "-5" parses as 5.
        normalized = normalized.replace(",", ".").replaceAll("[^\\d.]", "");

        // Split on dots and rejoin with only the first dot, e.g. "1,234.56" becomes "1.234.56",
        // then "1.23456". This is why grouping separators are not supported.
        String[] tokens = normalized.split("\\.");

        // Keeps only the first dot, ex. 1.05.10 => 1.0510
        if (tokens.length > 1) {

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < tokens.length; i++) {
                builder.append(tokens[i]);

                if (i == 0) {
                    builder.append(".");
                }
            }

            normalized = builder.toString();
        }

        // Input with no digits or dots, e.g. "abc", ends up empty and returns 0. A lone "." that
        // survives also fails parseFloat and returns 0.
        if (normalized.equals("")) {
            return 0;
        }

        try {
            return Float.parseFloat(normalized);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    private static String twoDigits(int n) {
        // Pads single digits with a leading zero: 5 becomes "05", while 12 stays "12".
        return (n >= 10) ? Integer.toString(n) : String.format("0%s", n);
    }

    public static String formatDuration(int seconds) {
        // Minutes are not capped at 59, e.g. 125 seconds gives "02:05" and 3725 seconds gives
        // "62:05".
        int min = seconds / 60;
        int sec = seconds - (min * 60);
        return String.format("%s:%s", twoDigits(min), twoDigits(sec));
    }

    public static String formatScaledAmount(CharSequence amount, float amountDivisionValue, float amountMultiplierValue) {

        // Worked example: "150" with divisor 100 and multiplier 1 gives 1.5, formatted "1.50",
        // then trimmed to "1.5" below. A divisor of 0 produces infinity or NaN.
        float amountFloat = parseAmount(amount) / amountDivisionValue;
        amountFloat *= amountMultiplierValue;

        // Formatted with Locale.US so digits stay Latin; both separator forms are still
        // checked and commas are turned into dots.
        String amountStr = String.format(Locale.US, "%.2f", amountFloat);

        if (amountStr.equals("0.00") || amountStr.equals("0,00")) {
            amountStr = "";
        }

        amountStr = amountStr.replace(",", ".");
        // Removes ".00" wherever it occurs, so "100.00" becomes "100". A zero amount was already
        // turned into "" above and passes through the remaining steps unchanged.
        amountStr = amountStr.replace(".00", "");

        // Drops one trailing zero from a two-decimal value, e.g. "1.50" becomes "1.5".
        if (amountStr.length() > 1 && amountStr.contains(".") && amountStr.endsWith("0")) {
            return amountStr.substring(0, amountStr.length() - 1);
        }

        return amountStr;
    }

    public static void setFlagImage(String iso, ImageView iv) {
        setFlagImageWithSize(iso, iv, false);
    }

    @SuppressLint("discouragedapi")
    public static void setFlagImageWithSize(String iso, ImageView iv, boolean isSmallDP) {
        if (iv != null && iso != null) {
            // Lower-cases with Locale.ROOT so that the resource name does not change under locales
            // with special case rules, such as Turkish.
            iso = iso.toLowerCase(Locale.ROOT);
            // For example, "US" with isSmallDP set looks up the drawable "sm_flag_us", and without
            // it "flag_us".
            String name = String.format("%sflag_%s", (isSmallDP ? "sm_" : ""), iso);
            Resources res = MainApp.appContext.getResources();
            int resId = res.getIdentifier(name, "drawable", MainApp.appContext.getPackageName());
            if (resId != 0) {
                iv.setBackgroundResource(0);
                iv.setImageDrawable(res.getDrawable(resId));
            } else {
                iv.setBackgroundResource(DrawableIds.flagPlaceholder);
                iv.setImageDrawable(null);
            }
        }
    }

    public static void setPairImage(String mainPair, ImageView iv) {

        if (iv != null && mainPair != null) {

            // Drops "#" and lower-cases, so "#EUR" resolves to the drawable "pair_eur".
            mainPair = mainPair.contains("#") ? mainPair.replace("#", "") : mainPair;
            mainPair = mainPair.toLowerCase(Locale.ROOT);

            String name = String.format("pair_%s", mainPair);
            Resources res = MainApp.appContext.getResources();
            int resId = res.getIdentifier(name, "drawable", MainApp.appContext.getPackageName());

            // Clears any placeholder background left by an earlier miss before setting the image.
            // On a miss, the placeholder becomes the background and the image is removed.
            if (resId != 0) {
                iv.setBackgroundResource(0);
                iv.setImageDrawable(res.getDrawable(resId));
            } else {
                iv.setBackgroundResource(DrawableIds.pairPlaceholder);
                iv.setImageDrawable(null);
            }
        }
    }

    /**
     * Sets a single pair image, or two smaller images for a combined 'AAA/BBB' pair
     */
    public static void setPairOrSingleFlag(String mainPair, String realPair, ImageView iv_left, ImageView iv_right) {

        // A "/" marks a combined pair shown as two images. Otherwise realPair is shown in the left
        // image alone.
        if (mainPair.contains("/")) {

            // Layout parameters change only when the right image's visibility flips, so repeated
            // calls with the same kind of pair keep the existing layout.
            if (iv_right.getVisibility() == View.GONE) {

                iv_right.setVisibility(View.VISIBLE);

                int marginPx = AppUtils.dpToPx(10);

                // margins are mirrored for RTL languages
                boolean isRtl = containsAny(LanguageProvider.getLanguage(), RtlLocales.rtlLocales);
                // Both images are 25 dp. The 10 dp margin moves to the opposite side when the
                // current language is in RtlLocales.rtlLocales.
                iv_left.setLayoutParams(LayoutParamsFactory.create(AppUtils.dpToPx(25), AppUtils.dpToPx(25), Gravity.CENTER, isRtl ? marginPx : 0, 0, !isRtl ? marginPx : 0, 0));
                iv_right.setLayoutParams(LayoutParamsFactory.create(AppUtils.dpToPx(25), AppUtils.dpToPx(25), Gravity.CENTER, !isRtl ? marginPx : 0, 0, isRtl ? marginPx : 0, 0));
            }

            // For example, "#EUR/USD" becomes ["EUR", "USD"]. If the split does not give exactly
            // two 3-character codes, neither image is updated.
            String[] pairs = mainPair.replace("#", "").split("/");

            if (pairs.length == 2 && pairs[0].length() == 3 && pairs[1].length() == 3) {
                AppUtils.setPairImage(pairs[0], iv_left);
                AppUtils.setPairImage(pairs[1], iv_right);
            }
        } else {

            // Going back to a single image hides the right one and restores the left one to 32 dp
            // with no margins.
            if (iv_right.getVisibility() == View.VISIBLE) {
                iv_right.setVisibility(View.GONE);
                iv_left.setLayoutParams(LayoutParamsFactory.create(AppUtils.dpToPx(32), AppUtils.dpToPx(32), Gravity.CENTER, 0, 0, 0, 0));
            }

            AppUtils.setPairImage(realPair, iv_left);
        }

    }

    public static String stripNonLetters(String text) {

        if (text == null) {
            return null;
        } else if (text.length() == 0) {
            return text;
        }

        // \P{L} matches every non-letter, including digits, spaces and punctuation, so "A1 b!"
        // becomes "Ab". Letters from any script are kept.
        return text.replaceAll("\\P{L}+", "");
    }

    public static String shiftDateByMinutes(String dateFormat, String dateStr, int minutes) {

        String resultStr = "";

        try {
            // The same pattern is used to parse and to format. Adding minutes rolls over into
            // hours and days as needed. Any failure, including a null or unparseable string,
            // returns "".
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, getSafeLocale());

            Calendar calendar = (Calendar) Calendar.getInstance().clone();
            calendar.setTime(sdf.parse(dateStr));
            calendar.add(Calendar.MINUTE, minutes);

            SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat, getSafeLocale());
            resultStr = sdf2.format(calendar.getTime());

        } catch (Exception e) {
            // Ignore
        }

        return resultStr;
    }

    public static String getTimeZoneOffset() {

        String timeZoneOffset;

        try {

            // offset of the default timezone from UTC, in minutes
            if (TimeZone.getDefault().inDaylightTime(
                    Calendar.getInstance().getTime())) {

                // Raw offset plus DST savings, converted from milliseconds to minutes, e.g. UTC+2
                // with one hour of DST gives (7200000 + 3600000) / 3600000 * 60 = 180.0.
                timeZoneOffset = String.valueOf((TimeZone.getDefault()
                        .getRawOffset() + TimeZone.getDefault()
                        .getDSTSavings()) / 3600000f * 60);

            } else {
                timeZoneOffset = String.valueOf(TimeZone.getDefault()
                        .getRawOffset() / 3600000f * 60f);
            }

            String floatingPointSuffix = ".0";

            // Removes the float suffix, so "180.0" becomes "180" and "-300.0" becomes "-300".
            // Half-hour zones such as +5:30 give "330.0", which becomes "330".
            if (timeZoneOffset.contains(floatingPointSuffix)) {
                timeZoneOffset = timeZoneOffset.replace(floatingPointSuffix, "");
            }

        } catch (Exception exc) {
            timeZoneOffset = "0";
        }

        return timeZoneOffset;
    }

    public static int newViewId() {
        // Returns a framework-generated id that does not clash with the ids defined in app
        // resources.
        return View.generateViewId();
    }

    private static void parseHtmlNodes(List response, List nodes) {

        // Flattens a Jsoup node tree into HtmlPart entries in document order, and appends them to
        // the caller's list.
        if (nodes == null || nodes.size() == 0) {
            return;
        }

        for (Object _node : nodes) {

            Node n = (Node) _node;

            // For a leaf node: blank output is skipped, "br" produces an empty part, "img" keeps
            // only its src, "head" is dropped, and any other element keeps its inner HTML. A
            // non-element leaf, such as a text node, records its parent's tag name and the
            // parent's whole inner HTML.
            if (n.childNodes().size() == 0) {

                if (!n.outerHtml().trim().equals("")) {

                    if (n instanceof Element) {
                        Element parser = (Element) n;
                        String tagName = parser.tagName();

                        switch (tagName) {
                            case "br":
                                response.add(new HtmlPart(tagName, ""));
                                break;
                            case "img":
                                response.add(new HtmlPart(tagName, n.attr("src")));
                                break;
                            case "head":
                                // ignore
                                break;
                            default:
                                response.add(new HtmlPart(tagName, parser.html()));
                                break;
                        }
                    } else {
                        // not an element: use the parent's name and content
                        response.add(new HtmlPart(n.parent().nodeName(), ((Element) n.parent()).html()));
                    }
                }

            } else {

                // recurse into nodes that contain nested markup
                if (containsAny(n.outerHtml(), new String[]{"<li", "<img", "<br", "<html", "<body", "<head"})) {
                    // The check is made on the node's own outer HTML, so a node whose own tag or
                    // any descendant is li, img, br, html, body or head is descended into. For
                    // example, "<ul><li>a</li></ul>" recurses down to the text "a" and records it
                    // as ("li", "a").
                    parseHtmlNodes(response, n.childNodes());
                } else if (n instanceof Element) {
                    Element parser = (Element) n;
                    String tagName = parser.tagName();
                    // A node with children but none of those markers is kept whole, e.g. "<p>Hi
                    // <b>x</b></p>" becomes one part ("p", "Hi <b>x</b>"). Non-element nodes that
                    // reach this point are skipped.
                    response.add(new HtmlPart(tagName, parser.html()));
                }
            }
        }
    }

    public static int percentOf(int part, int all) {
        // The result is part's percentage of part + all, rounded: part 1 and all 3 give 1 / (4 /
        // 100) = 25. A part of 0 returns 0 directly, which also avoids 0/0 when both are zero.
        return part == 0 ? 0 : (int) Math.round(part / ((all + (double) part) / 100D));
    }

    public static boolean containsInt(int input, int[] values) {

        boolean response = false;

        // Linear search. A null or empty array gives false.
        if (values != null && values.length != 0) {
            for (int value : values) {
                if (input == value) {
                    response = true;
                    break;
                }
            }
        }
        return response;
    }

    public static boolean arrayContainsInt(int[] array, int searchItem) {

        // Same result as containsInt with the arguments in reverse order. A null array gives
        // false.
        if (array == null) {
            return false;
        }

        boolean result = false;
        int i = 0;

        while (i < array.length) {
            if (array[i] == searchItem) {
                result = true;
                break;
            }
            i++;
        }

        return result;
    }

    public static boolean isPackageInstalled(String packageName) {
        boolean response = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not visible, which
            // leaves the result false.
            MainApp.appContext
                    .getPackageManager()
                    .getPackageInfo(packageName, 0);

            response = true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        return response;
    }

    public static boolean isNetworkAvailable() {

        // Requires a non-null active network that reports both available and connected. It does
        // not check whether that network can actually reach the internet.
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        //noinspection ConstantConditions
        return connectivityManager != null
                && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static boolean containsAny(String text, String[] arr) {
        boolean result = false;

        // Substring match, returning true on the first hit. An empty array gives false, and a null
        // text or array throws.
        for (String s : arr) {
            if (text.contains(s)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static List parseHtmlTags(String html) {

        List response = new ArrayList<HtmlPart>();

        // Blank input returns an empty list. A null html throws.
        if (html.trim().equals("")) {
            return response;
        }

        // Jsoup.parse wraps fragments in html, head and body elements, so the root's outer HTML
        // contains "<html" and parseHtmlNodes always recurses into it.
        Element rootDoc = Jsoup.parse(html);
        List<Node> rootNodes = rootDoc.childNodes();

        parseHtmlNodes(response, rootNodes);

        return response;
    }

    public static String joinFilteredStrings(String[] filters, String[] candidates) {

        StringBuilder result = new StringBuilder();
        int i = 0;

        for (String candidate : candidates) {

            // An empty filter array means no filtering. Otherwise a candidate is kept only if it
            // appears in filters.
            if (filters.length == 0 || Arrays.asList(filters).contains(candidate)) {

                if (i < 10) {

                    if (result.length() != 0) {
                        result.append(", ");
                    }

                    result.append(candidate);

                    // At most ten matches are joined with ", ". The tenth gets "..." appended,
                    // even when there are exactly ten matches, and later matches are dropped.
                    if (i == 9) {
                        result.append("...");
                    }

                    i++;
                }
            }
        }

        return result.toString();
    }

    public static String joinSelectedNames(ArrayList<CheckItem> elements) {
        if (elements != null) {
            // The array has one slot per element, and unchecked slots stay null. So when nothing
            // is checked the filter is non-empty but matches no key, and the result is "" rather
            // than every name.
            String[] filters = new String[elements.size()];
            LinkedHashMap<String, String> candidates = new LinkedHashMap<>();

            for (int j = 0; j < elements.size(); j++) {
                if (elements.get(j).isChecked()) {
                    filters[j] = elements.get(j).getKey();
                }
                // LinkedHashMap keeps first-insertion order. A repeated key keeps its original
                // position but takes the later name.
                candidates.put(elements.get(j).getKey(), elements.get(j).getName());
            }
            // A null list falls through to the else branch, whose empty map also yields "".
            return AppUtils.joinFilteredValues(filters, candidates);
        } else {
            return AppUtils.joinFilteredValues(new String[0], new LinkedHashMap<>());
        }
    }

    public static String joinFilteredValues(String[] filters, LinkedHashMap<String, String> candidates) {

        StringBuilder result = new StringBuilder();
        int i = 0;

        for (Map.Entry<String, String> candidate : candidates.entrySet()) {

            // Filters by map key but joins the mapped values, with the same ten-item limit and
            // trailing "..." as joinFilteredStrings.
            if (filters.length == 0 || Arrays.asList(filters).contains(candidate.getKey())) {

                if (i < 10) {

                    if (result.length() != 0) {
                        result.append(", ");
                    }

                    result.append(candidate.getValue());

                    if (i == 9) {
                        result.append("...");
                    }

                    i++;
                }
            }
        }

        return result.toString();
    }

    public static int getScreenWidthDp() {

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Uses the width in the current orientation, unlike getScreenSize, which orders the sides
        // by length. The value is truncated to whole dp.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static void openUrl(Context activity, String url) {

        logInfo("== ==============================================");

        // The Custom Tab path is used only when the "com.android.chrome" package can be found.
        // Otherwise the URL goes to a plain ACTION_VIEW intent below.
        if (isPackageInstalled("com.android.chrome")) {
            // Tries to use "Custom Tabs"

            logInfo("== [ACTION]: CustomTab");

            try {

                // opens the url in Custom Tab
                CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();
                builder.setToolbarColor(ContextCompat.getColor(activity, Color2.toolbar));
                builder.setSecondaryToolbarColor(ContextCompat.getColor(activity, Color2.toolbarSecondary));

                int apiVersion = Build.VERSION.SDK_INT;
                // The navigation bar colors can be read only when the context is an Activity. A
                // zero color is not passed on, so the tab keeps its own default.
                Window window = activity instanceof Activity ? ((Activity) activity).getWindow() : null;

                if (window != null && window.getNavigationBarColor() != 0 && window.getNavigationBarColor() != 0) {
                    builder.setNavigationBarColor(window.getNavigationBarColor());
                }

                // getNavigationBarDividerColor exists only from API 28, hence the version check
                // before calling it.
                if (apiVersion >= 28 && window != null && window.getNavigationBarDividerColor() != 0) {
                    builder.setNavigationBarDividerColor(window.getNavigationBarDividerColor());
                }

                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder()
                        .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                        .setDefaultColorSchemeParams(builder.build())
                        .setShowTitle(true)
                        .setUrlBarHidingEnabled(true)
                        .setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT);
                // Zero animation resources disable the enter and exit transitions of the tab.
                intentBuilder.setStartAnimations(activity, 0, 0);
                intentBuilder.setExitAnimations(activity, 0, 0);

                CustomTabsIntent customTabsIntent = intentBuilder.build();

                customTabsIntent.launchUrl(activity, Uri.parse(url));

                logInfo("== [SUCCESS URL]: " + url);

            } catch (Exception e) {

                logInfo("== [ERROR]");
                Logger.logException(e);
            }


        } else {
            // Opens URL with normal way

            logInfo("== [ACTION]: Native Browser");

            try {
                // If no app can handle the intent, startActivity throws. The exception is logged
                // and the method returns normally.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                logInfo("== [SUCCESS URL]: " + url);

            } catch (Exception e) {

                logInfo("== [ERROR]");
                Logger.logException(e);
            }
        }

        logInfo("== ==============================================");
    }
}
