package jaltator;

import app.guidance.NavigationServiceController;
import app.http.NameValuePair;

import java.util.ArrayList;

/**
 * Headers of a log upload; with a listener, the headers of its service's data access are sent
 * after them.
 */
public final class LogRequestParams {

	public final ArrayList<NameValuePair> headers;
	public final NavigationServiceController listener;

	public LogRequestParams(ArrayList<NameValuePair> headers, NavigationServiceController listener) {
		this.headers = headers;
		this.listener = listener;
	}
}
