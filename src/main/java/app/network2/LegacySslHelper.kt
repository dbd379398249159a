/*
 * Extension for OkHttp client builders that, only on API 24 and below, installs an SSL socket
 * factory backed by the platform's default X509 trust manager; on newer versions the builder is
 * returned unchanged.
 */
package app.network2

import android.os.Build
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * On Android API <= 24, sets up the client's socket factory with the platform's default trust manager.
 */
fun OkHttpClient.Builder.enableLegacyTls(): OkHttpClient.Builder {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        // first() throws if the factory offers no X509TrustManager.
        val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslCtx = SSLContext.getInstance("SSL")
        sslCtx.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        val socketFactory = sslCtx.socketFactory
        sslSocketFactory(socketFactory!!, trustManager)
    }
    return this
}
