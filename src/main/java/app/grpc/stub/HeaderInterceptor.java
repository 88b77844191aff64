package app.grpc.stub;

import static com.google.common.base.Preconditions.checkNotNull;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

/**
 * A {@link ClientInterceptor} which creates call objects that merge a fixed set of
 * extra headers into the headers of every call they start.
 */
public final class HeaderInterceptor implements ClientInterceptor {

  /**
   * Shared by every call this interceptor creates; nothing here modifies it.
   */
  public final Metadata extraHeaders;

  public HeaderInterceptor(Metadata extraHeaders){
    this.extraHeaders = checkNotNull(extraHeaders, "extraHeaders");
  }

  @Override public final <ReqT, RespT> HeaderClientCall<ReqT, RespT> interceptCall(
      MethodDescriptor<ReqT, RespT> method, final CallOptions callOptions, final Channel next) {
    // Each call gets a wrapper; the extra headers are added only when that call starts.
    return new HeaderClientCall<>(next.newCall(method, callOptions));
  }

  public final class HeaderClientCall<ReqT, RespT> extends ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT> {
    public HeaderClientCall(ClientCall<ReqT, RespT> delegate) {
      super(delegate);
    }

    @Override public final void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {

      // Merge the extra headers into the outgoing ones
      headers.merge(extraHeaders);
      // The merge must come before delegating, since the delegate sends these headers on start.
      // merge appends, so a key already present keeps both values.
      super.start(responseListener, headers);
    }

  }
}
