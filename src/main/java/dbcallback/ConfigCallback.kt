package dbcallback

/** The open, create and upgrade callback of a database. */
interface ConfigCallback
