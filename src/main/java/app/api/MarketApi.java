/*
 * Fetches the currency pair rates from rates/pairs as an unparsed string body.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarketApi {

    @GET("rates/pairs")
    Call<String> getPairRates(@Query("key") String key, @Query("off") String off, @Query("format") String format);
}
