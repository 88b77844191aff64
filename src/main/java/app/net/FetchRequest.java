/*
 * Describes one fetch for HttpLoader: the URL, a method code (0 GET, 1 form POST, 2 text POST),
 * extra headers, a done flag that skips the fetch, and a HeaderSource that receives the response
 * bytes.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

public final class FetchRequest {

	public HeaderSource response = null;

	public Map<String, String> headers;

	public String url;

	public int method;

	public boolean done;

	public FetchRequest() {
		this.url = null;
		this.method = 0;
		this.done = false;
		this.headers = null;

		HeaderSource source = new HeaderSource();
		new HashMap<String, String>();
		source.source = null;
		this.response = source;
	}
}
