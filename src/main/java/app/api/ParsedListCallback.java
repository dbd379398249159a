package app.api;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import app.core2.IdResourcesC;
import app.model.ListResult;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rates tabs' answer handling, with the converter loader's messages: a parsed list, or 403
 * forbidden, a timeout, no connection, and the generic error for any other status or a body that
 * does not parse.
 */
public abstract class ParsedListCallback<T> implements Callback<String> {

    protected abstract ListResult<T> parse(String body);

    protected abstract void onItems(ArrayList<T> items);

    protected abstract void onError(int resId);

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        AppUtils.logRequestSuccess(call, response);
        if (!response.isSuccessful()) {
            onError(response.code() == 403 ? IdResourcesC.g2 : IdResourcesC.l3);
            return;
        }
        ListResult<T> list = parse(response.body());
        if (list.getStatus() == 1) {
            onItems(list.items);
        } else {
            onError(IdResourcesC.l3);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        AppUtils.logRequestFailure(call, t);
        onError(t instanceof SocketTimeoutException ? IdResourcesC.c3 : IdResourcesC.D);
    }
}
