/*
 * Session event kinds, each with a fixed number that getNumber exposes to encoders that write
 * enums by number.
 */
package app.log;

import com.google.firebase.encoders.json.NumberedEnum;

public enum EventType implements NumberedEnum {
    /** Unknown event type. */
    EVENT_TYPE_UNKNOWN(0),
    /** Session start event type. */
    SESSION_START(1),
    ;

    public final int number;

    EventType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
