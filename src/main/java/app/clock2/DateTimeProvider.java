/*
 * Supplies the current date-time as a LocalDateTime, with no zone or offset, through one method.
 */
package app.clock2;

import java.time.LocalDateTime;

public interface DateTimeProvider {
    public LocalDateTime now();
}
