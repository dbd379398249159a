/*
 * Obtains a Play Integrity token and has a backend verify it. prepareProvider prepares a token
 * provider, stores it and at once requests a token, which is delivered to the IntegrityCallback.
 * verify posts a token together with the AppsFlyer user id and reports success only on HTTP 200.
 * Every result arrives through callbacks, so none of the public methods blocks.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import api.IntegrityApi;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import android.content.Context;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import app.util.AppUtils;
import app.util.Logger;

import listeners.IntegrityCallback;
import listeners.IntegrityListener;

public class IntegrityChecker
{
	private StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider;

	private void setProviderAndVerify(IntegrityCallback callback, StandardIntegrityManager.StandardIntegrityTokenProvider provider)
	{
		// The field must be set before the request because requestToken reads it instead of taking
		// the provider as a parameter.
		this.tokenProvider = provider;
		requestToken(callback);
	}

	private static void logFailure(Exception e) {
		Logger.logWarning("GooglePlayIntegrityApiUtils: UserCheck failed. " + e.getMessage());
	}

	private static void sendToken(IntegrityCallback callback, StandardIntegrityManager.StandardIntegrityToken token)
	{
		// Only the token string is passed on.
		callback.onTokenReceived(token.token());
	}

	private void requestToken(IntegrityCallback callback)
	{
		// If prepareProvider never succeeded, the callback gets onFailure(null) rather than a token.
		if (tokenProvider == null)
		{
			callback.onFailure(null);
		}
		else
		{
			// Sends a default request with nothing set on the builder. Both the success and the
			// failure of the request are reported to the same callback.
			tokenProvider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().build())
					.addOnSuccessListener(token -> sendToken(callback, token))
					.addOnFailureListener(callback::onFailure);
		}
	}

	/**
	 * On a prepare failure the error is logged and the callback gets onFailure.
	 */
	public void prepareProvider(Context context, IntegrityCallback callback)
	{
		StandardIntegrityManager standardIntegrityManager = IntegrityManagerFactory.createStandard(context);

		// The project number is passed as the cloud project number of the prepare request.
		standardIntegrityManager.prepareIntegrityToken(
						StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
								.setCloudProjectNumber(602028090392L)
								.build())
				.addOnSuccessListener(provider -> setProviderAndVerify(callback, provider))
				.addOnFailureListener(e -> { logFailure(e); callback.onFailure(e); });
	}

	public void verify(String token, IntegrityListener listener)
	{
		// Each call builds a new Retrofit client with a Base64-decoded base URL and the shared
		// 15-second timeouts.
		IntegrityApi api = new Retrofit.Builder()
				.baseUrl(Base64Decoder.decode("aHR0cHM6Ly9wb21vYi1hcGkuY29t"))
				.addConverterFactory(ScalarsConverterFactory.create())
				.callbackExecutor(AppUtils.newNamedExecutor("Requester:GooglePlayIntegrity"))
				.client(HttpClients.createTimeoutBuilder().build())
				.build()
				.create(IntegrityApi.class);

		// If getUid failed, its null is sent as it is.
		api.verifyToken(token, AppsFlyerHelper.getUid(null), 10003).enqueue(new Callback<String>()
		{
			@Override
			public void onResponse(Call<String> request, Response<String> response)
			{
				AppUtils.logRequestSuccess(request, response);
				// Every other status, including other 2xx codes, counts as failure.
				if (response.code() == 200)
					listener.onSuccess();
				else
					listener.onFailure();
			}

			@Override
			public void onFailure(Call<String> request, Throwable t)
			{
				AppUtils.logRequestFailure(request, t);
				// Transport failures reach the same onFailure, so the listener cannot tell them
				// apart from a rejected token.
				listener.onFailure();
			}
		});
	}
}
