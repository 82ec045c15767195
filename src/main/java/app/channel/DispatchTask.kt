/*
 * Runs one of many unrelated deferred actions, chosen by the kind code. Each branch of run() casts
 * target, first and second to the types that branch needs, so the constructor arguments must match
 * the kind, or run() fails with a ClassCastException when it executes. The branches cover camera
 * request tracking, live-data observer swaps, the Flutter camera provider bridge, recorder surface
 * requests and encoder sessions, Firebase plugin queries that complete a TaskCompletionSource,
 * audio callbacks, fragment transitions, codec stop handling and ad SDK callbacks. The task keeps
 * no state beyond its four constructor fields.
 */
package app.channel

import app.dispatch.SurfaceRequest

import app.core.CameraCaptureCallback
import app.core.Observer
import app.core.SessionConfigBaseBuilder
import app.core.SessionConfigBuilder
import app.core.StateListener
import app.core.Timebase

import app.futures.FutureChain
import app.futures.Futures
import app.futures.ImmediateFuture

import app.common.CompactMap
import app.common.EntryConsumer
import app.common.SelectionState
import app.common.VideoEncoderSession

import app.messaging.BinaryMessenger
import app.messaging.MessageCodec

import app.camerax.FutureListener
import app.camerax.InstanceManager
import app.camerax.ReplyHandler
import app.camerax.ResultCallback

import app.recorder.AudioStateCallback
import app.recorder.ConfigureResolver
import app.recorder.Recorder
import app.recorder.SurfaceRequestHandler
import app.recorder.TaskRunnable
import app.recorder.VideoSpec

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.B0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.w0_2
import androidx.lifecycle.F_2

import app.ads.AdCallback
import app.audio.AudioController
import app.audio.AudioSource
import app.callbacks.SessionCallback
import app.crashlytics.CrashlyticsPlugin
import app.executor.SequentialExecutor
import app.firebasecore.FirebaseCorePlugin
import app.firebasecore.InitializeAppMessage
import app.handlers.DefaultHandler
import app.logging.Logger
import app.pigeon.ChannelBridge
import app.provider.CameraProvider
import app.quirks.DeviceQuirks
import app.remoteconfig.RemoteConfigPlugin
import app.resolvers.StopResolver
import app.state.ModeState
import app.states.StateNames

import app.encoder.EncodeError
import app.encoder.EncoderCallback
import app.encoder.EncoderImpl
import app.encoder.EncoderOwner
import app.encoder.EncoderTask
import app.encoder.ObservableState
import app.encoder.SurfaceInput

import com.applovin.impl.a1_2
import com.applovin.impl.d5_2
import com.applovin.impl.g4_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q4_2
import com.applovin.impl.r4_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import java.util.AbstractMap
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

import app.util.EnumUtil

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with the arguments [first] and [second].
 */
