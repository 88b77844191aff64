package flow.mapping;

import app.activity.Placeholder;
import app.mileage.PermissionResultFilter;

/**
 * Wraps the source flow's collector with a filter chosen by mode and passes the transform to it.
 */
public final class MappingFlow implements ke.f {

	public final ke.f source;
	public final Placeholder transform;
	public final int mode;

	public MappingFlow(ke.S_2 source, Placeholder block, int mode) {
		this.mode = mode;
		this.source = source;
		this.transform = block;
	}

	@Override
	public Object collect(ke.g collector, Nd.d continuation) {
		// Mode 0 uses RequestResultFilter; every other value, including negatives, uses
		// PermissionResultFilter.
		switch (mode) {
		case 0: {
			RequestResultFilter wrapper = new RequestResultFilter(collector, transform);
			Object result = source.collect(wrapper, continuation);
			// The suspension marker is passed back unchanged so the caller resumes later;
			// otherwise Jd.D_2.a is returned.
			return result == Od.a_2.COROUTINE_SUSPENDED ? result : Jd.D_2.a;
		}
		default: {
			PermissionResultFilter wrapper = new PermissionResultFilter(collector, transform);
			Object result = source.collect(wrapper, continuation);
			return result == Od.a_2.COROUTINE_SUSPENDED ? result : Jd.D_2.a;
		}}
	}
}
