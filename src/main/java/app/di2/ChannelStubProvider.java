package app.di2;

import app.di.RpcChannelBuilderProvider;
import app.di.RpcMetadataProvider;
import app.grpc.channel.RpcCallOptions;
import app.grpc.channel.RpcChannelBuilder;
import app.grpc.channel.RpcInterceptor;
import app.grpc.channel.RpcMetadata;
import app.grpc.channel.InterceptingChannel;
import app.grpc.factory.StubFactory;
import app.grpc.stub.HeaderInterceptor;
import app.grpc.stub.StubDefaults;
import java.util.Arrays;
import java.util.List;
import util.supplier.Supplier2;

/**
 * Wraps the supplied channel with a header interceptor built from the supplied metadata. The
 * result is paired with blocking call options.
 */
public final class ChannelStubProvider implements Supplier2 {
    public final SettingsHolder module;
    public final Supplier2<RpcChannelBuilder> channelProvider;
    public final Supplier2<RpcMetadata> credentialsProvider;

    public ChannelStubProvider(SettingsHolder module,
                               RpcChannelBuilderProvider channelProviderInstance,
                               RpcMetadataProvider credentialsProviderInstance) {
        this.module = module;
        this.channelProvider = channelProviderInstance;
        this.credentialsProvider = credentialsProviderInstance;
    }

    @Override
    public final Object get() {
        RpcChannelBuilder channelInstance = this.channelProvider.get();
        RpcMetadata credentialsInstance = this.credentialsProvider.get();
        this.module.getClass();

        RpcInterceptor headerInterceptor = new HeaderInterceptor(credentialsInstance);
        RpcInterceptor[] interceptorArray = new RpcInterceptor[]{headerInterceptor};

        int initMarker = InterceptingChannel.initMarker;
        List<RpcInterceptor> interceptorList = Arrays.asList(interceptorArray);

        java.util.Objects.requireNonNull(channelInstance, "channel");

        // Each pass wraps the previous channel, so if more interceptors were listed, the last one
        // would be outermost.
        for (RpcInterceptor interceptor : interceptorList) {
            channelInstance = new InterceptingChannel.ChannelWrapper(channelInstance, interceptor);
        }

        // Stubs made from this factory use blocking calls.
        RpcCallOptions stubOptions = RpcCallOptions.DEFAULT;

        // Sets the blocking stub type on the options handed to the factory result.
        RpcCallOptions option = stubOptions.withOption(StubDefaults.OPTION_KEY, StubDefaults.StubType.BLOCKING);

        return new StubFactory.Result(channelInstance, option);
    }
}
