/*
 * Maps each in-app message to a Maybe that emits either that same message or nothing, depending on
 * whether its id is among the stored impressions. The source object must be an
 * InAppMessageStreamManager, and its ImpressionStorageClient is read for every message that is not
 * from a test device. The chain reads the stored list, flattens its already-seen campaigns into
 * single impressions, maps each to its campaign id and asks whether any equals the message's id.
 * The resulting boolean then passes a success hook, a predicate filter and a final map back to the
 * message.
 */
package app.flow4;

import app.util.device.PathUtils;
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.sysazo.components.routesearch.guidance.ImpressionReadErrorHandler;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.maybe.MaybeFilterSingle;
import io.reactivex.internal.operators.maybe.MaybeMap;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.observable.ObservableAnySingle;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.single.SingleResumeNext;
import java.util.List;
import message.ChatMessage;

public final class PayloadFlowMapper implements Function {

    public final Object source;

    public PayloadFlowMapper(Object source) {
        this.source = source;
    }

    @Override
    public Object apply(Object input) {
        try {
            Maybe result;

            ChatMessage message = (ChatMessage) input;
            InAppMessageStreamManager mapper = (InAppMessageStreamManager) this.source;
            // Here, and on the store and flow below, getClass() only forces a NullPointerException
            // when the value is null.
            mapper.getClass();
            // Test-device messages pass through unchanged as a single item, and no store
            // lookup happens.
            if (message.isTestDevice()) {
                result = Maybe.just(message);
            } else {
                ImpressionStorageClient store = mapper.impressionStorageClient;
                store.getClass();
                String payloadText;
                // The text is the campaign's id for VANILLA_PAYLOAD messages and the experiment's
                // for every other type.
                if (message.kind.equals(ChatMessage.Kind.VANILLA_PAYLOAD)) {
                    // A message whose campaign or experiment is null throws NullPointerException
                    // here.
                    payloadText = message.campaign.id;
                } else {
                    payloadText = message.experiment.id;
                }

                Maybe<CampaignImpressionList> item = store.getAllImpressions();
                Function<CampaignImpressionList, List<CampaignImpression>> cache = CampaignImpressionList::getAlreadySeenCampaignsList;
                // The stored impression list is read afresh for each message.
                MaybeMap upstream = new MaybeMap<>(item, cache);
                Function<List<CampaignImpression>, ObservableSource<CampaignImpression>> collector = Observable::fromIterable;
                Observable publisher;
                // Mirrors Maybe.toObservable(): a fusable source hands out its own Observable, and
                // any other source is wrapped in MaybeToObservable.
                if ((Object) upstream instanceof FuseToObservable) {
                    publisher = ((FuseToObservable) (Object) upstream).fuseToObservable();
                } else {
                    publisher = new MaybeToObservable<>(upstream);
                }
                int bufferSize = Flowable.bufferSize();
                // Integer.MAX_VALUE places no limit on concurrency. The buffer size comes from
                // Flowable.bufferSize().
                ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                Observable flow;
                // Follows the flatMap shortcut: a source that already holds one value is mapped
                // directly, without an ObservableFlatMap.
                if (publisher instanceof ScalarCallable) {
                    Object value = ((ScalarCallable) publisher).call();
                    // A null value from call() selects ObservableEmpty.INSTANCE instead of wrapping
                    // a value.
                    if (value == null) {
                        flow = ObservableEmpty.INSTANCE;
                    } else {
                        flow = ObservableScalarXMap.scalarXMap(value, (Function) collector);
                    }
                } else {
                    // delayErrors is false, so a failure ends the stream at once. Example: a
                    // stored Maybe that completes empty yields no impressions, and the any-check
                    // below then reports false.
                    flow = new ObservableFlatMap<>(publisher, collector, false, Integer.MAX_VALUE, bufferSize);
                }
                Function<CampaignImpression, String> observer = CampaignImpression::getCampaignId;
                flow.getClass();
                ObservableMap mapped = new ObservableMap<>(flow, observer);
                // A null id throws NullPointerException while apply() is building the chain, not
                // later as a stream error.
                ObjectHelper.requireNonNull(payloadText, "element is null");
                Predicate element = Functions.equalsWith(payloadText);
                // Emits true at the first id equal to payloadText and stops there, or false once
                // the ids run out. Example: payloadText "c1" with stored ids "c0" and "c1" gives
                // true on the second id.
                ObservableAnySingle mappedElement = new ObservableAnySingle<>(mapped, element);
                ImpressionReadErrorHandler handler = new ImpressionReadErrorHandler();
                SingleDoOnError errorHandled = new SingleDoOnError<>(mappedElement, handler);
                SingleJust collected = new SingleJust<>(false);
                Function collectedGate = Functions.justFunction(collected);
                // SingleDoOnError runs the handler on a read error, then SingleResumeNext replaces
                // any error with false, so a failed read counts as not seen.
                SingleResumeNext combined = new SingleResumeNext<>(errorHandled, collectedGate);
                androidx.lifecycle.viewmodel.compose.c adapter = new androidx.lifecycle.viewmodel.compose.c(message);
                // SingleDoOnSuccess hands the boolean to its consumer and passes it on unchanged.
                SingleDoOnSuccess guarded = new SingleDoOnSuccess<>(combined, adapter);
                PathUtils transform = new PathUtils();
                // The Single becomes a Maybe that completes empty whenever the PathUtils predicate
                // rejects the boolean, and the message is then dropped.
                MaybeFilterSingle transformed = new MaybeFilterSingle<>(guarded, transform);
                Function<Object, ChatMessage> errorMapper = isImpressed -> message;
                // The boolean is discarded and the original message is emitted.
                result = new MaybeMap<>(transformed, errorMapper);
            }

            return result;
        } catch (Throwable thrown) {
            // Any Throwable raised while building the chain, including the NullPointerExceptions
            // above, leaves apply() unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
