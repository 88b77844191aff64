/*
 * Wraps one object as a LoaderConfig. HttpLoader's worker stores each response byte array in
 * source, while getHeaders delegates to a HeaderMapSource held there.
 */
package app.net;

import app.loader.LoaderConfig;

import app.guidance.HeaderMapSource;

import java.util.Map;

public final class HeaderSource implements LoaderConfig {

	public Object source;

	public HeaderSource(Object source) {
		this.source = source;
	}

	/**
	 * source must be a HeaderMapSource, otherwise this throws.
	 */
	@Override
	public Map getHeaders() {
		HeaderMapSource mapSource = (HeaderMapSource) source;
		return mapSource.getHeaders();
	}

	public HeaderSource() {
	}
}