class DispatchTask(val target: Any?, val kind: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * Fixes kind 5 and stores the callback as first and the future as second, which is the order
     * branch 5 casts them in.
     */
    constructor(bridge: ChannelBridge, task: FutureChain, callback: ResultCallback) : this(bridge, 5, callback, task)

    /**
     * Fixes kind 18 with the message as first and the cause as second; the variant argument is not
     * stored.
     */
    constructor(callback: EncoderCallback, variant: Int, message: String, cause: Throwable) :
            this(callback as Any?, 18, message as Any?, cause as Any?)

    /**
     * Any kind outside 0 to 28, including negative values, reaches the else branch and is treated
     * as a fullscreen ad callback.
     */
    public override fun run() {
        when (kind) {
            0 -> {
                // Logs the finished listener, then removes the completed future from the monitor's
                // request list; if the future is not in the list, the list is unchanged.
                val monitor = target as RequestMonitor
                Log.d("RequestMonitor", "RequestListener " + (first as RequestListener?) + " done " + monitor)
                (monitor.requests as MutableList<Any?>).remove(second as ListenableFuture<*>?)
            }

            1 -> {
                // The previous observer, if any, is passed to j before second is passed to f, so
                // with a null previous only the f call happens.
                val liveData = (target as LiveDataHolder).liveData as F_2
                val previous = first as Observer?
                if (previous != null) {
                    liveData.j(previous)
                }
                liveData.f(second as Observer?)
            }

            2 -> {
                // The selected flag is read when the task runs, not when it is built, so exactly
                // one of the two runnables runs, based on the state at that moment.
                val state = target as SelectionState
                if (state.selected) {
                    (first as Runnable).run()
                } else {
                    (second as Runnable).run()
                }
            }

            // Forwards the consumer and the map entry unchanged to n on the target.
            3 -> {
                (target as com.facebook.applinks.a_2).n(
                    first as EntryConsumer?,
                    second as MutableMap.MutableEntry<String?, String?>?
                )
            }

            4 -> {
                // Same choice as kind 2, driven by the enabled flag instead: first runs when
                // enabled, otherwise second.
                val state = target as ModeState
                if (state.enabled) {
                    (first as Runnable).run()
                } else {
                    (second as Runnable).run()
                }
            }

            5 -> {
                // task.get() blocks the running thread until the provider future completes; any
                // failure from it, or from the steps after it, goes to callback.error instead of
                // propagating out of run().
                val task = second as ListenableFuture<*>
                val callback = first as ResultCallback
                val bridge = target as ChannelBridge
                val instanceManager = bridge.instanceManager as InstanceManager
                try {
                    val cameraProvider = task.get() as CameraProvider
                    val inputMessenger = bridge.messenger as BinaryMessenger
                    // The create message goes out only for a provider the instance manager does
                    // not yet hold, so running this again with the same provider reuses its
                    // identifier and sends nothing.
                    if (!instanceManager.containsInstance(cameraProvider)) {
                        val pigeonRegistrar = DefaultHandler()
                        val instanceIdentifier = instanceManager.addInstance(cameraProvider)
                        val channel = ChannelBridge(
                            8, inputMessenger, "dev.flutter.pigeon.ProcessCameraProviderFlutterApi.create",
                            MessageCodec(), null
                        )
                        // The new identifier is sent as a one-element argument list on the create
                        // channel; the reply is handled by ReplyHandler kind 6.
                        channel.send(ArrayList<Any?>(Collections.singletonList(instanceIdentifier)), ReplyHandler(6, pigeonRegistrar))
                    }
                    // Reports the identifier whether it was just added or already registered.
                    callback.success(instanceManager.getIdentifier(cameraProvider))
                } catch (th: Exception) {
                    callback.error(th)
                }
            }

            6 -> {
                val recorder = target as Recorder
                // An earlier request that was never serviced is told no surface will be provided
                // before it is replaced, so it is not left waiting.
                val previous = recorder.surfaceRequest
                if (previous != null && !previous.isServiced()) {
                    recorder.surfaceRequest!!.willNotProvideSurface()
                }
                val request = first as SurfaceRequest?
                recorder.surfaceRequest = request
                val timebase = second as Timebase?
                recorder.timebase = timebase
                // Stores the request and timebase on the recorder first, then configures with them
                // and the flag true.
                recorder.configure(request, timebase, true)
            }

            7 -> {
                val handler = target as SurfaceRequestHandler
                val request = first as SurfaceRequest
                // A request that is already serviced is only logged and ignored; no session is
                // created.
                val serviced = request.isServiced()
                val recorder = handler.recorder
                if (serviced) {
                    Logger.warn(
                        "Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced() +
                                " VideoEncoderSession: " + recorder.encoderSession +
                                " has been configured with a persistent in-progress recording."
                    )
                    return
                }
                val session = recorder.encoderSession
                // Ordinals 0, 2 and 4 fall through to building a new session. Ordinals 1 and 3
                // ignore the request only when it is the session's current request and no
                // persistent recording is running. Any other ordinal throws.
                when (EnumUtil.ordinalOf(session.state)) {
                    0 -> {}
                    3, 1 -> {
                        if (session.surfaceRequest as SurfaceRequest? === request && !recorder.isPersistentRecordingInProgress()) {
                            Logger.warn(
                                "Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced() +
                                        " VideoEncoderSession: " + session +
                                        " has been configured with a persistent in-progress recording."
                            )
                            return
                        }
                    }

                    2 -> {}

                    4 -> {}

                    else -> {
                        // The exception escapes run(), so the executor running this task receives
                        // it.
                        throw IllegalStateException("State ${StateNames.describe(session.state)} is not handled")
                    }
                }
                val encoderFactory = recorder.encoderFactory
                val executor = recorder.executor
                val sequentialExecutor = recorder.sequentialExecutor
                // Builds a fresh session on the recorder's factory and executors; the old session
                // is not reused.
                val newSession = VideoEncoderSession(encoderFactory, sequentialExecutor, executor)
                val videoSpec = Recorder.resolveVideoSpec(recorder.mediaSpec) as VideoSpec?
                val encoderInfoFinder = recorder.encoderInfoFinder

                val future: ListenableFuture<*>
                // A newly built session is expected at ordinal 0. If it is not, the result is an
                // immediate future holding an IllegalStateException, and configuration is skipped.
                if (EnumUtil.ordinalOf(newSession.state) != 0) {
                    future =
                        ImmediateFuture(IllegalStateException("configure() shouldn't be called in ${StateNames.describe(newSession.state)}"), 1)
                } else {
                    // The state moves to 2 and the request is recorded before the ready, released
                    // and configure futures are created, so the resolvers see the configuring
                    // session.
                    newSession.state = 2
                    newSession.surfaceRequest = request
                    Logger.debug("VideoEncoderSession", "Create VideoEncoderSession: $newSession")
                    newSession.readyFuture = CallbackToFutureAdapter.getFuture(StartResolver(newSession, 29))
                    newSession.releasedFuture = CallbackToFutureAdapter.getFuture(StopResolver(newSession, 28))
                    val timebase = second as Timebase?
                    val configured = CallbackToFutureAdapter.getFuture(ConfigureResolver(newSession, request, timebase, encoderInfoFinder, videoSpec))
                    Futures.addCallback(configured, SessionCallback(newSession, 8), newSession.executor as Executor?)
                    future = Futures.detached(configured)
                }
                // The recorder points at the new session even when configuration failed
                // immediately.
                recorder.encoderSession = newSession
                // The outcome of the new session is handled by FutureListener kind 5 on the
                // recorder's sequential executor.
                Futures.addCallback(future, FutureListener(5, handler, newSession), sequentialExecutor)
            }

            8 -> {
                // If d_2.j() returns false, checkState throws IllegalStateException before the
                // flag or either callback list is changed.
                Preconditions.checkState(
                    com.bumptech.glide.d_2.j(),
                    "Surface update cancellation should only occur on main thread."
                )
                (target as AtomicBoolean).set(true)
                val builder: SessionConfigBaseBuilder = first as SessionConfigBuilder
                val captureCallbacks = builder.captureConfigBuilder.captureCallbacks as ArrayList<Any?>
                val callback = second as CameraCaptureCallback
                // The callback is removed from both the repeating capture list and the
                // single-capture list.
                captureCallbacks.remove(callback)
                builder.singleCaptureCallbacks.remove(callback)
            }

            9 -> {
                // Builds the initialize message for one Firebase app. Tasks.await blocks until the
                // plugin constants are ready, and throws if called on the main thread. Every
                // exception, including the null checks below, completes the task exceptionally
                // instead of escaping run().
                val app = first as FirebaseApp
                val completion = second as TaskCompletionSource<Any?>
                try {
                    val name = app.name
                    val options = FirebaseCorePlugin.optionsToMessage(app.options)
                    val dataCollectionEnabled: Boolean? = app.isDataCollectionDefaultEnabled
                    val pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app))
                    val message = InitializeAppMessage()
                    // The checks come after all values are read, so the awaited constants are
                    // fetched even when the name is null.
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    message.name = name
                    message.options = options
                    message.dataCollectionEnabled = dataCollectionEnabled
                    if (pluginConstants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    message.pluginConstants = pluginConstants
                    completion.setResult(message)
                } catch (th: Exception) {
                    completion.setException(th)
                }
            }

            10 -> {
                val completion = first as TaskCompletionSource<Any?>
                val app = second as FirebaseApp
                val plugin = target as CrashlyticsPlugin
                try {
                    val map: AbstractMap<String, Any?> = CompactMap()
                    // Only the app named "[DEFAULT]" gets the collection flag, and the flag is
                    // read from FirebaseApp.getInstance(); any other app completes with an empty
                    // map.
                    if (app.name == "[DEFAULT]") {
                        map["isCrashlyticsCollectionEnabled"] =
                            CrashlyticsPlugin.isCollectionEnabled(plugin, FirebaseApp.getInstance())
                    }
                    completion.setResult(map)
                } catch (th: Exception) {
                    completion.setException(th)
                }
            }

            11 -> {
                val source = target as AudioSource
                // The callback and its executor can be set only at ordinal 0. Ordinals 1 and 2
                // throw AssertionError out of run(), and any other ordinal leaves both unchanged.
                when (EnumUtil.ordinalOf(source.state)) {
                    0 -> {
                        source.callbackExecutor = first as Executor?
                        source.audioCallback = second as FutureListener?
                    }

                    1, 2 -> {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                }
            }

            12 -> {
                // Passes the callback and its sequential executor to the controller's audio stream
                // together.
                val audioStream = (target as AudioController).audioStream
                val executor = second as SequentialExecutor?
                audioStream.setCallback(first as AudioStateCallback?, executor)
            }

            13 -> {
                val app = first as FirebaseApp
                val completion = second as TaskCompletionSource<Any?>
                try {
                    // Copies the config properties into a new map, then adds the parsed parameters
                    // under "parameters", which replaces any property with that key.
                    val instance = FirebaseRemoteConfig.getInstance(app)
                    val properties = RemoteConfigPlugin.configProperties(instance)
                    val result = HashMap<String, Any?>(properties)
                    result["parameters"] = RemoteConfigPlugin.parseParameters(instance.all)
                    completion.setResult(result)
                } catch (th: Exception) {
                    completion.setException(th)
                }
            }

            14 -> {
                val arguments = first as Map<String, Any?>
                val completion = second as TaskCompletionSource<Any?>
                try {
                    val messaging = FirebaseMessaging.getInstance()
                    // A missing "enabled" entry makes requireNonNull throw NullPointerException,
                    // and a non-Boolean value throws ClassCastException; both reach setException.
                    // The result holds the auto-init value read back after setting it.
                    val enabled = arguments["enabled"]
                    Objects.requireNonNull(enabled)
                    messaging.setAutoInitEnabled(enabled as Boolean)
                    val map: AbstractMap<String, Any?> = CompactMap()
                    map["isAutoInitEnabled"] = messaging.isAutoInitEnabled()
                    completion.setResult(map)
                } catch (th: Exception) {
                    completion.setException(th)
                }
            }

            15 -> {
                // Ends the transition of first in the container, then passes the effect to c on
                // effect.c.a.
                val container = target as ViewGroup
                val effect = second as androidx.fragment.app.e_2
                container.endViewTransition(first as View?)
                effect.c.a.c(effect)
            }

            16 -> {
                val controller = second as androidx.fragment.app.n_2
                // When controller.o is true, getEnterTransitionCallback is called on the fragment
                // from first; otherwise it is called on the fragment from target.
                val inFragment: Fragment = (target as B0_2).c
                val outFragment: Fragment = (first as B0_2).c
                val isPop = controller.o
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }

            17 -> {
                // Forwards the rectangle and the view unchanged to w0_2.g.
                w0_2.g(second as Rect, first as View?)
            }

            18 -> {
                // Wraps the message and cause in one EncodeError and reports it through the
                // callback's onError.
                val message = first as String?
                val th = second as Throwable?
                (target as EncoderCallback).onError(EncodeError(message, th))
            }

            19 -> {
                // At state 8 the codec is neither flushed nor stopped. Otherwise it is flushed
                // only for surface input, with skipFlush false and the media server quirk absent;
                // in every other case it is stopped. A flush sets codecFlushed so the reset below
                // is skipped.
                val encoder = target as EncoderImpl
                val buffers = first as List<*>
                val onStopped = second as Runnable?
                if (encoder.state != 8) {
                    if (!buffers.isEmpty()) {
                        Logger.debug(encoder.tag, "encoded data and input buffers are returned")
                    }
                    if (encoder.input is SurfaceInput && !encoder.skipFlush &&
                        DeviceQuirks.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        encoder.mediaCodec.flush()
                        encoder.codecFlushed = true
                    } else {
                        encoder.mediaCodec.stop()
                    }
                }
                // The stop callback runs after the codec call and before the state is read, so a
                // state change it makes decides the branch below.
                onStopped?.run()
                val state = encoder.state
                // Example: state 6 after a flush gives no reset, then updateState(1), start() and
                // pause(). State 5 gives the same without the pause, state 7 finishes the release,
                // and any other state just moves to 1.
                if (state == 7) {
                    encoder.finishRelease()
                } else {
                    if (!encoder.codecFlushed) {
                        encoder.resetCodec()
                    }
                    encoder.updateState(1)
                    if (state == 5 || state == 6) {
                        encoder.start()
                        if (state == 6) {
                            encoder.pause()
                        }
                    }
                }
            }

            20 -> {
                // Registers the listener with its executor, then sends the current value to it on
                // that executor at once, so it does not wait for the next change.
                val observableState = target as ObservableState
                val observers = observableState.observers
                val listener = first as StateListener
                val executor = second as Executor
                observers.put(listener, executor)
                val value = observableState.value
                executor.execute(TaskRunnable(18, listener, value))
            }

            21 -> {
                val executor = first as Executor
                val callback = second as EncoderCallback
                val encoder = (target as EncoderOwner).encoder
                // Nothing is posted at state 8. If the executor rejects the task, the rejection is
                // logged with its cause and not rethrown.
                if (encoder.state != 8) {
                    try {
                        executor.execute(EncoderTask(callback, 0))
                    } catch (th: RejectedExecutionException) {
                        Logger.warnWithCause(encoder.tag, "Unable to post to the supplied executor.", th)
                    }
                }
            }

            22 -> {
                // Passes the target, the ad and the callback unchanged to the static helper c on
                // a1_2.
                a1_2.c(target as a1_2?, first as com.applovin.impl.sdk.ad.b_2?, second as AdCallback?)
            }

            23 -> {
                // Passes the target, the list and the callback unchanged to the static helper a on
                // a1_2.
                a1_2.a(target as a1_2?, first as List<*>?, second as AdCallback?)
            }

            24 -> {
                // Passes the ad view and both strings unchanged to the static helper m.
                com.applovin.impl.adview.a_2.m(
                    target as com.applovin.impl.adview.a_2?,
                    first as String?,
                    second as String?
                )
            }

            25 -> {
                // Passes the three arguments unchanged to the static helper e on d5_2.
                d5_2.e(target as d5_2?, first as r4_2?, second as q4_2.a_2?)
            }

            26 -> {
                // Passes the target, the executor and the b_2 argument unchanged to the static
                // helper a on g4_2.
                g4_2.a(target as g4_2?, first as Executor?, second as g4_2.b_2?)
            }

            27 -> {
                // Passes the review listener, the string and the MaxAd unchanged to the static
                // helper B on l2_2.
                l2_2.B(target as MaxAdReviewListener?, first as String?, second as MaxAd?)
            }

            28 -> {
                // Passes the ad view and its two arguments unchanged to the static helper m on
                // MaxAdViewImpl.
                MaxAdViewImpl.m(
                    target as MaxAdViewImpl?,
                    first as com.applovin.impl.mediation.ads.a_2.a_3?,
                    second as com.applovin.impl.mediation.d_2.b_2?
                )
            }

            else -> {
                // Kind 29 and every unmatched kind end here, so a wrong kind value fails on these
                // casts unless the fields are null.
                MaxFullscreenAdImpl.b_2.a(target as MaxFullscreenAdImpl.b_2?, first as String?, second as MaxError?)
            }
        }
    }
}
