package app.map.request;

/**
 * The two request queues of a map access: the main one and the sub one.
 */
public enum RequestChannel {
    MAIN,
    SUB
}
