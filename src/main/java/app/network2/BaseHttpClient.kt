package app.network2

import okhttp3.OkHttpClient

/** The auth network's OkHttp builder before its timeouts are set (see NetworkModule). */
class BaseHttpClient(val builder: OkHttpClient.Builder)
