/*
 * Parses stored bytes into the DataStore preferences message. A malformed protobuf becomes a
 * CorruptionException, so DataStore's corruption handling, such as a ReplaceFileCorruptionHandler,
 * can react.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap as PreferencesMessage
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

abstract class PreferencesProto {
    companion object PreferencesParser {
        fun parseFrom(input: InputStream): PreferencesMessage {
            try {
                return PreferencesMessage.parseFrom(input)
            } catch (e: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", e)
            }
        }
    }
}
