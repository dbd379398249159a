package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video backend's lists: a page of video analyses (filtered by pair, date range and language)
 * and the video courses. The code names no paths or parameter names: these are assumed.
 */
public interface VideoApiService {
    @GET("videos/analyses")
    Call<String> fetchVideos(@Query("per_page") int perPage, @Query("api_key") String apiKey, @Query("off") String off,
                             @Query("lang") String lang, @Query("page") int page, @Query("pair_like") String pairLike,
                             @Query("date_from") String dateFrom, @Query("date_to") String dateTo,
                             @Query("timezone") String timezone, @Query("format") String format);

    @GET("videos/courses")
    Call<String> fetchCourses(@Query("api_key") String apiKey, @Query("off") String off, @Query("lang") String lang,
                              @Query("format") String format);
}
