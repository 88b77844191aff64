package app.di2;

import app.grpc.stub.HeaderInterceptor;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServingGrpc;
import io.grpc.Channel;
import io.grpc.ClientInterceptor;
import io.grpc.ClientInterceptors;
import io.grpc.Metadata;
import java.util.Arrays;
import java.util.List;
import util.supplier.Supplier2;

/**
 * Wraps the supplied channel with a header interceptor built from the supplied metadata. The
 * result backs a blocking stub.
 */
public final class ChannelStubProvider implements Supplier2 {
    public final SettingsHolder module;
    public final Supplier2<Channel> channelProvider;
    public final Supplier2<Metadata> credentialsProvider;

    public ChannelStubProvider(SettingsHolder module,
                               Supplier2<Channel> channelProviderInstance,
                               Supplier2<Metadata> credentialsProviderInstance) {
        this.module = module;
        this.channelProvider = channelProviderInstance;
        this.credentialsProvider = credentialsProviderInstance;
    }

    @Override
    public final Object get() {
        Channel channelInstance = this.channelProvider.get();
        Metadata credentialsInstance = this.credentialsProvider.get();
        this.module.getClass();

        ClientInterceptor headerInterceptor = new HeaderInterceptor(credentialsInstance);
        ClientInterceptor[] interceptorArray = new ClientInterceptor[]{headerInterceptor};

        List<ClientInterceptor> interceptorList = Arrays.asList(interceptorArray);

        // intercept wraps the previous channel once per interceptor, so if more interceptors were
        // listed, the last one would be outermost.
        channelInstance = ClientInterceptors.intercept(channelInstance, interceptorList);

        // Stubs made from this factory use blocking calls.
        return InAppMessagingSdkServingGrpc.newBlockingStub(channelInstance);
    }
}
