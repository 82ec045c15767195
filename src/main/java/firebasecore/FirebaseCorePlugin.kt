/*
 * Holds, in its companion, a concurrent map of auth domain by app name and a converter from
 * FirebaseOptions to OptionsMessage.
 */
package firebasecore

import android.content.Context
import com.google.firebase.FirebaseOptions
import java.util.concurrent.ConcurrentHashMap

class FirebaseCorePlugin(val context: Context) {
    companion object {
        /** The auth domain of each app, by app name. */
        val authDomains: MutableMap<String, String> = ConcurrentHashMap()

        /**
         * Fills seven fields in order; authDomain stays null.
         */
        fun optionsToMessage(options: FirebaseOptions) = OptionsMessage(
            options.apiKey, options.applicationId, options.databaseUrl, options.gcmSenderId,
            options.projectId, options.storageBucket, options.gaTrackingId
        )
    }
}
