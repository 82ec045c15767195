package support

class CaptureCallbackHolder(val callback: Any?)
