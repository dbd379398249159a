/*
 * Runtime-retained JSON qualifier that routes annotated values to @ImageUrl adapter methods.
 */
package com.lorderex.auth.core.network.data.moshiAdapters

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ImageUrl
