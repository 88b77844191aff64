/*
 * Adapts an upstream Flow by wrapping each downstream collector in one of three collector classes
 * chosen by an integer mode, then collecting the upstream into that wrapper. The coroutine
 * suspension marker is passed back unchanged, so a suspended collection resumes through the
 * continuation; any other return value is replaced by Unit.
 */
package app.flow3;

import app.poi.usecase.PoiResultMapper;

import app.flow5.CoordinateMapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowWrapper implements Flow {
    public final Flow upstream;
    public final int mode;

    public FlowWrapper(Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {

        // mode に応じて下流の collector を包んで upstream を収集する
        Object result;
        // Modes 0 and 1 pick their own wrappers; every other value, negatives included, falls
        // through to CoordinateMapper.
        switch (mode) {
            case 0: {
                PlayGuidanceVoiceFilter playGuidanceVoiceFilter = new PlayGuidanceVoiceFilter<>(collector);
                result = upstream.collect(playGuidanceVoiceFilter, continuation);
                break;
            }
            case 1: {
                PoiResultMapper poiResultMapper = new PoiResultMapper<>(collector);
                result = upstream.collect(poiResultMapper, continuation);
                break;
            }
            default: {
                result = upstream.collect(new CoordinateMapper<>(collector), continuation);
                break;
            }
        }

        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }

        return result;
    }
}
