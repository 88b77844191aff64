/*
 * Supplies a primary and a backup CategoryHistoryRepository.
 */
package app.repository2;

public interface SessionPair {
    CategoryHistoryRepository primarySession();
    CategoryHistoryRepository backupSession();
}
