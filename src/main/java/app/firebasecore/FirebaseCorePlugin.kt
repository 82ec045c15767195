/*
 * Lets this package refer to the core plugin class by the same name.
 */
package app.firebasecore

typealias FirebaseCorePlugin = firebasecore.FirebaseCorePlugin
