/*
 * Converts remote config state into plain maps for a reply. configProperties reads the fetch
 * timeout, the minimum fetch interval, the last fetch time and the last fetch status.
 * parseParameters turns each parameter into its string value and its source.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class RemoteConfigPlugin {
    companion object {
        /**
         * Each getter is read when the map is built, so the map is a snapshot of the settings at
         * that moment.
         */
        fun configProperties(remoteConfig: FirebaseRemoteConfig): Map<String, Any?> = mapOf(
            "fetchTimeout" to remoteConfig.fetchTimeoutInSeconds,
            "minimumFetchInterval" to remoteConfig.minimumFetchIntervalInSeconds,
            "lastFetchTime" to remoteConfig.lastFetchTimeMillis,
            "lastFetchStatus" to remoteConfig.lastFetchStatus
        )

        /** Each parameter's value and source. */
        fun parseParameters(parameters: Map<String, FirebaseRemoteConfigValue>): Any? =
            parameters.mapValues { (_, value) -> mapOf("value" to value.asString(), "source" to value.source) }
    }
}
