package json;

import annotation.types.GeoJsonProperty;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Builds a GeoJsonParser with a date format or type adapters of its own. Fields are named by
 * their GeoJsonProperty, else by their own name.
 */
public final class GeoJsonParserBuilder {

    private final GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(field -> {
        GeoJsonProperty property = field.getAnnotation(GeoJsonProperty.class);
        return property != null ? property.value() : field.getName();
    });

    /** The pattern that Date fields are read and written with. */
    public GeoJsonParserBuilder setDateFormat(String pattern) {
        builder.setDateFormat(pattern);
        return this;
    }

    /**
     * @param typeAdapter a Gson JsonDeserializer, JsonSerializer, TypeAdapter or InstanceCreator
     */
    public GeoJsonParserBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    public GeoJsonParser build() {
        return new GeoJsonParser(builder.create());
    }

    /** Same as build. */
    public GeoJsonParser create() {
        return build();
    }
}
