package app.catalog;

import java.util.Locale;

/**
 * The time zones the timezone dialog offers: offsets from UTC in minutes (the form
 * TimezoneHelper stores), shown as "UTC+05:45" with a place that keeps that offset.
 */
public abstract class ChoiceLabels {
    private static final int[] OFFSETS = {-720, -660, -600, -570, -540, -480, -420, -360, -300, -240, -210, -180,
            -120, -60, 0, 60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 390, 420, 480, 525, 540, 570, 600, 630,
            660, 720, 765, 780, 840};
    private static final String[] PLACES = {"Baker Island", "Pago Pago", "Honolulu", "Marquesas Islands", "Anchorage",
            "Los Angeles", "Denver", "Chicago", "New York", "Halifax", "St. John's", "Buenos Aires", "South Georgia",
            "Azores", "London", "Berlin", "Athens", "Moscow", "Tehran", "Dubai", "Kabul", "Karachi", "New Delhi",
            "Kathmandu", "Dhaka", "Yangon", "Bangkok", "Singapore", "Eucla", "Tokyo", "Adelaide", "Sydney",
            "Lord Howe Island", "Noumea", "Auckland", "Chatham Islands", "Apia", "Kiritimati"};

    /** The stored value (minutes) of entry i. */
    public static String forIndex(int index) {
        return String.valueOf(OFFSETS[index]);
    }

    /** The entry holding this stored value, or -1. */
    public static int indexOf(String value) {
        for (int i = 0; i < OFFSETS.length; i++) {
            if (String.valueOf(OFFSETS[i]).equals(value)) return i;
        }
        return -1;
    }

    public static String[] titles() {
        String[] titles = new String[OFFSETS.length];
        for (int i = 0; i < OFFSETS.length; i++) {
            int minutes = Math.abs(OFFSETS[i]);
            titles[i] = String.format(Locale.US, "UTC%s%02d:%02d", OFFSETS[i] < 0 ? "-" : "+", minutes / 60, minutes % 60);
        }
        return titles;
    }

    public static String[] subtitles() {
        return PLACES.clone();
    }
}
