/*
 * Routes several unrelated callback roles through one class: the int kind fixed at construction
 * picks the branch each method runs and the type that wrapped is cast to. attachCompleter stores a
 * CallbackToFutureAdapter completer where the wrapped object can later complete it, or hands it to
 * a task run on an executor. onMessage decodes a positional ArrayList message, turns numeric
 * arguments into Long, calls one method on the wrapped object and replies with a one-element
 * result list or a wrapped error. reply either passes a JSON "handled" flag to a nested key-event
 * callback or finishes a pending task. onImageAvailable pulls the newest image and either gives it
 * to the capture session or reports an error for its pending request. The caller must pair each
 * kind with a wrapped object of the matching type, or the first callback fails with
 * ClassCastException.
 */
package app.channel;

import app.dispatch.ImageFailure;
import app.dispatch.ImageFrame;

import imaging.DeferredSurface;
import imaging.ImageAvailableListener;
import imaging.ImageReaderSource;

import hostapi.ApiCallbacks;
import hostapi.InstanceQuery;
import hostapi.InstanceRegistry;
import hostapi.ObjectFactory;

import view.SurfaceOwner;
import view.SurfaceTarget;

import camera.Camera2Control;
import camera.OptionsUpdateTask;

import messaging.MessageHandler;
import messaging.Messenger;
import messaging.Reply;

import render.SurfaceConsumer;

import bridge.BridgeCall;

import async.PendingTask;

import messages.MessageUtils;

import imagecapture.CaptureSession;

import queries.PairQuery;

import capture.CaptureError;
import capture.CaptureRequest;
import capture.RequestTracker;

import processing.ReleasableResource;
import processing.SettableSurface;

import android.util.Log;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import enums.EnumOrdinals;

/**
 * Shared callback implementation; {@code kind} selects which behaviour a given instance performs
 * on {@code wrapped}.
 */
