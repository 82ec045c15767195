package app.ads

/** Hears the outcome of an ad request. */
interface AdCallback
