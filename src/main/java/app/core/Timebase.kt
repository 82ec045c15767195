/*
 * Names the two clocks a timestamp can be based on: uptime and realtime.
 */
package app.core

enum class Timebase { UPTIME, REALTIME }
