package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DividendsApi {

    /** One page of the dividends whose date lies from..to (yyyy-MM-dd), latest first. */
    @GET("rates/dividends")
    Call<String> getDividends(@Query("key") String key, @Query("off") String off, @Query("format") String format,
                              @Query("page") int page, @Query("limit") int limit,
                              @Query("from") String from, @Query("to") String to);
}
