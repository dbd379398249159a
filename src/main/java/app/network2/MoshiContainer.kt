package app.network2

import com.squareup.moshi.Moshi

/** The auth network's Moshi instance, as NetworkModule builds it. */
class MoshiContainer(val instance: Moshi)
