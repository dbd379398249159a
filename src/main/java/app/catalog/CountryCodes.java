/*
 * Supplies country lookup data: countryNames maps two-letter codes to names fetched from app
 * resources, and seven region methods each return a fixed array of codes for one part of the
 * world. Every call builds a fresh map or array, so a caller may sort, filter or mutate the result
 * without affecting later calls. countryNames reads MainApp.appContext on each call, so it can
 * only run once that field holds a context, while the region methods need no context at all. The
 * two sides are separate lists: a region array may hold codes that countryNames has no entry for.
 */
package app.catalog;

import com.wellelia.main.MainApp;

import app.core2.IdResourcesC;

import java.util.LinkedHashMap;

/**
 * Country codes grouped by region, and translated country names keyed by code.
 */
public abstract class CountryCodes {

    /**
     * Builds an insertion-ordered map from lowercase code to display string; the raw LinkedHashMap
     * type means callers must cast keys and values themselves. Each value comes from getString on
     * a resource id, so the strings follow whatever locale the context resolves at call time, and
     * a call after a locale change returns different names.
     */
    public static LinkedHashMap countryNames() {
        // LinkedHashMap keeps the put order, so iterating keySet or entrySet walks the codes
        // alphabetically from "ae" to "zw".
        LinkedHashMap names = new LinkedHashMap();
        // Each of the 84 puts below adds a distinct key, so no later put replaces an earlier one;
        // adding a country means one put here plus a matching resource id in IdResourcesC.
        names.put("ae", MainApp.appContext.getString(IdResourcesC.countryAe));
        names.put("ar", MainApp.appContext.getString(IdResourcesC.countryAr));
        names.put("at", MainApp.appContext.getString(IdResourcesC.countryAt));
        names.put("au", MainApp.appContext.getString(IdResourcesC.countryAu));
        names.put("be", MainApp.appContext.getString(IdResourcesC.countryBe));
        names.put("bg", MainApp.appContext.getString(IdResourcesC.countryBg));
        names.put("bh", MainApp.appContext.getString(IdResourcesC.countryBh));
        names.put("br", MainApp.appContext.getString(IdResourcesC.countryBr));
        names.put("bw", MainApp.appContext.getString(IdResourcesC.countryBw));
        names.put("ca", MainApp.appContext.getString(IdResourcesC.countryCa));
        names.put("ch", MainApp.appContext.getString(IdResourcesC.countryCh));
        names.put("cl", MainApp.appContext.getString(IdResourcesC.countryCl));
        names.put("cn", MainApp.appContext.getString(IdResourcesC.countryCn));
        names.put("co", MainApp.appContext.getString(IdResourcesC.countryCo));
        names.put("cr", MainApp.appContext.getString(IdResourcesC.countryCr));
        names.put("cy", MainApp.appContext.getString(IdResourcesC.countryCy));
        names.put("cz", MainApp.appContext.getString(IdResourcesC.countryCz));
        names.put("de", MainApp.appContext.getString(IdResourcesC.countryDe));
        names.put("dk", MainApp.appContext.getString(IdResourcesC.countryDk));
        names.put("ec", MainApp.appContext.getString(IdResourcesC.countryEc));
        names.put("ee", MainApp.appContext.getString(IdResourcesC.countryEe));
        names.put("eg", MainApp.appContext.getString(IdResourcesC.countryEg));
        names.put("es", MainApp.appContext.getString(IdResourcesC.countryEs));
        // "eu" is stored like any country code, with its own resource id, and also appears in
        // europeCodes.
        names.put("eu", MainApp.appContext.getString(IdResourcesC.countryEu));
        names.put("fi", MainApp.appContext.getString(IdResourcesC.countryFi));
        names.put("fr", MainApp.appContext.getString(IdResourcesC.countryFr));
        names.put("gb", MainApp.appContext.getString(IdResourcesC.countryGb));
        names.put("gr", MainApp.appContext.getString(IdResourcesC.countryGr));
        names.put("hk", MainApp.appContext.getString(IdResourcesC.countryHk));
        names.put("hr", MainApp.appContext.getString(IdResourcesC.countryHr));
        names.put("hu", MainApp.appContext.getString(IdResourcesC.countryHu));
        names.put("id", MainApp.appContext.getString(IdResourcesC.countryId));
        names.put("ie", MainApp.appContext.getString(IdResourcesC.countryIe));
        names.put("il", MainApp.appContext.getString(IdResourcesC.countryIl));
        names.put("in", MainApp.appContext.getString(IdResourcesC.countryIn));
        names.put("is", MainApp.appContext.getString(IdResourcesC.countryIs));
        names.put("it", MainApp.appContext.getString(IdResourcesC.countryIt));
        names.put("jo", MainApp.appContext.getString(IdResourcesC.countryJo));
        names.put("jp", MainApp.appContext.getString(IdResourcesC.countryJp));
        names.put("ke", MainApp.appContext.getString(IdResourcesC.countryKe));
        names.put("kr", MainApp.appContext.getString(IdResourcesC.countryKr));
        names.put("kw", MainApp.appContext.getString(IdResourcesC.countryKw));
        names.put("lb", MainApp.appContext.getString(IdResourcesC.countryLb));
        names.put("lk", MainApp.appContext.getString(IdResourcesC.countryLk));
        names.put("lt", MainApp.appContext.getString(IdResourcesC.countryLt));
        names.put("lu", MainApp.appContext.getString(IdResourcesC.countryLu));
        names.put("lv", MainApp.appContext.getString(IdResourcesC.countryLv));
        names.put("ma", MainApp.appContext.getString(IdResourcesC.countryMa));
        names.put("mt", MainApp.appContext.getString(IdResourcesC.countryMt));
        names.put("mu", MainApp.appContext.getString(IdResourcesC.countryMu));
        names.put("mw", MainApp.appContext.getString(IdResourcesC.countryMw));
        names.put("mx", MainApp.appContext.getString(IdResourcesC.countryMx));
        names.put("my", MainApp.appContext.getString(IdResourcesC.countryMy));
        names.put("na", MainApp.appContext.getString(IdResourcesC.countryNa));
        names.put("nl", MainApp.appContext.getString(IdResourcesC.countryNl));
        names.put("no", MainApp.appContext.getString(IdResourcesC.countryNo));
        names.put("nz", MainApp.appContext.getString(IdResourcesC.countryNz));
        names.put("om", MainApp.appContext.getString(IdResourcesC.countryOm));
        names.put("pe", MainApp.appContext.getString(IdResourcesC.countryPe));
        names.put("ph", MainApp.appContext.getString(IdResourcesC.countryPh));
        names.put("pk", MainApp.appContext.getString(IdResourcesC.countryPk));
        names.put("pl", MainApp.appContext.getString(IdResourcesC.countryPl));
        names.put("ps", MainApp.appContext.getString(IdResourcesC.countryPs));
        names.put("pt", MainApp.appContext.getString(IdResourcesC.countryPt));
        names.put("qa", MainApp.appContext.getString(IdResourcesC.countryQa));
        names.put("ro", MainApp.appContext.getString(IdResourcesC.countryRo));
        names.put("ru", MainApp.appContext.getString(IdResourcesC.countryRu));
        names.put("rw", MainApp.appContext.getString(IdResourcesC.countryRw));
        names.put("sa", MainApp.appContext.getString(IdResourcesC.countrySa));
        names.put("se", MainApp.appContext.getString(IdResourcesC.countrySe));
        names.put("sg", MainApp.appContext.getString(IdResourcesC.countrySg));
        names.put("si", MainApp.appContext.getString(IdResourcesC.countrySi));
        names.put("sk", MainApp.appContext.getString(IdResourcesC.countrySk));
        names.put("th", MainApp.appContext.getString(IdResourcesC.countryTh));
        names.put("tn", MainApp.appContext.getString(IdResourcesC.countryTn));
        names.put("tr", MainApp.appContext.getString(IdResourcesC.countryTr));
        names.put("tw", MainApp.appContext.getString(IdResourcesC.countryTw));
        names.put("tz", MainApp.appContext.getString(IdResourcesC.countryTz));
        names.put("ua", MainApp.appContext.getString(IdResourcesC.countryUa));
        names.put("us", MainApp.appContext.getString(IdResourcesC.countryUs));
        names.put("ve", MainApp.appContext.getString(IdResourcesC.countryVe));
        names.put("vn", MainApp.appContext.getString(IdResourcesC.countryVn));
        names.put("za", MainApp.appContext.getString(IdResourcesC.countryZa));
        names.put("zw", MainApp.appContext.getString(IdResourcesC.countryZw));
        // The map is returned without a copy or wrapper and nothing here keeps a reference to it,
        // so the caller owns it outright.
        return names;
    }

