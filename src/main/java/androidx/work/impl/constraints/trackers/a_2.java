package androidx.work.impl.constraints.trackers;

import app.util.json.JsonHelper;

import adapters.ExperimentPayload;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import abt.ExperimentException;
import abt.ExperimentInfo;
import abt.ExperimentRegistry;

import fiam.ExperimentHelper;

import provider.PendingProvider;

import async.AsyncSource;
import async.Provider;

/**
 * Kind 0 notifies a constraint tracker. Kind 1 activates an in-app experiment. Any other kind
 * fulfils a pending provider exactly once.
 */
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
                ConstraintTracker.a((List) this.b, (ConstraintTracker) this.c_4);
                return;
            case 1:
                ExperimentPayload payload = (ExperimentPayload) this.c_4;
                ExperimentHelper helper = (ExperimentHelper) this.b;
                helper.getClass();
                try {
                    JsonHelper.logDebug("Updating active experiment: " + payload.toString());
                    ExperimentRegistry registry = helper.registry;
                    ExperimentInfo info = new ExperimentInfo(payload.getExperimentId(), payload.getVariantId(), payload.getTriggerEvent(), new Date(payload.getStartTimeMillis()), payload.getTriggerTimeoutMillis(), payload.getTimeToLiveMillis());
                    // The registry must be available before validating and applying. An
                    // ExperimentException from either is logged below and not rethrown.
                    registry.ensureAvailable();
                    // Validation sees the full map, trigger event included.
                    ExperimentInfo.validate(info.toMap());
                    ArrayList arrayList = new ArrayList();
                    HashMap map = info.toMap();
                    // The trigger event is dropped before rebuilding, so the applied experiment
                    // carries no trigger event.
                    map.remove("triggerEvent");
                    arrayList.add(ExperimentInfo.fromMap(map));
                    registry.applyExperiments(arrayList);
                    return;
                } catch (ExperimentException e) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                    return;
                }
            default:
                PendingProvider pending = (PendingProvider) this.b;
                Provider provider = (Provider) this.c_4;
                // Enforces provide-once. Only the EMPTY placeholder may be replaced, and a second
                // call throws IllegalStateException.
                if (pending.delegate == PendingProvider.EMPTY) {
                    AsyncSource.Handler callback;
                    // Taking and clearing the handler happens under the same lock as setting the
                    // delegate.
                    synchronized (pending) {
                        callback = pending.handler;
                        pending.handler = null;
                        pending.delegate = provider;
                    }
                    // Delivery happens outside the lock.
                    callback.deliver(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
        }
    }
}
