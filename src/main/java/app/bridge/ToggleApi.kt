package app.bridge

/** The host API that turns keep-screen-on on or off. */
interface ToggleApi
