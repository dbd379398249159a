package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend check of a Play Integrity token, sent with the AppsFlyer id and the app's id; the
 * HTTP status tells the result. The code names no path or field names: these are assumed.
 */
public interface IntegrityApi {
    @FormUrlEncoded
    @POST("verify")
    Call<String> verifyToken(@Field("token") String token, @Field("appsflyer_id") String appsFlyerId, @Field("app_id") int appId);
}
