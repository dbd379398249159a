package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The economic events between two times (calendar.CalendarListPresenter); the body is the JSON
 * that JsonParsers.loadEvents reads. The code names no path or parameter names: these are
 * assumed. countries and priority are comma-separated lists (empty: all); tz is the offset in
 * minutes that the app sends (its own offset + 120).
 */
public interface CalendarApi {
    @GET("calendar/events")
    Call<String> getEvents(@Query("key") String apiKey, @Query("off") String off, @Query("format") String format,
                           @Query("lang") String language, @Query("countries") String countries, @Query("from") String from,
                           @Query("to") String to, @Query("search") String search, @Query("limit") String limit,
                           @Query("sort") String sort, @Query("order") String order, @Query("priority") String priority,
                           @Query("fields") String fields, @Query("tz") String tz);
}
