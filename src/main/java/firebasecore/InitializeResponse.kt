package firebasecore

/** An initialized app: its name, options, data collection flag and plugin constants. */
class InitializeResponse {
    var name: String? = null
    var options: OptionsMessage? = null
    var dataCollectionEnabled: Boolean? = null
    var pluginConstants: Map<String, Any?>? = null
}
