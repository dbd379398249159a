/*
 * Fetches the interest rates from rates/interest; Retrofit returns the body as an unparsed string.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InterestApi {

    @GET("rates/interest")
    Call<String> getInterestRates(@Query("key") String key, @Query("off") String off, @Query("format") String format);
}
