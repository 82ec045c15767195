/*
 * Routes callbacks and channel messages to one target object, choosing the behavior from the type
 * code given at construction. Each callback casts target to the class it expects, so a handler
 * works only when built with a matching target. In onMessage, most cases read positional arguments
 * from an ArrayList and turn Numbers into Long identifiers. They then act on an instance registry
 * or host API and reply with a one-element list holding a result or null. A failure inside the try
 * is replied as ErrorWrapper's list instead. attachCompleter either keeps the completer of a
 * CallbackToFutureAdapter future or schedules work with it, and returns the future's debug label.
 */
package camera;

import extractor.Signal;
import extractor.StreamInfo;
import extractor.TimestampConverter;

import core.FetchTask;
import core.FocusResult;
import core.ImageReaderWrapper;
import core.TransformInfo;
import core.TransformInfoListener;

import capture.CaptureRequestState;

import impl.DeferredSurface;
import impl.ImageListener;
import impl.ImageSource;

import camerax.BridgeHolder;
import camerax.ErrorData;
import camerax.HostApiImpl;
import camerax.InstanceQuery;
import camerax.InstanceRegistry;
import camerax.Payload;
import camerax.RegistryHolder;
import camerax.ReplyCallback;
import camerax.ReplyFutureCallback;
import camerax.ResolutionTarget;
import camerax.ResultListener;
import camerax.SizeData;
import camerax.ValueProvider;

import video.VideoRecorder;

import media.MediaUtil;

import android.os.SystemClock;
import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import platform.PayloadSender;

import camera2.EnumSupport;

import messaging.Endpoint;
import messaging.InstanceRemover;

import proxy.ProxyFactory;

import geometry.IntRatio;

import plugin.ContextHolder;

import compat.ContextHelper;

import errors.ErrorWrapper;

import engine.Sink;

import channel.MessageReceiver;
import channel.Messenger;
import channel.ReplyHandler;

import adapters.ApiBridge;

import pipeline.PendingFetch;

import processing.OutputSurfaceEntry;
import processing.ProcessingEdge;

public final class MessageHandler implements CallbackToFutureAdapter.Resolver, ImageListener, TimestampConverter, ReplyHandler, MessageReceiver, ResultListener, TransformInfoListener, OnCompleteListener {
    public MessageHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // A null code reports success, otherwise an error with the given description is passed on.
    @Override
    public void onResult(String errorCode, String description) {
        ReplyCallback result = (ReplyCallback) this.target;
        if (errorCode == null) {
            result.success(null);
            return;
        }
        // A non-null code is delivered through success as an ErrorData value, not through an error
        // path.
        ErrorData error = new ErrorData();
        error.code = errorCode;
        if (description != null) {
            error.description = description;
            result.success(error);
            return;
        }
        // Reached only when a code comes without a description; nothing is sent to the callback in
        // that case.
        throw new IllegalStateException("Nonnull field \"description\" is null.");
    }

    /**
     * The value is ignored; only the signal held as target is fired.
     */
    @Override
    public void onValue(Object value) {
        ((Signal) this.target).fire();
    }

    /**
     * Each call overwrites the recorder's stored transform info with the latest one.
     */
    @Override
    public void onTransformInfoChanged(TransformInfo info) {
        ((VideoRecorder) this.target).transformInfo = info;
    }

