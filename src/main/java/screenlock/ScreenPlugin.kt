package screenlock

import android.app.Activity
import screen.ScreenApi

class ScreenPlugin(var controller: Controller?) : ScreenApi {
    /** Knows the current activity, while one is attached. */
    class Controller(var activity: Activity?)
}
