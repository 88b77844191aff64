package handle;

/**
 * Type of the handles a resource hands out when it is acquired.
 */
public interface Handle {
}
