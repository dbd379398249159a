package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** One video analysis with its timeline, by its id. The path and parameter names are assumed. */
public interface VideoInfoApi {
    @GET("videos/analyses/{id}")
    Call<String> getVideoInfo(@Path("id") String id, @Query("api_key") String apiKey, @Query("off") String off,
                              @Query("format") String format);
}
