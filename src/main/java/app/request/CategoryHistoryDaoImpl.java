package app.request;

/**
 * A load that a target holds while it reports into it.
 */
public interface CategoryHistoryDaoImpl {
}
