/*
 * Adds an extension on the Firebase entry object that returns the default FirebaseMessaging
 * instance.
 */
package extensions

import com.google.firebase.Firebase as Provider
import com.google.firebase.messaging.FirebaseMessaging as Manager

fun Provider.getManager(): Manager {
    return Manager.getInstance()
}
