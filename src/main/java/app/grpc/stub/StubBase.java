package app.grpc.stub;

import static com.google.common.base.Preconditions.checkNotNull;

import io.grpc.CallOptions;
import io.grpc.Channel;

/** Base for stubs, holding the channel and the call options they use. */
public abstract class StubBase<S extends StubBase<S>> {
  public final Channel channel;
  public final CallOptions callOptions;

  public StubBase(Channel channel, CallOptions callOptions) {
    // A null channel fails here at construction; callOptions is stored without a null check.
    this.channel = checkNotNull(channel, "channel");
    this.callOptions = callOptions;
  }

}
