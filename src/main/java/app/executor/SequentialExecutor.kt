/*
 * Gives the serial executor type the name that the recorder and audio code use.
 */
package app.executor

typealias SequentialExecutor = executors.SerialExecutor
