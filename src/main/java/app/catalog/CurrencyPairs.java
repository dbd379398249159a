/*
 * Provides the tradable instruments as a map from lowercase code to the label shown for it,
 * covering currency pairs, commodities such as gold and brent, index symbols and crypto symbols.
 * Each call builds a new LinkedHashMap, so order is fixed by the put sequence and callers may
 * change their copy freely. No resources or context are involved, so the labels never vary with
 * locale.
 */
package app.catalog;

import java.util.LinkedHashMap;

/**
 * Instrument codes mapped to their display names.
 */
public abstract class CurrencyPairs {

    public static LinkedHashMap pairs() {
        // Raw LinkedHashMap, so callers cast the String keys and values; iteration follows the 88
        // puts below, with the USD pairs first and the crypto pairs last.
        LinkedHashMap pairs = new LinkedHashMap();
        pairs.put("eurusd", "EURUSD");
        pairs.put("gbpusd", "GBPUSD");
        pairs.put("usdjpy", "USDJPY");
        pairs.put("audusd", "AUDUSD");
        pairs.put("nzdusd", "NZDUSD");
        pairs.put("usdcad", "USDCAD");
        pairs.put("usdchf", "USDCHF");
        pairs.put("eurjpy", "EURJPY");
        pairs.put("gbpjpy", "GBPJPY");
        pairs.put("audjpy", "AUDJPY");
        pairs.put("eurgbp", "EURGBP");
        pairs.put("usdtry", "USDTRY");
        pairs.put("eurtry", "EURTRY");
        pairs.put("gbptry", "GBPTRY");
        // Labels are not always the uppercased key: "silver" maps to "Silver" and "uscrude" to
        // "USCrude", so code that needs the label must read it from the map instead of deriving
        // it.
        pairs.put("silver", "Silver");
        pairs.put("brent", "BRENT");
        pairs.put("uscrude", "USCrude");
        pairs.put("gold", "Gold");
        pairs.put("stocks", "Stocks");
        pairs.put("ftse", "FTSE");
        pairs.put("fdax", "FDAX");
        pairs.put("sx5e", "SX5E");
        pairs.put("spx", "SPX");
        pairs.put("ym", "YM");
        pairs.put("cac", "CAC");
        pairs.put("nq", "NQ");
        pairs.put("audcad", "AUDCAD");
        pairs.put("audchf", "AUDCHF");
        pairs.put("audnzd", "AUDNZD");
        pairs.put("cadchf", "CADCHF");
        pairs.put("cadjpy", "CADJPY");
        pairs.put("chfjpy", "CHFJPY");
        pairs.put("euraud", "EURAUD");
        pairs.put("eurcad", "EURCAD");
        pairs.put("eurchf", "EURCHF");
        pairs.put("eurnzd", "EURNZD");
        pairs.put("eurpln", "EURPLN");
        pairs.put("eurrub", "EURRUB");
        pairs.put("gbpaud", "GBPAUD");
        pairs.put("gbpcad", "GBPCAD");
        pairs.put("gbpchf", "GBPCHF");
        pairs.put("gbpdkk", "GBPDKK");
        pairs.put("gbpnzd", "GBPNZD");
        pairs.put("gbpsek", "GBPSEK");
        pairs.put("gbpzar", "GBPZAR");
        pairs.put("nzdjpy", "NZDJPY");
        pairs.put("usdcnh", "USDCNH");
        pairs.put("usdczk", "USDCZK");
        pairs.put("usddkk", "USDDKK");
        pairs.put("usdhuf", "USDHUF");
        pairs.put("usdmxn", "USDMXN");
        pairs.put("usdnok", "USDNOK");
        pairs.put("usdpln", "USDPLN");
        pairs.put("usdrub", "USDRUB");
        pairs.put("usdsek", "USDSEK");
        pairs.put("usdsgd", "USDSGD");
        pairs.put("usdzar", "USDZAR");
        pairs.put("hk50", "HK50");
        pairs.put("ni225", "NI225");
        pairs.put("ibex35", "IBEX35");
        pairs.put("asx200", "ASX200");
        pairs.put("gbpnok", "GBPNOK");
        pairs.put("usdils", "USDILS");
        pairs.put("xptusd", "XPTUSD");
        pairs.put("xpdusd", "XPDUSD");
        pairs.put("ned25", "NED25");
        pairs.put("swiss20", "SWISS20");
        // "bitcoin" and "btcusd" are separate keys with separate labels, as are "ethereum" and
        // "ethusd", so a lookup by one will not find the other.
        pairs.put("bitcoin", "Bitcoin");
        pairs.put("ethereum", "Ethereum");
        pairs.put("ethusd", "ETHUSD");
        pairs.put("bchbtc", "BCHBTC");
        pairs.put("bcheth", "BCHETH");
        pairs.put("bchusd", "BCHUSD");
        pairs.put("dshbtc", "DSHBTC");
        pairs.put("dshusd", "DSHUSD");
        pairs.put("etcbtc", "ETCBTC");
        pairs.put("etcusd", "ETCUSD");
        pairs.put("btcusd", "BTCUSD");
        pairs.put("ethbtc", "ETHBTC");
        pairs.put("ethltc", "ETHLTC");
        pairs.put("ltcbtc", "LTCBTC");
        pairs.put("ltcusd", "LTCUSD");
        pairs.put("xmrbtc", "XMRBTC");
        pairs.put("xmrusd", "XMRUSD");
        pairs.put("xrpusd", "XRPUSD");
        pairs.put("xaiusd", "XAIUSD");
        pairs.put("zecbtc", "ZECBTC");
        pairs.put("zecusd", "ZECUSD");
        // The map is handed over without any wrapper, and since keys are unique its size equals
        // the number of puts.
        return pairs;
    }
}
