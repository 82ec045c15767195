package app.bridge

/** The host API of the core plugin. */
interface PluginApi