public final class ChannelHandler
        implements CallbackToFutureAdapter.Resolver, ImageAvailableListener, Reply, MessageHandler, SurfaceConsumer {
    /**
     * Target of every callback; its runtime type must match the cast in the branch that the kind
     * selects.
     */
    public final Object wrapped;
    /**
     * Fixed at construction; a value that a method's switch does not list runs that method's
     * default branch, so kind 2 or 5 in attachCompleter treats wrapped as a ReleasableResource.
     */
    public final int kind;

    public ChannelHandler(Object obj, int kind) {
        this.kind = kind;
        this.wrapped = obj;
    }

    /**
     * Ignores kind: every instance forwards the surface to wrapped as a SurfaceTarget.
     */
    @Override
    public void accept(Surface surface) {
        ((SurfaceTarget)wrapped).setSurface(surface);
    }

    /**
     * Resolver callback: the returned string only labels the future for debugging, while the
     * completer is kept by the wrapped object, or by a task, until the future is completed.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer){
        switch(kind){
            case 0:
                RequestCompleteListener listener = (RequestCompleteListener)wrapped;
                // The listener keeps the completer in its own field and completes the future
                // later.
                listener.completer = completer;
                return "RequestCompleteListener[" + listener + "]";

            case 1:
                Camera2Control camera2Control = (Camera2Control)wrapped;
                Objects.requireNonNull(camera2Control);
                // Unlike the other cases, the completer is not stored on wrapped; the task
                // receives it together with mode 1 and runs on the control's executor, so the work
                // happens off the calling thread.
                OptionsUpdateTask task = new OptionsUpdateTask(camera2Control, completer, 1);
                camera2Control.executor.execute(task);
                return "clearCaptureRequestOptions";

            case 3:
                ((RequestTracker)wrapped).completer = completer;
                return "RequestCompleteFuture";

            case 4:
                DeferredSurface deferredSurface = (DeferredSurface)wrapped;
                // The assignment is made while holding deferredSurface.lock, so it is serialised
                // with any other code that synchronizes on that lock.
                synchronized (deferredSurface.lock) {
                    deferredSurface.closeCompleter = completer;
                }
                return "DeferrableSurface-close(" + deferredSurface + ")";

            case 6:
                SettableSurface settableSurface = (SettableSurface)wrapped;
                settableSurface.completer = completer;
                // The label uses the identity-based hashCode rather than toString, so two
                // instances can be told apart in debug output.
                return "SettableFuture hashCode: " + settableSurface.hashCode();
        }

        // Fallback for every kind not listed above.
        ReleasableResource resource = (ReleasableResource)wrapped;
        resource.releaseCompleter = completer;
        return "ReleasedFuture " + resource;
    }

    /**
     * Each case unboxes its arguments, calls wrapped, and replies with a list holding the result
     * (or null) at index 0; a Throwable from the call becomes MessageUtils.wrapError's list
     * instead. Casts of the message run before the try, so a malformed message throws out of
     * onMessage and sends no reply.
     */
    @Override
    public void onMessage(Object o, BridgeCall callback) {
        ArrayList args;
        ArrayList reply;
        switch(kind){
            case 9: {
                com.facebook.applinks.a_2 appLinks = (com.facebook.applinks.a_2)this.wrapped;
                reply = new ArrayList();
                Number number = (Number)((ArrayList)o).get(0);
                try {
                    // longValue accepts any Number subclass, so an Integer 7 and a Long 7 both
                    // become Long 7; a null argument stays null.
                    Long instanceId = number == null ? null : Long.valueOf(number.longValue());
                    Objects.requireNonNull(appLinks.d);
                    ApiCallbacks callbacks = new ApiCallbacks();
                    Messenger messenger = (Messenger)appLinks.b;
                    InstanceRegistry registry = (InstanceRegistry)appLinks.c;
                    // Both BridgeCalls share the same messenger and registry; the new callbacks
                    // object is then stored in the registry under the caller's instance id.
                    callbacks.primary = new BridgeCall(messenger, registry, 13);
                    callbacks.secondary = new BridgeCall(messenger, registry, 24);
                    registry.add(instanceId, callbacks);
                    // A single null element means the call succeeded and returned nothing.
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 10: {
                BridgeCall bridgeCall = (BridgeCall)wrapped;
                reply = new ArrayList();
                args = (ArrayList)o;
                Number number = (Number)args.get(0);
                Number number2 = (Number)args.get(1);
                try {
                    // Both identifiers go through the same null-preserving conversion before
                    // binding.
                    bridgeCall.bind(
                            number == null ? null : Long.valueOf(number.longValue()),
                            number2 == null ? null : Long.valueOf(number2.longValue()));
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 11: {
                InstanceQuery instanceQuery = (InstanceQuery)this.wrapped;
                reply = new ArrayList();
                Number number = (Number)((ArrayList)o).get(0);
                try {
                    // The query result itself becomes the reply payload.
                    reply.add(0, instanceQuery.query(number == null ? null : Long.valueOf(number.longValue())));
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 13: {
                BridgeCall bridgeCall = (BridgeCall)this.wrapped;
                reply = new ArrayList();
                args = (ArrayList)o;
                Number number = (Number)args.get(0);
                List list = (List)args.get(1);
                try {
                    // The list argument is passed through without copying or element checks.
                    reply.add(0, bridgeCall.filter(
                            number == null ? null : Long.valueOf(number.longValue()),
                            list));
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 15: {
                BridgeCall bridgeCall = (BridgeCall)this.wrapped;
                reply = new ArrayList();
                args = (ArrayList)o;
                Number number = (Number)args.get(0);
                // The message carries an ordinal that indexes EnumOrdinals.values(6), and null
                // maps to 0; for example, 2 selects values(6)[2]. An ordinal outside the array
                // throws before the try, so no reply is sent.
                int firstMode =
                        args.get(1) == null
                                ? 0
                                : EnumOrdinals.values(6)[((Integer)args.get(1)).intValue()];
                // Same lookup against the table from values(4) for the third argument.
                int secondMode =
                        args.get(2) == null
                                ? 0
                                : EnumOrdinals.values(4)[((Integer)args.get(2)).intValue()];
                try {
                    bridgeCall.setModes(
                            number == null ? null : Long.valueOf(number.longValue()),
                            firstMode,
                            secondMode);
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 16: {
                com.facebook.applinks.a_2 appLinks = (com.facebook.applinks.a_2)this.wrapped;
                reply = new ArrayList();
                Number number = (Number)((ArrayList)o).get(0);
                try {
                    // Resolves the id to an ImageFrame through the registry held in appLinks.b; an
                    // unknown id yields null, and requireNonNull turns that into an NPE that is
                    // returned as an error reply.
                    ImageFrame image = (ImageFrame)((InstanceRegistry)appLinks.b)
                            .getInstance(number == null ? null : Long.valueOf(number.longValue()));
                    Objects.requireNonNull(image).close();
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 18: {
                com.facebook.applinks.a_2 appLinks = (com.facebook.applinks.a_2)this.wrapped;
                reply = new ArrayList();
                Number number = (Number)((ArrayList)o).get(0);
                try {
                    // The conversion and error wrapping match the other single-id cases; only the
                    // delegate differs.
                    appLinks.Q(number == null ? null : Long.valueOf(number.longValue()));
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 19: {
                BridgeCall bridgeCall = (BridgeCall)this.wrapped;
                reply = new ArrayList();
                args = (ArrayList)o;
                Number number = (Number)args.get(0);
                // These arguments are cast straight to Double with no Number conversion, so an
                // integer-typed value here throws ClassCastException outside the try.
                Double x = (Double)args.get(1);
                Double y = (Double)args.get(2);
                Double size = (Double)args.get(3);
                Number number2 = (Number)args.get(4);
                try {
                    bridgeCall.create(
                            number == null ? null : Long.valueOf(number.longValue()),
                            x,
                            y,
                            size,
                            number2 == null ? null : Long.valueOf(number2.longValue()));
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 21: {
                CaptureSession session = (CaptureSession)this.wrapped;
                reply = new ArrayList();
                Number number = (Number)((ArrayList)o).get(0);
                try {
                    reply.add(0, session.lookup(number == null ? null : Long.valueOf(number.longValue())));
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 22: {
                BridgeCall bridgeCall = (BridgeCall)wrapped;
                reply = new ArrayList();
                args = (ArrayList)o;
                Number number = (Number)args.get(0);
                List list = (List)args.get(1);
                Number number2 = (Number)args.get(2);
                try {
                    // Argument order differs from the message: the list at index 1 is passed last,
                    // after the id at index 2.
                    bridgeCall.register(
                            number == null ? null : Long.valueOf(number.longValue()),
                            number2 == null ? null : Long.valueOf(number2.longValue()),
                            list);
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 23: {
                ObjectFactory factory = (ObjectFactory)this.wrapped;
                reply = new ArrayList();
                args = (ArrayList)o;
                Number number = (Number)args.get(0);
                Number number2 = (Number)args.get(1);
                Number number3 = (Number)args.get(2);
                Number number4 = (Number)args.get(3);
                try {
                    // The four numeric arguments are converted the same way, and null stays null
                    // in each position.
                    factory
                            .create(
                                    number == null ? null : Long.valueOf(number.longValue()),
                                    number2 == null ? null : Long.valueOf(number2.longValue()),
                                    number3 == null ? null : Long.valueOf(number3.longValue()),
                                    number4 == null ? null : Long.valueOf(number4.longValue()));
                    reply.add(0, null);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            case 25: {
                PairQuery pairQuery = (PairQuery)wrapped;
                reply = new ArrayList();
                args = (ArrayList)o;
                // String arguments are passed unchanged, including null.
                String first = (String)args.get(0);
                String second = (String)args.get(1);
                try {
                    reply.add(0, pairQuery.query(first, second));
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }

            default: {
                // Resolves the id to a SurfaceOwner, takes its target and looks up that target's
                // identifier in the same registry; a missing owner or an unregistered target
                // becomes an error reply through requireNonNull.
                InstanceQuery instanceQuery = (InstanceQuery)this.wrapped;
                reply = new ArrayList();
                Number number = (Number)((ArrayList)o).get(0);
                try {
                    Long instanceId = number == null ? null : Long.valueOf(number.longValue());
                    SurfaceOwner owner = (SurfaceOwner)instanceQuery.registry.getInstance(instanceId);
                    Objects.requireNonNull(owner);
                    SurfaceTarget target = (SurfaceTarget)owner.getTarget();
                    Long identifier = instanceQuery.registry.getIdentifier(target);
                    Objects.requireNonNull(identifier);
                    reply.add(0, identifier);
                } catch (Throwable throwable) {
                    reply = MessageUtils.wrapError(throwable);
                }
                callback.reply(reply);
                return;
            }
        }
    }

    /**
     * Reply callback; the payload matters only for kind 7.
     */
    @Override
    public void reply(Object o) {
        switch(kind){
            case 7:
                // Defaults to not handled: it stays false when o is null or when "handled" is
                // absent or not a boolean, in which case the JSONException is only logged.
                boolean flag = false;
                if (o != null) {
                    try {
                        flag = ((JSONObject)o).getBoolean("handled");
                    } catch (JSONException jSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + jSONException);
                    }
                }
                ((KeyEventCallback)((ChannelHandler)wrapped).wrapped).onHandled(flag);
                return;
            case 12:
            case 14:
            case 17:
            case 20:
            case 24:
            // The listed kinds and every unlisted kind ignore the payload and just finish the
            // PendingTask.
            default:
                ((PendingTask)wrapped).finish();
        }
    }

    /**
     * Ignores kind and always treats wrapped as a CaptureSession.
     */
    @Override
    public void onImageAvailable(ImageReaderSource imageReader) {
        CaptureSession session = (CaptureSession)wrapped;
        Objects.requireNonNull(session);
        try {
            // acquireLatestImage can return null when no frame is ready, and can throw
            // IllegalStateException, which is handled below.
            ImageFrame image = imageReader.acquireLatestImage();
            if (image != null) {
                // Ownership of a non-null image passes to the session; it is not closed here.
                session.processImage(image);
                return;
            } else {
                // Without an image, an error is reported only if a request is pending; otherwise
                // the callback is silently dropped.
                CaptureRequest request = (CaptureRequest)session.pendingRequest;
                if (request == null) {
                    return;
                }
                session.notifyError(new CaptureError(request.requestId, new ImageFailure("Failed to acquire latest image", null)));
                return;
            }
        } catch (IllegalStateException illegalStateException) {
            // Same handling as the null-image path, except that the exception is attached as the
            // failure's cause.
            CaptureRequest request = (CaptureRequest)session.pendingRequest;
            if (request == null) {
                return;
            }
            session.notifyError(new CaptureError(request.requestId, new ImageFailure("Failed to acquire latest image", illegalStateException)));
            return;
        }
    }
}