    /**
     * Each region method returns a new array literal, so writing into it changes only the caller's
     * copy. Codes are lowercase like the countryNames keys, but the order is not alphabetical by
     * code: here "ax" precedes "al". A code such as "ax" has no countryNames entry, so
     * countryNames().get("ax") gives null and callers must handle that.
     */
    public static String[] europeCodes() {
        return new String[]{"ax", "al", "ad", "at", "by", "be", "ba", "bg", "hr", "cz", "dk", "ee", "eu", "fo", "fi", "fr", "de", "gi", "gr", "gg", "va", "hu", "is", "ie", "im", "it", "je", "lv", "li", "lt", "lu", "mk", "mt", "md", "mc", "me", "nl", "no", "pl", "pt", "ro", "ru", "sm", "rs", "sk", "si", "es", "sj", "se", "ch", "ua", "gb"};
    }

    public static String[] asiaCodes() {
        // Asia also holds "cy" and "tr", so a lookup for them in europeCodes will not find them.
        return new String[]{"af", "am", "az", "bd", "bt", "io", "bn", "kh", "cn", "cx", "cc", "cy", "ge", "hk", "in", "id", "ir", "jp", "kz", "kp", "kr", "kg", "la", "mo", "my", "mv", "mn", "mm", "np", "pk", "ps", "ph", "sg", "lk", "tw", "tj", "th", "tl", "tr", "tm", "uz", "vn"};
    }

