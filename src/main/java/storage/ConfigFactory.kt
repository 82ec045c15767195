/*
 * Builds a config result from the given config builder.
 */
package storage

import config.ConfigBuilder

interface ConfigFactory {
    fun buildConfig(builder: ConfigBuilder): ConfigResult
}
