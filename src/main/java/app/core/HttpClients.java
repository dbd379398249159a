package app.core;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public abstract class HttpClients
{
	public static OkHttpClient.Builder createBaseBuilder() {
		// Only TLS 1.2 with the listed suites is allowed; servers without a match fail the
		// handshake.
		TlsVersion[] tlsVersions = new TlsVersion[] {TlsVersion.TLS_1_2};
		CipherSuite[] cipherSuites = new CipherSuite[]
				{
						CipherSuite.a1,
						CipherSuite.e1,
						CipherSuite.l0,
						CipherSuite.L0,
						CipherSuite.e1
				};
		ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.i)
				.tlsVersions(tlsVersions)
				.cipherSuites(cipherSuites)
				.a();
		return new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(connectionSpec));
	}

	public static OkHttpClient.Builder createTimeoutBuilder()
	{
		// All three builder settings take the same 15-second value.
		return HttpClients
				.createBaseBuilder()
				.d(15, TimeUnit.SECONDS)
				.K(15, TimeUnit.SECONDS)
				.M(15, TimeUnit.SECONDS);
	}
}