    /**
     * Middle East codes are kept apart from asiaCodes; "ps" is listed under Asia rather than here.
     */
    public static String[] middleEastCodes() {
        return new String[]{"bh", "iq", "il", "jo", "kw", "lb", "om", "qa", "sa", "sy", "ae", "ye"};
    }

    /**
     * "eg" appears here and not under middleEastCodes.
     */
    public static String[] africaCodes() {
        return new String[]{"dz", "ao", "bj", "bw", "bf", "bi", "cm", "cv", "cf", "td", "km", "cd", "cg", "ci", "dj", "eg", "gq", "er", "et", "ga", "gm", "gh", "gn", "gw", "ke", "ls", "lr", "ly", "mg", "mw", "ml", "mr", "mu", "yt", "ma", "mz", "na", "ne", "ng", "re", "rw", "sh", "st", "sn", "sc", "sl", "so", "za", "sd", "sz", "tz", "tg", "tn", "ug", "eh", "zm", "zw"};
    }

    public static String[] northAmericaCodes() {
        // North America includes Central American and Caribbean codes such as "cr", "mx" and "jm",
        // and also "an", which has no countryNames entry.
        return new String[]{"ai", "ag", "aw", "bs", "bb", "bz", "bm", "vg", "ca", "ky", "cr", "cu", "dm", "do", "sv", "gl", "gd", "gp", "gt", "ht", "hn", "jm", "mq", "mx", "ms", "an", "ni", "pa", "pr", "bl", "kn", "lc", "mf", "pm", "vc", "tt", "tc", "us", "vi"};
    }

    public static String[] southAmericaCodes() {
        // Seven of these 14 codes, "ar", "br", "cl", "co", "ec", "pe" and "ve", have a
        // countryNames entry.
        return new String[]{"ar", "bo", "br", "cl", "co", "ec", "fk", "gf", "gy", "py", "pe", "sr", "uy", "ve"};
    }

    public static String[] oceaniaCodes() {
        // Only "au" and "nz" from this list have names in countryNames; every other code here gets
        // null there.
        return new String[]{"as", "au", "ck", "fj", "pf", "gu", "ki", "mh", "fm", "nr", "nc", "nz", "nu", "nf", "mp", "pw", "pg", "pn", "ws", "sb", "tk", "to", "tv", "um", "vu", "wf"};
    }
}
