package support

import java.io.File

/** What a loader task loads: one file. */
class LoadConfig(val file: File)
