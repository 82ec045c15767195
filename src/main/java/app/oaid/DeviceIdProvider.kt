/*
 * Serves as several unrelated factories and sources at once, with the integer vendor code picking
 * the behaviour inside each interface method. The roles are building a database configuration from
 * a builder, checking and fetching a device advertising identifier, loading a Drawable by resource
 * id, choosing a model loader, and choosing a media codec adapter. Most paths read the stored
 * context, so it must be set through a constructor or the field before use. Without it,
 * buildConfig throws, supported returns false for every code but 8, and fetchOaid returns without
 * calling back.
 */
package app.oaid

import codec.AsyncAdapterFactory
import dbcallback.ConfigCallback
import mime.TrackUtil
import listener.ServiceCallbackAdapter
import mediautil.Logger
import mediautil.Util
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.facebook.appevents.j_2
import deviceid.OaidCallback
import deviceid.OaidException
import deviceid.OaidSource
import deviceservice.SamsungIdCallback
import deviceservice.ServiceConnector
import deviceservice.ServiceIdListener
import fallback.FallbackAdapterFactory
import java.io.IOException
import config.ConfigBuilder
import adapter.AdapterInput
import adapter.AdapterOutput
import adapter.AdapterSource
import loader.LoaderRegistry
import loader.ModelLoader
import loader.ResourceFactory
import loader.ResourceLoader
import loader.ResourceSource
import loader.UriLoader
import storage.ConfigFactory
import storage.ConfigResult
import database.DatabaseConfiguration

class DeviceIdProvider : ConfigFactory, OaidSource, AdapterSource, ResourceFactory, ResourceSource {
    /**
     * Left null by the no-arg constructor. Then buildConfig throws and fetchOaid does nothing
     * until a context is assigned.
     */
    @JvmField
    var context: Context? = null

    // Selects which of the merged roles this instance plays.
    @JvmField
    val vendor: Int

    /**
     * Code 2 matches no explicit branch, so every when below takes its else path. That means the
     * package check, the explicit service binding and UriLoader with 2.
     */
    constructor() {
        this.vendor = 2
    }

    /**
     * Stores the context exactly as given, skipping the application-context conversion done by the
     * other constructor.
     */
    constructor(context: Context?, marker: Boolean, vendor: Int) {
        this.vendor = vendor
        this.context = context
    }

    constructor(context: Context, vendor: Int) {
        this.vendor = vendor
        this.context = when (vendor) {
            // For code 5 the stored reference is the process-wide application context rather than,
            // for example, an Activity that may be destroyed while the service binding in
            // fetchOaid is outstanding.
            5 -> if (context is Application) context else context.applicationContext
            else -> context
        }
    }

    override fun buildConfig(builder: ConfigBuilder): ConfigResult {
        // The nullable cast lets a missing callback reach the throw. A non-null value of another
        // type fails earlier with ClassCastException.
        val callback = builder.callback as ConfigCallback? ?: throw IllegalArgumentException("Must set a callback to create the configuration.")
        val context = this.context ?: throw IllegalArgumentException("Must set a non-null context to create the configuration.")
        val name = builder.name as String?
        if (TextUtils.isEmpty(name)) {
            // TextUtils.isEmpty is true for both null and "", so either one ends here.
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }

        // Only the callback, context and name are copied into the fresh builder, with true as its
        // fourth argument. Any other setting on the incoming builder is not carried into the
        // result.
        val newBuilder = ConfigBuilder(context, name, callback, true)
        return DatabaseConfiguration(
            newBuilder.context as Context?,
            newBuilder.name as String?,
            newBuilder.callback as ConfigCallback?,
            newBuilder.noBackup
        )
    }

