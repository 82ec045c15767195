/*
 * Robolectric tests for DeviceIdProvider, which the tests build from a context, an optional flag
 * and a vendor number. They drive it through several roles: a database configuration, id fetching
 * from content providers, bound services or installed packages, loader and codec adapter creation,
 * and drawable loading. Id results arrive through OaidCallback and are recorded in heard, with
 * null for each failure, so the order of fetchOaid calls fixes the expected list. atSdk overrides
 * Build.VERSION.SDK_INT for tests that depend on it.
 */
package app.oaid

import adapter.AdapterInput
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import codec.CodecAdapter
import config.ConfigBuilder
import database.DatabaseConfiguration
import dbcallback.ConfigCallback
import deviceid.OaidCallback
import loader.LoaderRegistry
import loader.ResourceLoader
import loader.UriLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
class DeviceIdProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val heard = mutableListOf<String?>()
    private val callback = object : OaidCallback {
        override fun onOAIDGetComplete(oaid: String) { heard += oaid }
        override fun onFailure() { heard += null }
    }

    /**
     * A fake id provider. query returns a row holding value only when the selection args are
     * exactly ["oaid"], and an empty cursor otherwise. call answers code 0 only for getOAID and
     * always carries the same fixed id.
     */
    class IdProvider : ContentProvider() {
        /**
         * The field is mutable so a test can set an empty id and check that it is reported as a
         * failure.
         */
        var value: String? = "meizu-id"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("value")).apply { if (a?.toList() == listOf("oaid")) addRow(arrayOf(value)) }
        override fun call(method: String, arg: String?, extras: Bundle?) =
            Bundle().apply { putInt("code", if (method == "getOAID") 0 else 1); putString("id", "nubia-id") }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** A vendor id service: answers [id] to one transaction code under one descriptor. */
    class IdBinder(private val descriptor: String, private val code: Int, private val id: String) : Binder() {
        /**
         * Checks the interface token, then writes a no-exception header and the id for the
         * matching code, or null for any other code. Every transaction gets an answer, so the
         * caller's code choice decides whether it reads an id.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface(descriptor)
            reply!!.writeNoException()
            reply.writeString(if (code == this.code) id else null)
            return true
        }
    }

    @Test
    fun buildConfigAlwaysUsesNoBackupAndRefusesMissingParts() {
        val dbCallback = object : ConfigCallback {}
        // A builder with a null context still gets a configuration with the provider's own
        // context. The last flag comes out true although false was passed in.
        val config = DeviceIdProvider(app, 2).buildConfig(ConfigBuilder(null, "ids.db", dbCallback, false))
        assertEquals(DatabaseConfiguration(app, "ids.db", dbCallback, true), config)
        // Each pair lacks one part: the callback, the provider's context (the no-argument
        // constructor), or a non-empty database name.
        val refusals = listOf(
            DeviceIdProvider(app, 2) to ConfigBuilder(app, "ids.db", null, false),
            DeviceIdProvider() to ConfigBuilder(app, "ids.db", dbCallback, false),
            DeviceIdProvider(app, 2) to ConfigBuilder(app, "", dbCallback, false)
        ).map { (provider, builder) -> runCatching { provider.buildConfig(builder) }.exceptionOrNull()?.message }
        // The message is cut after "non-null " or "set a " and before " to" or " create". The
        // assertion therefore depends on each message's wording, not only on a failure being
        // thrown.
        assertEquals(listOf("callback", "context", "database name"), refusals.map { it!!.substringAfter("non-null ").substringAfter("set a ").split(" to", " create")[0].removeSuffix(" ") })
    }

    /**
     * Sets SDK_INT by reflection and restores the real value in finally, so a failing block does
     * not leak the override into later tests.
     */
    private fun atSdk(sdk: Int, block: () -> Unit) {
        val real = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try { block() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real) }
    }

    @Test
    fun nubiaNeedsAndroid10() = atSdk(28) {
        assertFalse(DeviceIdProvider(app, true, 8).supported())
        DeviceIdProvider(app, true, 8).fetchOaid(callback)
        assertEquals(listOf<String?>(null), heard)
    }

    @Test
    fun contentProviderVendorsReadTheirProviders() {
        assertFalse(DeviceIdProvider(app, 7).supported())
        // With no provider registered, vendor 8 neither completes nor fails, so nothing is added
        // to heard here.
        DeviceIdProvider(app, 8).fetchOaid(callback) // no provider: no client, no answer
        // The first provider is also published through the package manager with a ProviderInfo;
        // the second is only set up as a provider.
        val meizu = Robolectric.setupContentProvider(IdProvider::class.java, "com.meizu.flyme.openidsdk")
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = "com.meizu.flyme.openidsdk"; packageName = "com.meizu"; name = "IdProvider"
        })
        Robolectric.setupContentProvider(IdProvider::class.java, "cn.nubia.identity")
        assertTrue(DeviceIdProvider(app, 7).supported() && DeviceIdProvider(app, 8).supported())
        // Vendor 7 reads through query and gets the row value. Vendor 8 reads through call and
        // gets the bundle id.
        DeviceIdProvider(app, 7).fetchOaid(callback)
        DeviceIdProvider(app, 8).fetchOaid(callback)
        meizu.value = ""
        // An empty id makes vendor 7 report failure. The following fetch with a null context adds
        // nothing, since heard ends with three entries.
        DeviceIdProvider(app, 7).fetchOaid(callback)
        DeviceIdProvider(null, true, 7).fetchOaid(callback)
        assertEquals(listOf("meizu-id", "nubia-id", null), heard)
    }

    @Test
    fun serviceVendorsBindReadAndUnbind() {
        val shadowApp = shadowOf(app)
        // Routes a bindService for this intent to an IdBinder that answers only the given code
        // under the given descriptor.
        fun serve(intent: Intent, descriptor: String, code: Int, id: String) =
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName("vendor", id), IdBinder(descriptor, code, id))
        val samsung = ComponentName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService")
        serve(Intent().setComponent(ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService")),
            "com.coolpad.deviceidsupport.IDeviceIdManager", 2, "coolpad-id")
        serve(Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 1, "ad-id")
        serve(Intent().setComponent(samsung), "com.samsung.android.deviceidservice.IDeviceIdService", 1, "samsung-id")
        // Vendors 5, 6 and 2 each bind to one of the three services. Their ids arrive only after
        // the main looper is idled, and all three connections are unbound afterwards.
        for (vendor in listOf(5, 6, 2)) DeviceIdProvider(app, vendor).fetchOaid(callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("coolpad-id", "ad-id", "samsung-id"), heard)
        assertEquals(3, shadowApp.unboundServiceConnections.size)
        // Once that service cannot be bound, a provider built without arguments and given only a
        // context reports failure.
        shadowApp.declareComponentUnbindable(samsung)
        DeviceIdProvider().apply { context = app }.fetchOaid(callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, heard[3])
    }

    @Test
    fun packageVendorsNeedTheirPackage() {
        // Vendor 6 is supported only once the package is installed, and not with a null context.
        assertFalse(DeviceIdProvider(app, 6).supported())
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.android.vending" })
        assertTrue(DeviceIdProvider(app, 6).supported())
        assertFalse(DeviceIdProvider(null, true, 6).supported())
    }

    @Test
    fun createLoaderPerVendor() {
        val registry = LoaderRegistry()
        // Registers vendor 12 as the factory for Int to AssetFileDescriptor. Vendor 11's resource
        // loader has no delegate, vendor 13's wraps a UriLoader, and vendor 13 fails against an
        // empty registry.
        registry.register(Int::class.javaObjectType, android.content.res.AssetFileDescriptor::class.java, DeviceIdProvider(app, 12))
        val resource = DeviceIdProvider(app, 11).createLoader(registry) as ResourceLoader
        assertTrue(resource.source is DeviceIdProvider && resource.delegate == null)
        assertTrue((DeviceIdProvider(app, 13).createLoader(registry) as ResourceLoader).delegate is UriLoader)
        // Vendors 12 and 3 give UriLoaders of kind 0 and 2.
        assertEquals(listOf(0, 2), listOf(12, 3).map { (DeviceIdProvider(app, it).createLoader(registry) as UriLoader).kind })
        assertTrue(runCatching { DeviceIdProvider(app, 13).createLoader(LoaderRegistry()) }.isFailure)
    }

    @Test
    fun createAdapterPicksAsyncOnTvFeature() = atSdk(29) {
        // Adds an AAC decoder so codec creation can succeed at SDK 29.
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        val input = AdapterInput(AdapterInput.Format("audio/mp4a-latm"))
        assertFalse((DeviceIdProvider(app, 2).createAdapter(input) as CodecAdapter).asynchronous)
        // Only with this system feature is the adapter asynchronous, with synchronized codec
        // interactions. A format without a MIME type throws IOException.
        shadowOf(app.packageManager).setSystemFeature("com.amazon.hardware.tv_screen", true)
        val adapter = DeviceIdProvider(app, 2).createAdapter(input) as CodecAdapter
        assertTrue(adapter.asynchronous && adapter.synchronizeCodecInteractions)
        assertTrue(runCatching { DeviceIdProvider(app, 2).createAdapter(AdapterInput(AdapterInput.Format(null))) }.exceptionOrNull() is java.io.IOException)
    }

    @Test
    fun loadsDrawablesOnly() {
        val provider = DeviceIdProvider(app, 2)
        // A platform drawable loads as the declared result type, and releasing a non-drawable
        // throws ClassCastException.
        val drawable = provider.loadResource(app.resources, android.R.drawable.ic_delete, null)
        assertTrue(provider.getResultType().isInstance(drawable))
        assertTrue(runCatching { provider.releaseResource("text") }.exceptionOrNull() is ClassCastException)
    }
}
