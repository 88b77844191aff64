/*
 * Exposes an Integer count, a name getter returning Unit and a LocalDateTime update time.
 */
package app.repository;

import java.time.LocalDateTime;

import kotlin.Unit;

public interface RouteInfoSource {
    Integer getCount();

    Unit getName();

    LocalDateTime getUpdatedAt();
}
