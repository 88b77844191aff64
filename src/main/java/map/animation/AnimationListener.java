package map.animation;

/**
 * Told the sensor pressure on each run of the AnimationRunner it is registered with.
 */
public interface AnimationListener {
    void onUpdate(float pressure);
}
