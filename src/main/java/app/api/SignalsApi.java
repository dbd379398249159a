package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The signals of every pair and timeframe, as JSON (JsonParsers.parseSignals). */
public interface SignalsApi {
    @GET("signals/list")
    Call<String> getSignals(@Query("key") String key, @Query("off") String off, @Query("lang") String lang, @Query("format") String format);
}
