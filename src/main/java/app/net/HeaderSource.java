package app.net;

import app.loader.LoaderConfig;

import app.guidance.HeaderMapSource;

import app.headers.HeaderProvider;

import com.sysazo.components.routesearch.guidance.f;

import java.util.Map;

public final class HeaderSource implements LoaderConfig, HeaderProvider {

	public Object source;

	public HeaderSource(Object source) {
		this.source = source;
	}

	/**
	 * source must be an f whose c_4 is a HeaderMapSource, otherwise this throws.
	 */
	@Override
	public Map getHeaders() {
		HeaderMapSource mapSource = (HeaderMapSource) ((f) source).c_4;
		return mapSource.toMap();
	}

	public HeaderSource() {
	}
}
