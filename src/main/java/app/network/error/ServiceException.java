/*
 * Checked IOException carrying only a message, so handlers that catch IOException also catch it.
 */
package app.network.error;

import java.io.IOException;

public final class ServiceException extends IOException {
    public ServiceException(final String message) {
        super(message);
    }
}