    override fun supported(): Boolean {
        return when (vendor) {
            8 -> {
                // Code 8 only checks that the platform is at API 29 or higher and ignores context.
                // fetchOaid still needs a context for this code.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            }
            7 -> {
                context != null && try {
                    context!!.packageManager.resolveContentProvider(
                        "com.meizu.flyme.openidsdk",
                        0
                    ) != null
                } catch (e: Exception) {
                    // getPackageInfo and resolveContentProvider failures, such as
                    // NameNotFoundException for a missing package, all become false instead of
                    // propagating.
                    false
                }
            }
            5 -> {
                context != null && try {
                    context!!.packageManager.getPackageInfo(
                        "com.coolpad.deviceidsupport",
                        0
                    ) != null
                } catch (e: Exception) {
                    false
                }
            }
            6 -> {
                context != null && try {
                    context!!.packageManager.getPackageInfo(
                        "com.android.vending",
                        0
                    ) != null
                } catch (e: Exception) {
                    false
                }
            }
            else -> {
                context != null && try {
                    context!!.packageManager.getPackageInfo(
                        "com.samsung.android.deviceidservice",
                        0
                    ) != null
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

    /**
     * Results arrive only through the callback. A null context produces neither onOAIDGetComplete
     * nor onFailure, whatever the code.
     */
    override fun fetchOaid(callback: OaidCallback) {
        when (vendor) {
            7 -> {
                if (context != null) {
                    val uriStr = "content://com.meizu.flyme.openidsdk/"
                    val uri = Uri.parse(uriStr)
                    try {
                        // A null cursor counts as a failure.
                        context!!.contentResolver.query(
                            uri, null, null,
                            arrayOf("oaid"), null
                        )!!.use { cursor ->
                            cursor.moveToFirst()
                            // An empty cursor or missing "value" column makes this read throw.
                            // That throw, and the OaidException below, both land in the catch as
                            // onFailure. The use block closes the cursor on every path.
                            val oaid = cursor.getString(cursor.getColumnIndex("value"))
                            if (oaid.isNullOrEmpty()) {
                                throw OaidException("OAID query failed")
                            } else {
                                callback.onOAIDGetComplete(oaid)
                            }
                        }
                    } catch (e: Exception) {
                        callback.onFailure()
                    }
                }
            }
            8 -> {
                if (context != null) {
                    // Re-running the SDK check makes a device below API 29 report failure
                    // immediately, without touching the provider.
                    if (!supported()) {
                        callback.onFailure()
                    } else {
                        try {
                            val uri = Uri.parse("content://cn.nubia.identity/identity")
                            context!!.contentResolver.acquireContentProviderClient(uri)?.let {
                                // The client is closed before the bundle is inspected, even when
                                // the call throws. When no client can be acquired, neither
                                // callback is invoked.
                                val res = try { it.call("getOAID", null, null) } finally { it.close() }
                                if (res == null) {
                                    throw OaidException("OAID query failed: bundle is null")
                                } else {
                                    var oaid: String? = null
                                    // The id is read only when the bundle's code is 0. For
                                    // example, a code of 1 leaves oaid null, so the exception
                                    // carries the bundle's message and the catch reports
                                    // onFailure.
                                    if (res.getInt("code", -1) == 0) {
                                        oaid = res.getString("id")
                                    }
                                    if (oaid.isNullOrEmpty()) {
                                        val msg = res.getString("message")
                                        throw OaidException("OAID query failed: $msg")
                                    }
                                    callback.onOAIDGetComplete(oaid)
                                }
                            }
                        } catch (e: Exception) {
                            callback.onFailure()
                        }
                    }
                }
            }
            5 -> {
                if (context != null) {
                    val intent = Intent()
                    val comp = ComponentName(
                        "com.coolpad.deviceidsupport",
                        "com.coolpad.deviceidsupport.DeviceIdService"
                    )
                    intent.component = comp
                    // Explicit component binding. Delivery of the identifier is left to
                    // ServiceConnector and the listener, which receives this instance.
                    ServiceConnector.bind(context!!, intent, callback, ServiceIdListener(this))
                }
            }
            6 -> {
                if (context != null) {
                    val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                    // Setting the package makes the action intent explicit. The platform rejects
                    // implicit intents for service binding from API 21 on.
                    intent.setPackage("com.google.android.gms")
                    val adapter = ServiceCallbackAdapter(29)
                    ServiceConnector.bind(context!!, intent, callback, adapter)
                }
            }
            else -> {
                if (context != null) {
                    val intent = Intent()
                    intent.setClassName(
                        "com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService"
                    )
                    // Same explicit-class binding as code 5, but handled by a different callback
                    // type.
                    ServiceConnector.bind(context!!, intent, callback, SamsungIdCallback())
                }
            }
        }
    }

    override fun loadResource(resources: Resources, id: Int, theme: Resources.Theme?): Any? {
        // The stored context is passed in both of the first two positions along with the id and
        // theme. The Resources argument is not forwarded.
        return j_2.j(context, context, id, theme)
    }

    override fun releaseResource(resource: Any?) {
        val backend = resource as Drawable?
    }

    override fun getResultType(): Class<*> {
        // Declares Drawable as the produced type, matching the cast in releaseResource.
        return Drawable::class.java
    }

    override fun createLoader(registry: LoaderRegistry): ModelLoader<*, *> {
        return when (vendor) {
            // Code 11 passes this instance itself as the loader's source, so loadResource above
            // supplies its data.
            11 -> ResourceLoader(context, this)

            13 -> ResourceLoader(
                context,
                registry.build(Int::class.javaObjectType, AssetFileDescriptor::class.java)
            )

            // Codes 12 and the default both produce a UriLoader and differ only in the integer
            // passed.
            12 -> UriLoader(context, 0)
            else -> UriLoader(context, 2)
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(input: AdapterInput): AdapterOutput {
        val sdkInt = Util.SDK_INT
        // API 31+ always uses the asynchronous adapter, and below 23 never does. From 28 to 30 it
        // is used only when a context exists and reports the named hardware feature. For example,
        // API 30 with a null context gets the fallback.
        val useAsyncAdapter = sdkInt >= 23 && (sdkInt >= 31 || (context?.let { ctx ->
            sdkInt >= 28 && ctx.packageManager.hasSystemFeature(
                "com.amazon.hardware.tv_screen"
            )
        } == true))
        return if (useAsyncAdapter) {
            // The track type comes from the input format's sample MIME type. It selects the async
            // factory's configuration and is named in the log line.
            val type = TrackUtil.getTrackType(input.format.sampleMimeType)
            Logger.log(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type ${Util.trackTypeName(type)}"
            )
            val factory = AsyncAdapterFactory(type).apply {
                synchronizeCodecInteractions = true
            }
            factory.createAdapter(input)
        } else {
            // Every case that fails the check above takes this fallback factory, including API
            // levels 23 to 27.
            val factory = FallbackAdapterFactory(17)
            factory.createAdapter(input)
        }
    }
}
