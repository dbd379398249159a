/*
 * Runtime-retained JSON qualifier selecting the lenient @SafeBoolean adapter methods for Booleans.
 */
package com.lorderex.auth.core.network.data.moshiAdapters

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SafeBoolean
