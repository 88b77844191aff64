// Stands in for In-App Messaging's generated gRPC service class, which no registry serves; nothing
// is fetched. Only the blocking stub the app's copy of its provider makes; no call is sent. The
// blocking stub-type option of grpc-stub (not on the class path) is not set.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import app.grpc.stub.Stub;
import io.grpc.CallOptions;
import io.grpc.Channel;

public final class InAppMessagingSdkServingGrpc {
    public static InAppMessagingSdkServingBlockingStub newBlockingStub(Channel channel) {
        return new InAppMessagingSdkServingBlockingStub(channel, CallOptions.DEFAULT);
    }

    public static final class InAppMessagingSdkServingBlockingStub extends Stub<InAppMessagingSdkServingBlockingStub> {
        private InAppMessagingSdkServingBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }
    }
}
