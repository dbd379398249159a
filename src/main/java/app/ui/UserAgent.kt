/*
 * Builds a user agent by filling the %BASE_USER_AGENT% and %VERSION_CODE% tokens of a template; a
 * null template yields the default agent.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

fun Context.buildUserAgent(appUserAgent: String?) =
  appUserAgent?.run {
    replace("%BASE_USER_AGENT%", defaultUserAgent, ignoreCase = false)
      .replace("%VERSION_CODE%", versionCode.toString(), ignoreCase = false)
  } ?: defaultUserAgent

private val Context.defaultUserAgent: String
  get() = runCatching { WebSettings.getDefaultUserAgent(this) }.getOrElse {
    System.getProperty("http.agent") ?: ""
  }

private val Context.versionCode: Long
  get() = runCatching {
    packageManager.getPackageInfo(packageName, 0).let { packageInfo ->
      if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
    }
  }.getOrDefault(0)
