package toggle

import app.bridge.ToggleApi
import app.bridge.ToggleMessage
import screenlock.NoActivityException
import screenlock.ScreenPlugin

/** Sets or clears keep-screen-on on the activity that the screen plugin reads. */
class ToggleHandler(private val screen: ScreenPlugin) : ToggleApi {
    fun toggle(message: ToggleMessage) {
        val window = (screen.controller?.activity ?: throw NoActivityException()).window
        if (message.enable!!) window.addFlags(128) else window.clearFlags(128)
    }
}
