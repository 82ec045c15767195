/*
 * Decides whether crash collection is on: a flag stored in the app's preferences wins, and without
 * one the app's data collection default applies.
 */
package app.crashlytics

import com.google.firebase.FirebaseApp

class CrashlyticsPlugin {
    companion object {
        /** The stored collection flag, else the app's data collection default. */
        fun isCollectionEnabled(plugin: CrashlyticsPlugin, app: FirebaseApp): Boolean {
            val prefs = app.applicationContext.getSharedPreferences("com.google.firebase.crashlytics", 0)
            val key = "firebase_crashlytics_collection_enabled"
            // The default of true in getBoolean is never used, because contains has just confirmed
            // that the key exists.
            return if (prefs.contains(key)) prefs.getBoolean(key, true) else app.isDataCollectionDefaultEnabled
        }
    }
}
