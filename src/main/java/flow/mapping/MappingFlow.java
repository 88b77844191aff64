/*
 * Flow that collects a shared flow through a wrapper around the downstream collector. The wrapper
 * applies the transform to each emission, and mode selects which wrapper is used.
 */
package flow.mapping;

import app.activity.Placeholder;
import app.mileage.PermissionResultFilter;

public final class MappingFlow implements kotlinx.coroutines.flow.Flow {

	public final kotlinx.coroutines.flow.Flow source;
	public final Placeholder transform;
	public final int mode;

	public MappingFlow(kotlinx.coroutines.flow.SharedFlow source, Placeholder block, int mode) {
		this.mode = mode;
		this.source = source;
		this.transform = block;
	}

	@Override
	public Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
		// Mode 0 wraps with RequestResultFilter. Every other mode wraps with
		// PermissionResultFilter. Both are built from the downstream collector and the transform.
		switch (mode) {
		case 0: {
			RequestResultFilter wrapper = new RequestResultFilter(collector, transform);
			Object result = source.collect(wrapper, continuation);
			// The suspension marker is passed back unchanged so the caller resumes later;
			// otherwise kotlin.Unit.INSTANCE is returned.
			return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
		}
		default: {
			PermissionResultFilter wrapper = new PermissionResultFilter(collector, transform);
			Object result = source.collect(wrapper, continuation);
			// Same rule as mode 0: a suspended collect returns the marker, and any other result
			// becomes Unit.
			return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
		}}
	}
}
