/*
 * Carries one app's options; apiKey and appId are required, the other six default to null.
 */
package firebasecore

class OptionsMessage(
    val apiKey: String,
    val appId: String,
    val databaseUrl: String? = null,
    val senderId: String? = null,
    val projectId: String? = null,
    val storageBucket: String? = null,
    val trackingId: String? = null,
    val authDomain: String? = null
)
