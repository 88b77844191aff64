/*
 * Runs one of three deferred actions chosen by kind. Kind 0 hands a list and a constraint tracker
 * to the tracker's state-setting lambda, with b holding the list and c_4 the tracker. Kind 1
 * registers an in-app messaging experiment payload with the A/B testing registry and logs rather
 * than throws when the registry rejects it. Any other kind performs a one-time provide on an
 * OptionalProvider, notifying its pending handler.
 */
package androidx.work.impl.constraints.trackers;

import app.util.json.JsonHelper;

import com.google.firebase.inappmessaging.ExperimentPayloadProto.ExperimentPayload;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.AbtExperimentInfo;
import com.google.firebase.abt.FirebaseABTesting;

import com.google.firebase.inappmessaging.internal.AbtIntegrationHelper;

import com.google.firebase.components.OptionalProvider;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class a_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c_4;

    public a_2(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c_4 = argument;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                ConstraintTracker._set_state_$lambda$4$lambda$3((List) this.b, (ConstraintTracker) this.c_4);
                return;
            case 1:
                ExperimentPayload payload = (ExperimentPayload) this.c_4;
                AbtIntegrationHelper helper = (AbtIntegrationHelper) this.b;
                // getClass() throws NullPointerException on a null helper before the debug line is
                // logged.
                helper.getClass();
                try {
                    JsonHelper.logDebug("Updating active experiment: " + payload.toString());
                    FirebaseABTesting registry = helper.abTesting;
                    // The start time is epoch milliseconds wrapped in a Date, while the trigger
                    // timeout and time to live pass through as raw milliseconds.
                    AbtExperimentInfo info = new AbtExperimentInfo(payload.getExperimentId(), payload.getVariantId(), payload.getTriggerEvent(), new Date(payload.getExperimentStartTimeMillis()), payload.getTriggerTimeoutMillis(), payload.getTimeToLiveMillis());
                    // The registry must be available before validating and applying. An
                    // AbtException from either is logged below and not rethrown.
                    registry.throwAbtExceptionIfAnalyticsIsNull();
                    AbtExperimentInfo.validateExperimentInfoMap(info.toStringMap());
                    ArrayList arrayList = new ArrayList();
                    // A fresh map is taken from info, so validation above saw the full map, while
                    // the info rebuilt by fromMap and added as the only list element lacks the
                    // triggerEvent entry.
                    Map map = info.toStringMap();
                    map.remove("triggerEvent");
                    arrayList.add(AbtExperimentInfo.fromMap(map));
                    registry.addExperiments(arrayList);
                    return;
                } catch (AbtException e) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                    return;
                }
            default:
                OptionalProvider pending = (OptionalProvider) this.b;
                Provider provider = (Provider) this.c_4;
                if (pending.delegate == OptionalProvider.EMPTY_PROVIDER) {
                    Deferred.DeferredHandler callback;
                    // Under the provider's lock the pending handler is taken and cleared and the
                    // new provider becomes the delegate in one step.
                    synchronized (pending) {
                        callback = pending.handler;
                        pending.handler = null;
                        pending.delegate = provider;
                    }
                    // handle runs after the synchronized block, so the callback executes without
                    // the provider's lock and receives the same provider now stored as delegate.
                    callback.handle(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
        }
    }
}
