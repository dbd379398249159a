package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * One economic event with its past values (app.calendar.ui.CalendarEventLoader); the body is the
 * JSON that JsonParsers.parseEconomicEvent reads. The code names no path or parameter names: these
 * are assumed (as in api.CalendarApi, whose list this event comes from).
 */
public interface CalendarApi {
    @GET("calendar/events/{id}")
    Call<String> getEvent(@Path("id") String id, @Query("key") String apiKey, @Query("off") String off,
                          @Query("lang") String language, @Query("fields") String fields, @Query("tz") String tz,
                          @Query("format") String format);
}
