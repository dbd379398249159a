package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One page of the analyses list (AnalysisPresenter), as JSON: "pagination" with "pageCount", and
 * "items" keyed by id. type is "technical", "fundamental" or "" for all; pair is the stored
 * comma-separated pair filter; from and to bound created_at; fields names the item fields to send.
 * The code names no path or parameter names: these are assumed.
 */
public interface AnalysisApi {
    @GET("analyses/list")
    Call<String> fetchAnalyses(@Query("limit") int limit, @Query("key") String key, @Query("off") String off,
                               @Query("lang") String lang, @Query("type") String type, @Query("page") int page,
                               @Query("order") String order, @Query("pair") String pair, @Query("from") String from,
                               @Query("to") String to, @Query("fields") String fields, @Query("tz") String tz,
                               @Query("format") String format);
}
