package guidance;

/**
 * Weather guidance settings of the guidance context; volume selects the engine's weather guidance
 * type.
 */
public final class WeatherGuidanceHandler {
    public int volume;
}
