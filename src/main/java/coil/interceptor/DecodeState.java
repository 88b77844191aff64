/*
 * Holds the state of one suspended EngineInterceptor decode call so that it can resume later. Each
 * field keeps one value for the time the call is suspended. The constructor links this state to
 * the owning interceptor and to the caller's continuation. When the coroutine resumes,
 * invokeSuspend records the value it was resumed with and calls the interceptor's decode method
 * again, passing this object so the call continues with the same state.
 */
package coil.interceptor;

import coil.ComponentRegistry;
import coil.EventListener;
import coil.decode.Decoder;
import coil.fetch.SourceResult;
import coil.intercept.EngineInterceptor;
import coil.request.ImageRequest;
import coil.request.Options;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = {203}, m = "decode")
public final class DecodeState extends ContinuationImpl {
    public EngineInterceptor interceptor;
    public EventListener decoderResult;
    public ComponentRegistry decoder;
    public ImageRequest request;
    public Decoder scale;
    public SourceResult loader;
    public Options size;
    public Object data;
    public int labelBits;
    public Object result;
    public int label;
    public final EngineInterceptor owner;
    public DecodeState(EngineInterceptor f, Continuation<? super DecodeState> p) {
        super((Continuation) p);
        this.owner = f;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public Object invokeSuspend(Object s) {
        int label_;
        result = s;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a
        // labelBits of 1 becomes 0x80000001.
        label_ = labelBits | Integer.MIN_VALUE;
        labelBits = label_;
        // All the explicit arguments are null; only owner and this carry data into the call.
        return EngineInterceptor.access$decode(owner, null, null, null, null, null, null, this);
    }
}
