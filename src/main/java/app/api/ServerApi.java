package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The MetaTrader server directory: its servers as JSON ({"servers": [{id, name, description}]}). */
public interface ServerApi {

    @GET("metatrader/servers")
    Call<String> getServers(@Query("key") String apiKey, @Query("off") String off, @Query("format") String format,
                            @Query("type") String type);
}
