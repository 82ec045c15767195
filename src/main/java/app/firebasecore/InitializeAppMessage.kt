/*
 * Gives the initialize response type the name of an initialize-app message.
 */
package app.firebasecore

typealias InitializeAppMessage = firebasecore.InitializeResponse
