package storage

/** A built database configuration. */
interface ConfigResult
