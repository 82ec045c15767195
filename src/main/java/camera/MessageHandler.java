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
import java.util.HashMap;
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

import tasks.TaskRegistry;

import pipeline.PendingFetch;

import processing.OutputSurfaceEntry;
import processing.ProcessingEdge;

/**
 * One handler class serves many callback interfaces. The type field chooses the branch, and target
 * is cast to whatever that branch expects, so a wrong type and target pair fails with
 * ClassCastException.
 */
public final class MessageHandler implements CallbackToFutureAdapter.Resolver, ImageListener, TimestampConverter, ReplyHandler, MessageReceiver, ResultListener, TransformInfoListener, OnCompleteListener {
    /**
     * The type is read by onMessage and attachCompleter; the other callbacks ignore it and cast
     * target directly.
     */
    public MessageHandler(Object manager, int i) {
        this.type = i;
        this.target = manager;
    }

    // A null code reports success, otherwise an error with the given description is passed on.
    @Override
    public void onResult(String errorCode, String description) {
        ReplyCallback result = (ReplyCallback) this.target;
        if (errorCode == null) {
            result.success(null);
            return;
        }
        ErrorData error = new ErrorData();
        error.code = errorCode;
        if (description != null) {
            error.description = description;
            result.success(error);
            return;
        }
        // A non-null code with a null description never reaches the callback; the exception goes
        // to the caller instead.
        throw new IllegalStateException("Nonnull field \"description\" is null.");
    }

    /**
     * The value is ignored; only the signal is fired.
     */
    @Override
    public void onValue(Object value) {
        ((Signal) this.target).fire();
    }

    @Override
    public void onTransformInfoChanged(TransformInfo info) {
        ((VideoRecorder) this.target).transformInfo = info;
    }

