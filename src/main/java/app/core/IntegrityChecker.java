package app.core;

import Ob.L_2;
import Ob.M_2;
import Ob.d_2;
import Ob.f_2;

import api.IntegrityApi;

import Qb.k_2;

import android.content.Context;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import app.util.AppUtils;
import app.util.Logger;

import interfaces.IntegrityCallback;
import interfaces.IntegrityListener;

public class IntegrityChecker
{
	private StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider;

	private void setProviderAndVerify(IntegrityCallback callback, StandardIntegrityManager.StandardIntegrityTokenProvider provider)
	{
		this.tokenProvider = provider;
		requestToken(callback);
	}

	private static void logFailure(Exception e) {
		Logger.logWarning("GooglePlayIntegrityApiUtils: UserCheck failed. " + e.getMessage());
	}

	private static void sendToken(IntegrityCallback callback, StandardIntegrityManager.StandardIntegrityToken token)
	{
		callback.onTokenReceived(token.token());
	}

	private void requestToken(IntegrityCallback callback)
	{
		// If prepareProvider never succeeded, the callback gets onError(null) rather than a token.
		if (tokenProvider == null)
		{
			callback.onError(null);
		}
		else
		{
			tokenProvider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().build())
					.addOnSuccessListener(token -> sendToken(callback, token))
					.addOnFailureListener(callback::onError);
		}
	}

	/**
	 * On a prepare failure the callback is never called; the error is only logged.
	 */
	public void prepareProvider(Context context, IntegrityCallback callback)
	{
		StandardIntegrityManager standardIntegrityManager = IntegrityManagerFactory.createStandard(context);

		// A successful prepare requests a token at once through setProviderAndVerify.
		standardIntegrityManager.prepareIntegrityToken(
						StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
								.setCloudProjectNumber(602028090392L)
								.build())
				.addOnSuccessListener(provider -> setProviderAndVerify(callback, provider))
				.addOnFailureListener(IntegrityChecker::logFailure);
	}

	public void verify(String token, IntegrityListener listener)
	{
		IntegrityApi api = (IntegrityApi) new M_2.b_2()
				.b(Base64Decoder.decode("aHR0cHM6Ly9wb21vYi1hcGkuY29t"))
				.a(k_2.f())
				.f(AppUtils.newNamedExecutor("Requester:GooglePlayIntegrity"))
				.g(HttpClients.createTimeoutBuilder().b())
				.d()
				.b(IntegrityApi.class);

		// Only HTTP 200 counts as success. Any other code, or a transport failure, calls
		// onFailure.
		api.verifyToken(token, AppsFlyerHelper.getUid(null), 10003).E(new f_2()
		{
			@Override
			public void a(d_2 request, L_2 response)
			{
				AppUtils.logRequestSuccess(request, response);
				if (response.b() == 200)
					listener.onSuccess();
				else
					listener.onFailure();
			}

			@Override
			public void b(d_2 request, Throwable t)
			{
				AppUtils.logRequestFailure(request, t);
				listener.onFailure();
			}
		});
	}
}
