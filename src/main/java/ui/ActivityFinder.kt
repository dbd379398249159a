package ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity behind a Context (unwrapping ContextWrappers), or null. */
object ActivityFinder {
    tailrec fun find(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> find(context.baseContext)
        else -> null
    }
}
