/*
 * The concrete session config builder; it adds nothing to the base builder's callback lists.
 */
package app.core

class SessionConfigBuilder : SessionConfigBaseBuilder()
