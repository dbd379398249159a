package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One analysis in full (AnalInfoPresenter), as a JSON object. The code names no path or parameter
 * names: these are assumed.
 */
public interface AnalInfoApi {
    @GET("analyses/item")
    Call<String> getAnalInfo(@Query("id") String id, @Query("key") String key, @Query("off") String off,
                             @Query("tz") String tz, @Query("format") String format);
}
