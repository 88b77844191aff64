/*
 * Returns two UsageAnnouncementStore values, named first and second.
 */
package geometry.api;

public interface EntryPair {
    UsageAnnouncementStore first();
    UsageAnnouncementStore second();
}
