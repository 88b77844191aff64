package xe;

/**
 * Final concrete subclass of Json that only passes config and module to the superclass.
 */
public final class r_2 extends kotlinx.serialization.json.Json {

    public r_2(kotlinx.serialization.json.JsonConfiguration config,
            kotlinx.serialization.modules.SerializersModule module) {
        super(config, module);
    }
}
