package app.core;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.TlsVersion;

public abstract class HttpClients
{
	/**
	 * The setting that points the backends at this machine: the system property "wellelia.backend",
	 * as host:port. When it is set, every request keeps its path and query but goes to that host and
	 * port over plain HTTP; when it is not, requests go to the hosts the code names.
	 */
	public static final String BACKEND_PROPERTY = "wellelia.backend";

	public static final Interceptor BACKEND_REDIRECT = chain -> {
		Request request = chain.request();
		String backend = System.getProperty(BACKEND_PROPERTY);
		if (backend == null || backend.isEmpty()) {
			return chain.proceed(request);
		}
		HttpUrl target = HttpUrl.get("http://" + backend + "/");
		HttpUrl url = request.url().newBuilder().scheme("http").host(target.host()).port(target.port()).build();
		return chain.proceed(request.newBuilder().url(url).build());
	};

	/**
	 * A base URL the code leaves empty (its value is not in the repository) becomes this machine's
	 * backend when the setting is given; without the setting it is a host that never resolves, so
	 * the clients can still be built (the app starts) and their calls fail as offline.
	 */
	public static String baseUrlOrBackend(String baseUrl) {
		String backend = System.getProperty(BACKEND_PROPERTY);
		boolean missing = baseUrl == null || baseUrl.isEmpty();
		if (!missing) {
			return baseUrl;
		}
		return backend != null && !backend.isEmpty() ? "http://" + backend + "/" : "https://backend.invalid/";
	}

	public static OkHttpClient.Builder createBaseBuilder() {
		// Only TLS 1.2 with the listed suites is allowed; servers without a match fail the
		// handshake.
		TlsVersion[] tlsVersions = new TlsVersion[] {TlsVersion.TLS_1_2};
		CipherSuite[] cipherSuites = new CipherSuite[]
				{
						CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
						CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
						CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
						CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
						CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
				};
		ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
				.tlsVersions(tlsVersions)
				.cipherSuites(cipherSuites)
				.build();
		// Plain HTTP is what BACKEND_REDIRECT sends to this machine's backend; it is allowed whenever
		// the request is made, as the setting is read then (a client built before the setting is
		// given still reaches the backend). The code's own addresses are https.
		return new OkHttpClient.Builder().connectionSpecs(Arrays.asList(connectionSpec, ConnectionSpec.CLEARTEXT))
				.addInterceptor(BACKEND_REDIRECT);
	}

	public static OkHttpClient.Builder createTimeoutBuilder()
	{
		// All three builder settings take the same 15-second value.
		return HttpClients
				.createBaseBuilder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(15, TimeUnit.SECONDS)
				.writeTimeout(15, TimeUnit.SECONDS);
	}
}