    @Override
    public void onMessage(Object message, Endpoint reply) {
        // The type selects the channel operation; every type outside 10 to 24, and also 22, falls
        // to the default branch.
        switch (this.type) {
            case 10: {
                // Builds a ratio from the second and third arguments and registers it under the
                // identifier in the first.
                Endpoint endpoint = (Endpoint) this.target;
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                Number number2 = (Number) args.get(1);
                Number number3 = (Number) args.get(2);
                try {
                    Long identifier = number == null ? null : Long.valueOf(number.longValue());
                    Long numerator = number2 == null ? null : Long.valueOf(number2.longValue());
                    Long denominator = number3 == null ? null : Long.valueOf(number3.longValue());
                    // Only checks that the delegate exists; the ratio is built here rather than
                    // through it.
                    Objects.requireNonNull((ProxyFactory) endpoint.delegate);
                    // intValue keeps only the low 32 bits, so 4294967297 (2^32 + 1) becomes 1. A
                    // null numerator, denominator or identifier throws NullPointerException when
                    // unboxed, and that comes back as an error reply.
                    IntRatio ratio = new IntRatio(numerator.intValue(), denominator.intValue());
                    ((InstanceRegistry) endpoint.instances).add(identifier, ratio);
                    // A success reply is a list whose single element is null.
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    // Only failures inside the try become error replies; a failed cast of the
                    // arguments above propagates out of onMessage.
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 11: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                Number number2 = (Number) args.get(1);
                // The reply is deferred: this callback sends it once the options future completes.
                ReplyCallback callback = new ReplyCallback(wrapped, reply, 0);
                Long controlId = number == null ? null : Long.valueOf(number.longValue());
                Long configId = number2 == null ? null : Long.valueOf(number2.longValue());
                Endpoint endpoint = (Endpoint) this.target;
                // Both the control and the config must already be registered; a missing one throws
                // NullPointerException out of onMessage instead of sending an error reply.
                Camera2Control camera2Control = (Camera2Control) ((InstanceRegistry) endpoint.instances).get(controlId);
                Objects.requireNonNull(camera2Control);
                ConfigWrapper config = (ConfigWrapper) ((InstanceRegistry) endpoint.instances).get(configId);
                Objects.requireNonNull(config);
                ContextHolder contextHolder = (ContextHolder) endpoint.delegate;
                if (contextHolder.context != null) {
                    // The callback runs on the main executor of the stored context, so the reply
                    // is sent from that thread after applyOptions finishes.
                    Futures.addCallback(camera2Control.applyOptions(config), new ReplyFutureCallback(callback, 0), ContextHelper.getMainExecutor(contextHolder.context));
                    return;
                }
                // Without a context no options are applied and the exception propagates; no reply
                // is sent for this message.
                throw new IllegalStateException("Context must be set to add capture request options.");
            }
            case 12: {
                InstanceQuery query = (InstanceQuery) this.target;
                ArrayList wrapped = new ArrayList();
                Number number = (Number) ((ArrayList) message).get(0);
                try {
                    // Replies with whatever the query returns for the identifier; a null
                    // identifier is passed through.
                    wrapped.add(0, query.query(number == null ? null : Long.valueOf(number.longValue())));
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 13: {
                Endpoint endpoint = (Endpoint) this.target;
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                Number number2 = (Number) args.get(1);
                try {
                    // Both identifiers are handed to attach as received, either one possibly null.
                    endpoint.attach(number == null ? null : Long.valueOf(number.longValue()), number2 == null ? null : Long.valueOf(number2.longValue()));
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 14: {
                Endpoint endpoint = (Endpoint) this.target;
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                Map map = (Map) args.get(1);
                try {
                    // The options map is forwarded exactly as it came in the message.
                    endpoint.createWithOptions(number == null ? null : Long.valueOf(number.longValue()), map);
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 15: {
                Endpoint endpoint = (Endpoint) this.target;
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                List list = (List) args.get(1);
                // autoCancel may be null and is passed on unchanged.
                Boolean autoCancel = (Boolean) args.get(2);
                try {
                    endpoint.createWithPoints(number == null ? null : Long.valueOf(number.longValue()), list, autoCancel);
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 16: {
                Endpoint endpoint = (Endpoint) this.target;
                ArrayList wrapped = new ArrayList();
                Number number = (Number) ((ArrayList) message).get(0);
                try {
                    // An unregistered identifier gives a null result, so reading successful throws
                    // NullPointerException, which is replied as an error.
                    FocusResult result = (FocusResult) ((InstanceRegistry) endpoint.instances).get(number == null ? null : Long.valueOf(number.longValue()));
                    Objects.requireNonNull((ProxyFactory) endpoint.delegate);
                    wrapped.add(0, Boolean.valueOf(result.successful));
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 17: {
                com.facebook.applinks.a_2 appLinks = (com.facebook.applinks.a_2) this.target;
                ArrayList wrapped = new ArrayList();
                Number number = (Number) ((ArrayList) message).get(0);
                try {
                    // Replies with the value the target returns for the identifier.
                    wrapped.add(0, appLinks.D(number == null ? null : Long.valueOf(number.longValue())));
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 18: {
                // The target here is another handler, whose own target holds the registry.
                MessageHandler handler = (MessageHandler) this.target;
                ArrayList wrapped = new ArrayList();
                try {
                    // Empties all four collections of the registry, dropping every identifier and
                    // reference at once.
                    InstanceRegistry instanceRegistry = ((RegistryHolder) handler.target).registry;
                    instanceRegistry.identifiers.clear();
                    instanceRegistry.weakInstances.clear();
                    instanceRegistry.strongInstances.clear();
                    instanceRegistry.references.clear();
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 19: {
                InstanceRemover remover = (InstanceRemover) this.target;
                ArrayList wrapped = new ArrayList();
                Number number = (Number) ((ArrayList) message).get(0);
                try {
                    Long identifier = number == null ? null : Long.valueOf(number.longValue());
                    // A null identifier is rejected before the registry is touched.
                    Objects.requireNonNull(identifier);
                    InstanceRegistry removalRegistry = (InstanceRegistry) remover.instances;
                    // checkOpen runs before removal; if it throws, the error is replied and
                    // nothing is removed.
                    removalRegistry.checkOpen();
                    // Only the strong reference is dropped; the identifier map and the weak
                    // entries keep the instance.
                    removalRegistry.strongInstances.remove(identifier);
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 20: {
                Endpoint endpoint = (Endpoint) this.target;
                ArrayList wrapped = new ArrayList();
                try {
                    Objects.requireNonNull((ValueProvider) endpoint.delegate);
                    // Always answers the same constant once the delegate exists; the float widened
                    // to double is 0.15000000596046448, not exactly 0.15.
                    wrapped.add(0, Double.valueOf(0.15F));
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 21: {
                com.facebook.applinks.a_2 appLinks = (com.facebook.applinks.a_2) this.target;
                ArrayList wrapped = new ArrayList();
                Number number = (Number) ((ArrayList) message).get(0);
                try {
                    Long identifier = number == null ? null : Long.valueOf(number.longValue());
                    Objects.requireNonNull((ProxyFactory) appLinks.d);
                    // Wraps a new bridge, built from two of the target's fields, in a holder and
                    // registers the holder under the identifier.
                    BridgeHolder holder = new BridgeHolder();
                    holder.bridge = new ApiBridge((Messenger) appLinks.b, (InstanceRegistry) appLinks.c);
                    ((InstanceRegistry) appLinks.c).add(identifier, holder);
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 23: {
                Endpoint endpoint = (Endpoint) this.target;
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                // The second argument is an index into the mode ordinals; a missing one maps to 0.
                int mode = args.get(1) == null ? 0 : EnumSupport.ordinalsOf(6)[((Integer) args.get(1)).intValue()];
                try {
                    // Replies with whatever createForMode returns for the identifier and the
                    // mapped mode.
                    wrapped.add(0, endpoint.createForMode(number == null ? null : Long.valueOf(number.longValue()), mode));
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            case 24: {
                HostApiImpl hostApi = (HostApiImpl) this.target;
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                SizeData sizeData = (SizeData) args.get(1);
                try {
                    Long identifier = number == null ? null : Long.valueOf(number.longValue());
                    // Missing size data, or a null width or height, throws NullPointerException on
                    // unboxing, which is replied as an error.
                    Size size = new Size(sizeData.width.intValue(), sizeData.height.intValue());
                    Objects.requireNonNull((ProxyFactory) hostApi.delegate);
                    ResolutionTarget resolutionTarget = new ResolutionTarget(size);
                    ((InstanceRegistry) hostApi.instances).add(identifier, resolutionTarget);
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
            // Reads an identifier, size data and a second identifier, and hands all three to
            // createWithSize.
            default: {
                HostApiImpl hostApi = (HostApiImpl) this.target;
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) message;
                Number number = (Number) args.get(0);
                SizeData sizeData = (SizeData) args.get(1);
                Number number2 = (Number) args.get(2);
                try {
                    hostApi.createWithSize(number == null ? null : Long.valueOf(number.longValue()), sizeData, number2 == null ? null : Long.valueOf(number2.longValue()));
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = ErrorWrapper.wrap(throwable);
                }
                reply.send(wrapped);
                return;
            }
        }
    }

    /**
     * The target must be both a Sink and a PayloadSender; the payload is passed on unchanged.
     */
    public void forward(Payload payload) {
        ((PayloadSender) ((Sink) this.target)).send(payload);
    }

    @Override
    public void onImageAvailable(ImageSource source) {
        ImageReaderWrapper reader = (ImageReaderWrapper) this.target;
        // The count is raised under the reader's lock, but onImagesReady is called after the lock
        // is released.
        synchronized (reader.lock) {
            reader.imageCount++;
        }
        reader.onImagesReady(source);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each returned string is the debug label of the future being created.
        switch (this.type) {
            case 0:
                Camera2Control camera2Control = (Camera2Control) this.target;
                // The completer is not kept here; the update task on the control's executor takes
                // it over.
                camera2Control.executor.execute(new OptionsUpdateTask(camera2Control, completer, 0));
                return "addCaptureRequestOptions";
            case 2:
                CaptureRequestState captureState = (CaptureRequestState) this.target;
                // The completer is only stored here; whoever completes it later finishes the
                // future.
                captureState.completeCompleter = completer;
                return "CaptureCompleteFuture";
            case 3:
                DeferredSurface surface = (DeferredSurface) this.target;
                // Assigned while holding the surface's lock, unlike the other branches, which
                // assign without locking.
                synchronized (surface.lock) {
                    surface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + surface + ")";
            case 4:
                PendingFetch fetch = (PendingFetch) this.target;
                // The fetch task runs with the completer on another executor; the label ends with
                // the uptime in milliseconds, such as "[fetch@52000]".
                com.bumptech.glide.e_2.h().execute(new FetchTask(14, fetch, completer));
                return fetch + " [fetch@" + SystemClock.uptimeMillis() + "]";
            case 6:
                OutputSurfaceEntry outputEntry = (OutputSurfaceEntry) this.target;
                outputEntry.closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            // Types 1, 5 and every type from 7 up reach this branch and treat the target as a
            // processing edge.
            default:
                ProcessingEdge edge = (ProcessingEdge) this.target;
                edge.readyToReleaseCompleter = completer;
                return "ReadyToReleaseFuture " + edge;
        }
    }

    // Converts a time in microseconds to a sample index, clamped to the stream's samples.
    @Override
    public long timeUsToTargetTime(long timeUs) {
        StreamInfo streamInfo = (StreamInfo) this.target;
        // For 44100 Hz and 2,000,000 us: 2000000 * 44100 / 1000000 = 88200, then clamped to 0
        // through totalSamples - 1. Multiplying before dividing keeps the sub-second part.
        return MediaUtil.constrain(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L);
    }

    @Override
    public void onComplete(Task task) {
        ReplyCallback callback = (ReplyCallback) this.target;
        // A successful task passes its result, which may be null, to success; any other outcome
        // passes getException to error.
        if (task.isSuccessful()) {
            callback.success(task.getResult());
        } else {
            callback.error(task.getException());
        }
    }

    /**
     * Selects the branch in onMessage and attachCompleter; the other callbacks ignore it.
     */
    public final int type;
    /**
     * The object acted upon; every callback casts it to the type it expects.
     */
    public final Object target;
}
