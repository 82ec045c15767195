package app.channel

/** Hears when a capture request is done. */
interface RequestListener
