package screen

/** The host API that reads keep-screen-on. */
interface ScreenApi
