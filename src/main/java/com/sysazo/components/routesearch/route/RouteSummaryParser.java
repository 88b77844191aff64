/*
 * Picks concrete summary and identifier classes from a TransportType and decodes a JSON object
 * into that summary with a new Gson instance. IdentifierAdapter is bound to the abstract
 * RouteSearchIdentifier type. Any field declared with that type, such as the same-route list, is
 * therefore read and written as the chosen concrete identifier.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.search.TransportType;

import java.lang.reflect.Type;

public final class RouteSummaryParser {
    public static final int DEFAULT_TYPE = 0;

    public static NTRouteSummary deserializeSummary(@NonNull JsonObject input,
                                                    @NonNull TransportType transport) {
        // 交通手段の序数から型を判別する
        Class<? extends NTRouteSummary> summaryClass;
        // Maps by ordinal: 1 is walk, 2 is bicycle, 3 is public transport, and any other ordinal,
        // 0 included, is car. Reordering the TransportType constants changes this mapping, and
        // both switches must stay in step.
        switch (transport.ordinal()) {
            case 1:
                summaryClass = NTWalkRouteSummary.class;
                break;
            case 2:
                summaryClass = NTBicycleRouteSummary.class;
                break;
            case 3:
                summaryClass = NTPublicTransRouteSummary.class;
                break;
            default:
                summaryClass = NTCarRouteSummary.class;
                break;
        }
        Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass;
        switch (transport.ordinal()) {
            case 1:
                identifierClass = NTWalkRouteSummary.WalkSearchIdentifier.class;
                break;
            case 2:
                identifierClass = NTBicycleRouteSummary.BicycleSearchIdentifier.class;
                break;
            case 3:
                identifierClass = NTPublicTransRouteSummary.PublicTransIdentifier.class;
                break;
            default:
                identifierClass = NTCarRouteSummary.CarSearchIdentifier.class;
                break;
        }

        GsonBuilder builder = new GsonBuilder();
        // Gson cannot construct the abstract identifier class on its own. Registered for that
        // exact type, the adapter handles only fields declared as RouteSearchIdentifier.
        builder.registerTypeAdapter(NTRouteSummary.RouteSearchIdentifier.class,
                new IdentifierAdapter(identifierClass));
        Gson parser = builder.create();
        Object parsed = parser.fromJson(input, TypeToken.get(summaryClass));
        // cast passes null through; any other result must be an instance of the chosen class.
        NTRouteSummary summary = summaryClass.cast(parsed);
        return summary;
    }

    public static final class IdentifierAdapter
            implements JsonDeserializer<Object>, JsonSerializer<NTRouteSummary.RouteSearchIdentifier> {
        public final Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass;

        public IdentifierAdapter(@NonNull Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass) {
            this.identifierClass = identifierClass;
        }

        @Override
        public JsonElement serialize(NTRouteSummary.RouteSearchIdentifier src, Type typeOfSrc, JsonSerializationContext context) {
            NTRouteSummary.RouteSearchIdentifier value = src;
            // Passing identifierClass as the type makes Gson write the concrete subclass's fields,
            // not only those of the abstract type.
            return context.serialize(value, identifierClass);
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Deserializing as the concrete class, not the registered abstract type, keeps the
            // context from calling this adapter again.
            NTRouteSummary.RouteSearchIdentifier result = context.deserialize(json,
                    identifierClass);
            return result;
        }
    }
}