    @Override
    public void onMessage(Object pigeonIdentifierArg, Endpoint reply) {
        // Arguments arrive as a positional list. Numbers may be any Number and are widened to
        // Long, with null kept as null. Replies are a list holding the result at index 0, or the
        // list built by ErrorWrapper when the try block throws.
        switch (this.type) {
            case 10: {
                Endpoint this$0 = (Endpoint) this.target;
                ArrayList aArrayList = new ArrayList();
                ArrayList arrayList = (ArrayList) pigeonIdentifierArg;
                Number number = (Number) arrayList.get(0);
                Number number2 = (Number) arrayList.get(1);
                Number number3 = (Number) arrayList.get(2);
                try {
                    Long n1 = number == null ? null : Long.valueOf(number.longValue());
                    Long n2 = number2 == null ? null : Long.valueOf(number2.longValue());
                    Long n3 = number3 == null ? null : Long.valueOf(number3.longValue());
                    ((ProxyFactory) this$0.delegate).getClass();
                    // intValue keeps only the low 32 bits, so 4294967297 (2^32 + 1) becomes 1. A
                    // null n2, n3 or n1 throws NullPointerException when unboxed, and that comes
                    // back as an error reply.
                    IntRatio ratio = new IntRatio(n2.intValue(), n3.intValue());
                    long identifier = n1;
                    ((InstanceRegistry) this$0.instances).add(identifier, ratio);
                    // A void call answers with a one-element list holding null.
                    aArrayList.add(0, null);
                } catch (Throwable t) {
                    aArrayList = ErrorWrapper.wrap(t);
                }
                reply.send(aArrayList);
                return;
            }
            // This branch has no try block. A missing instance or context throws out of onMessage
            // instead of being sent as an error reply.
            case 11:
                ArrayList aArrayList = new ArrayList();
                ArrayList arrayList = (ArrayList) pigeonIdentifierArg;
                Number number = (Number) arrayList.get(0);
                Number number2 = (Number) arrayList.get(1);
                // The reply is sent later, when the options future completes, not before this
                // branch returns.
                ReplyCallback callback = new ReplyCallback(aArrayList, reply, 0);
                Long n1 = number == null ? null : Long.valueOf(number.longValue());
                Long n2 = number2 == null ? null : Long.valueOf(number2.longValue());
                Endpoint this$06 = (Endpoint) this.target;
                Camera2Control camera2Control = (Camera2Control) ((InstanceRegistry) this$06.instances).get(n1);
                Objects.requireNonNull(camera2Control);
                ConfigWrapper config = (ConfigWrapper) ((InstanceRegistry) this$06.instances).get(n2);
                Objects.requireNonNull(config);
                ContextHolder contextHolder = (ContextHolder) this$06.delegate;
                if (contextHolder.context != null) {
                    // The future callback runs on the context's main executor.
                    Futures.addCallback(camera2Control.applyOptions(config), new ReplyFutureCallback(callback, 0), ContextHelper.getMainExecutor(contextHolder.context));
                    return;
                }
                throw new IllegalStateException("Context must be set to add capture request options.");
            case 12:
                InstanceQuery this$07 = (InstanceQuery) this.target;
                ArrayList aArrayList2 = new ArrayList();
                Number number3 = (Number) ((ArrayList) pigeonIdentifierArg).get(0);
                try {
                    aArrayList2.add(0, this$07.query(number3 == null ? null : Long.valueOf(number3.longValue())));
                } catch (Throwable t) {
                    aArrayList2 = ErrorWrapper.wrap(t);
                }
                reply.send(aArrayList2);
                return;
            case 13:
                Endpoint this$08 = (Endpoint) this.target;
                ArrayList aArrayList3 = new ArrayList();
                ArrayList arrayList2 = (ArrayList) pigeonIdentifierArg;
                Number number4 = (Number) arrayList2.get(0);
                Number number5 = (Number) arrayList2.get(1);
                try {
                    this$08.attach(number4 == null ? null : Long.valueOf(number4.longValue()), number5 == null ? null : Long.valueOf(number5.longValue()));
                    aArrayList3.add(0, null);
                } catch (Throwable t2) {
                    aArrayList3 = ErrorWrapper.wrap(t2);
                }
                reply.send(aArrayList3);
                return;
            case 14:
                Endpoint this$09 = (Endpoint) this.target;
                ArrayList aArrayList4 = new ArrayList();
                ArrayList arrayList3 = (ArrayList) pigeonIdentifierArg;
                Number number6 = (Number) arrayList3.get(0);
                Map map = (Map) arrayList3.get(1);
                try {
                    this$09.createWithOptions(number6 == null ? null : Long.valueOf(number6.longValue()), map);
                    aArrayList4.add(0, null);
                } catch (Throwable t3) {
                    aArrayList4 = ErrorWrapper.wrap(t3);
                }
                reply.send(aArrayList4);
                return;
            case 15:
                Endpoint this$010 = (Endpoint) this.target;
                ArrayList aArrayList5 = new ArrayList();
                ArrayList arrayList4 = (ArrayList) pigeonIdentifierArg;
                Number number7 = (Number) arrayList4.get(0);
                List list = (List) arrayList4.get(1);
                Boolean b = (Boolean) arrayList4.get(2);
                try {
                    this$010.createWithPoints(number7 == null ? null : Long.valueOf(number7.longValue()), list, b);
                    aArrayList5.add(0, null);
                } catch (Throwable t4) {
                    aArrayList5 = ErrorWrapper.wrap(t4);
                }
                reply.send(aArrayList5);
                return;
            case 16:
                Endpoint this$011 = (Endpoint) this.target;
                ArrayList aArrayList6 = new ArrayList();
                Number number8 = (Number) ((ArrayList) pigeonIdentifierArg).get(0);
                try {
                    // An unknown identifier gives a null result, and reading successful then
                    // throws inside the try, so it becomes an error reply.
                    FocusResult result = (FocusResult) ((InstanceRegistry) this$011.instances).get(number8 == null ? null : Long.valueOf(number8.longValue()));
                    ((ProxyFactory) this$011.delegate).getClass();
                    aArrayList6.add(0, Boolean.valueOf(result.successful));
                } catch (Throwable t5) {
                    aArrayList6 = ErrorWrapper.wrap(t5);
                }
                reply.send(aArrayList6);
                return;
            case 17:
                com.facebook.applinks.a_2 this$012 = (com.facebook.applinks.a_2) this.target;
                ArrayList aArrayList7 = new ArrayList();
                Number number9 = (Number) ((ArrayList) pigeonIdentifierArg).get(0);
                try {
                    aArrayList7.add(0, this$012.D(number9 == null ? null : Long.valueOf(number9.longValue())));
                } catch (Throwable t6) {
                    aArrayList7 = ErrorWrapper.wrap(t6);
                }
                reply.send(aArrayList7);
                return;
            case 18:
                MessageHandler this$013 = (MessageHandler) this.target;
                ArrayList aArrayList8 = new ArrayList();
                try {
                    // The target is another handler whose own target is the registry holder. All
                    // four tables are cleared, so every identifier added so far is dropped at
                    // once.
                    InstanceRegistry instanceRegistry = ((RegistryHolder) this$013.target).registry;
                    instanceRegistry.identifiers.clear();
                    instanceRegistry.weakInstances.clear();
                    instanceRegistry.strongInstances.clear();
                    instanceRegistry.references.clear();
                    aArrayList8.add(0, null);
                } catch (Throwable t7) {
                    aArrayList8 = ErrorWrapper.wrap(t7);
                }
                reply.send(aArrayList8);
                return;
            case 19:
                InstanceRemover this$014 = (InstanceRemover) this.target;
                ArrayList aArrayList9 = new ArrayList();
                Number number10 = (Number) ((ArrayList) pigeonIdentifierArg).get(0);
                try {
                    Long identifier = number10 == null ? null : Long.valueOf(number10.longValue());
                    // A null identifier is rejected before the registry is touched.
                    Objects.requireNonNull(identifier);
                    InstanceRegistry removalRegistry = (InstanceRegistry) this$014.instances;
                    removalRegistry.checkOpen();
                    // Only the strong reference is removed; the identifier mapping and weak entry
                    // stay in place.
                    removalRegistry.strongInstances.remove(identifier);
                    aArrayList9.add(0, null);
                } catch (Throwable t8) {
                    aArrayList9 = ErrorWrapper.wrap(t8);
                }
                reply.send(aArrayList9);
                return;
            case 20:
                Endpoint this$015 = (Endpoint) this.target;
                ArrayList aArrayList10 = new ArrayList();
                try {
                    ((ValueProvider) this$015.delegate).getClass();
                    // The reply is fixed and ignores any arguments. Widening the float gives
                    // 0.15000000596046448, not exactly 0.15.
                    aArrayList10.add(0, Double.valueOf(0.15F));
                } catch (Throwable t9) {
                    aArrayList10 = ErrorWrapper.wrap(t9);
                }
                reply.send(aArrayList10);
                return;
            case 21:
                com.facebook.applinks.a_2 this$016 = (com.facebook.applinks.a_2) this.target;
                ArrayList aArrayList11 = new ArrayList();
                Number number11 = (Number) ((ArrayList) pigeonIdentifierArg).get(0);
                try {
                    Long identifier2 = number11 == null ? null : Long.valueOf(number11.longValue());
                    ((ProxyFactory) this$016.d).getClass();
                    BridgeHolder holder = new BridgeHolder();
                    // The same registry c both backs the new bridge and stores the holder.
                    holder.bridge = new ApiBridge((Messenger) this$016.b, (InstanceRegistry) this$016.c);
                    ((InstanceRegistry) this$016.c).add(identifier2, holder);
                    aArrayList11.add(0, null);
                } catch (Throwable t10) {
                    aArrayList11 = ErrorWrapper.wrap(t10);
                }
                reply.send(aArrayList11);
                return;
            case 23:
                Endpoint this$017 = (Endpoint) this.target;
                ArrayList aArrayList12 = new ArrayList();
                ArrayList arrayList5 = (ArrayList) pigeonIdentifierArg;
                Number number12 = (Number) arrayList5.get(0);
                // The second argument is an index into the mode ordinals; a missing one maps to 0.
                int mode = arrayList5.get(1) == null ? 0 : EnumSupport.ordinalsOf(6)[((Integer) arrayList5.get(1)).intValue()];
                try {
                    aArrayList12.add(0, this$017.createForMode(number12 == null ? null : Long.valueOf(number12.longValue()), mode));
                } catch (Throwable t11) {
                    aArrayList12 = ErrorWrapper.wrap(t11);
                }
                reply.send(aArrayList12);
                return;
            case 24:
                HostApiImpl this$018 = (HostApiImpl) this.target;
                ArrayList aArrayList13 = new ArrayList();
                ArrayList arrayList6 = (ArrayList) pigeonIdentifierArg;
                Number number13 = (Number) arrayList6.get(0);
                SizeData sizeData = (SizeData) arrayList6.get(1);
                try {
                    Long identifier3 = number13 == null ? null : Long.valueOf(number13.longValue());
                    // A null sizeData, width or height throws here and is sent as an error reply.
                    Size size = new Size(sizeData.width.intValue(), sizeData.height.intValue());
                    ((ProxyFactory) this$018.delegate).getClass();
                    ResolutionTarget resolutionTarget = new ResolutionTarget(size);
                    long id = identifier3;
                    ((InstanceRegistry) this$018.instances).add(id, resolutionTarget);
                    aArrayList13.add(0, null);
                } catch (Throwable t12) {
                    aArrayList13 = ErrorWrapper.wrap(t12);
                }
                reply.send(aArrayList13);
                return;
            // Every type without its own case, including 22, is handled as a size-based creation
            // on a HostApiImpl target.
            default:
                HostApiImpl this$019 = (HostApiImpl) this.target;
                ArrayList aArrayList14 = new ArrayList();
                ArrayList arrayList7 = (ArrayList) pigeonIdentifierArg;
                Number number14 = (Number) arrayList7.get(0);
                SizeData sizeData2 = (SizeData) arrayList7.get(1);
                Number number15 = (Number) arrayList7.get(2);
                try {
                    this$019.createWithSize(number14 == null ? null : Long.valueOf(number14.longValue()), sizeData2, number15 == null ? null : Long.valueOf(number15.longValue()));
                    aArrayList14.add(0, null);
                } catch (Throwable t13) {
                    aArrayList14 = ErrorWrapper.wrap(t13);
                }
                reply.send(aArrayList14);
                return;
        }
    }

