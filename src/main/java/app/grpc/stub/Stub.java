/*
 * Abstract self-typed stub that passes channel and call options unchanged to StubBase.
 */
package app.grpc.stub;

import io.grpc.CallOptions;
import io.grpc.Channel;

public abstract class Stub<S extends Stub<S>> extends StubBase<S> {
  public Stub(Channel channel, CallOptions callOptions) {
    super(channel, callOptions);
  }

}
