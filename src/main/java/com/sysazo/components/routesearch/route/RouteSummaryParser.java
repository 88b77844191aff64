package com.sysazo.components.routesearch.route;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import S3.p_2;
import S3.q_2;
import S3.t_2;
import S3.x_2;
import S3.y_2;

import V3.o_2;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.search.TransportType;

import java.lang.reflect.Type;

public final class RouteSummaryParser {
    public static final int DEFAULT_TYPE = 0;

    public static NTRouteSummary deserializeSummary(@NonNull t_2 input,
                                                    @NonNull TransportType transport) {
        // 交通手段の序数から型を判別する
        Class<? extends NTRouteSummary> summaryClass;
        // The transport's ordinal selects the summary class. Ordinals 1, 2 and 3 select walk,
        // bicycle and public transport. Every other ordinal, including 0, selects car. Reordering
        // TransportType's constants changes this mapping.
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
        // Must use the same ordinal mapping as the switch above, so the identifier class matches
        // the summary class.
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

        // A new parser is built on each call because the adapter carries the identifier class
        // chosen for this transport.
        GsonBuilder builder = new GsonBuilder();
        builder.b(NTRouteSummary.RouteSearchIdentifier.class,
                new IdentifierAdapter(identifierClass));
        Gson parser = builder.create();
        Object parsed = parser.b(input, Z3.a_2.get(summaryClass));
        NTRouteSummary summary = (NTRouteSummary) K.a_2.f(summaryClass).cast(parsed);
        return summary;
    }

    public static final class IdentifierAdapter
            implements p_2, y_2<NTRouteSummary.RouteSearchIdentifier> {
        public final Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass;

        public IdentifierAdapter(@NonNull Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass) {
            this.identifierClass = identifierClass;
        }

        @Override
        public q_2 a(Object src, x_2 context) {
            NTRouteSummary.RouteSearchIdentifier value = (NTRouteSummary.RouteSearchIdentifier) src;
            Gson parser = ((o_2.a_2) context).this$0.c;
            V3.f writer = new V3.f();
            // Writes using identifierClass as the type, not the runtime class of the value.
            parser.k(value, identifierClass, writer);
            return writer.w0();
        }

        @Override
        public Object deserialize(q_2 json, Type typeOfT, S3.o_2 context) {
            Gson parser = ((o_2.a_2) context).this$0.c;
            // Parses as identifierClass, the concrete subclass chosen in deserializeSummary. The
            // abstract RouteSearchIdentifier cannot be instantiated itself.
            NTRouteSummary.RouteSearchIdentifier result = (NTRouteSummary.RouteSearchIdentifier) parser.b(json,
                    Z3.a_2.get((Type) identifierClass));
            return result;
        }
    }
}