    /**
     * The target must be a Sink that is also a PayloadSender.
     */
    public void forward(Payload payload) {
        ((PayloadSender) ((Sink) this.target)).send(payload);
    }

    @Override
    public void onImageAvailable(ImageSource source) {
        ImageReaderWrapper reader = (ImageReaderWrapper) this.target;
        // Only the counter update is locked. onImagesReady runs after the lock is released.
        synchronized (reader.lock) {
            reader.imageCount = reader.imageCount + 1;
        }
        reader.onImagesReady(source);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The returned string serves only as the future's debug tag. Each branch keeps the
        // completer so the future can be completed later, and types without a case fall through to
        // the ProcessingEdge branch.
        switch (this.type) {
            case 0:
                Camera2Control camera2Control = (Camera2Control) this.target;
                Runnable updateTask = new OptionsUpdateTask(camera2Control, completer, 0);
                // The completer is handed to an OptionsUpdateTask on the control's executor, which
                // fails any earlier completer.
                camera2Control.executor.execute(updateTask);
                return "addCaptureRequestOptions";
            case 2:
                CaptureRequestState captureState = (CaptureRequestState) this.target;
                captureState.completeCompleter = completer;
                return "CaptureCompleteFuture";
            case 3:
                DeferredSurface surface = (DeferredSurface) this.target;
                // The completer is stored under the surface lock, the same lock the surface object
                // itself exposes.
                synchronized (surface.lock) {
                    surface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + surface + ")";
            case 4:
                PendingFetch fetch = (PendingFetch) this.target;
                com.bumptech.glide.e_2.h().execute(new FetchTask(14, fetch, completer));
                // Uptime in the tag tells apart several fetches of the same object.
                return fetch + " [fetch@" + SystemClock.uptimeMillis() + "]";
            case 6:
                OutputSurfaceEntry outputEntry = ((OutputSurfaceEntry) this.target);
                outputEntry.closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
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
        // For example, 500000 µs at 44100 Hz gives 500000 * 44100 / 1000000 = 22050. The result is
        // clamped to the range 0 through totalSamples - 1.
        return MediaUtil.constrain(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L);
    }

    @Override
    public void onComplete(Task task) {
        HashMap hashMap = TaskRegistry.pending;
        boolean successful = task.isSuccessful();
        ReplyCallback callback = (ReplyCallback) this.target;
        // A successful task passes its result; otherwise its exception goes to the error path.
        if (successful) {
            callback.success(task.getResult());
        } else {
            callback.error(task.getException());
        }
    }

    public final int type;
    public final Object target;
}
