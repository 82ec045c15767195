/*
 * Another name in this package for the nullable-value consumer.
 */
package util

typealias ItemConsumer = Consumer
