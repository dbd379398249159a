package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The holidays of a month (app.calendar.HolidaysLoader); the body is the JSON that
 * JsonParsers.parseHolidays reads. The code names no path or parameter names: these are assumed.
 * An empty filter (country, currency, exchange, search) matches every holiday.
 */
public interface HolidaysService {
    @GET("calendar/holidays")
    Call<String> getHolidays(@Query("key") String apiKey, @Query("off") String off, @Query("format") String format,
                             @Query("lang") String language, @Query("month") String month, @Query("country") String country,
                             @Query("currency") String currency, @Query("exchange") String exchange, @Query("search") String search);
}
