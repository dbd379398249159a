package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Strategies as JSON: one page of the list (JsonParsers.parseVideoList) and one article (parseIndicatorInfo). */
public interface StrategiesApi {
    @GET("strategies/list")
    Call<String> getStrategies(@Query("page") int page, @Query("per_page") int perPage, @Query("key") String key, @Query("off") String off, @Query("lang") String lang, @Query("format") String format);

    @GET("strategies/info")
    Call<String> getStrategiesInfo(@Query("id") String id, @Query("key") String key, @Query("off") String off, @Query("lang") String lang, @Query("format") String format);
}
