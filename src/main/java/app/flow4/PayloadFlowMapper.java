package app.flow4;

import g3.F_2;
import g3.z_2;

import ld.m_2;

import xd.n_2;
import xd.u_2;

public final class PayloadFlowMapper implements Ia.a_2.k, qd.c {

    public final Object source;

    public PayloadFlowMapper(Object source) {
        this.source = source;
    }

    @Override
    public Object apply(Object input) {
        try {
            ld.i result;

            b4.b_2 message = (b4.b_2) input;
            F_2 mapper = (F_2) this.source;
            mapper.getClass();
            // Messages for which k() is true pass through unchanged as a single item, and no store
            // lookup happens.
            if (message.k()) {
                result = ld.i.b(message);
            } else {
                z_2 store = mapper.g;
                store.getClass();
                String payloadText;
                // The text comes from o() for VANILLA_PAYLOAD messages and from j() for every
                // other type.
                if (message.l().equals(b4.b_2.c.VANILLA_PAYLOAD)) {
                    payloadText = message.o().i();
                } else {
                    payloadText = message.j().i();
                }

                ld.i item = store.a();
                androidx.collection.c cache = new androidx.collection.c();
                // Each call builds a fresh cache, so nothing carries over between messages.
                n_2 upstream = new n_2<>(item, cache);
                F2.a_2 collector = new F2.a_2();
                m_2 publisher;
                if ((Object) upstream instanceof td.d) {
                    publisher = ((td.d) (Object) upstream).b();
                } else {
                    publisher = new u_2<>(upstream);
                }
                int bufferSize = ld.e.a;
                // Integer.MAX_VALUE places no limit on concurrency. The buffer size comes from
                // ld.e.a.
                Be.a_2.l(Integer.MAX_VALUE, "maxConcurrency");
                Be.a_2.l(bufferSize, "bufferSize");
                m_2 flow;
                if (publisher instanceof td.h) {
                    Object value = ((td.h) publisher).call();
                    // A null value from call() selects yd.d.a instead of wrapping a value.
                    if (value == null) {
                        flow = yd.d.a;
                    } else {
                        flow = new yd.m_2<>(value, collector);
                    }
                } else {
                    flow = new yd.f<>(publisher, collector, bufferSize);
                }
                F2.b_2 observer = new F2.b_2();
                flow.getClass();
                yd.k mapped = new yd.k<>(flow, observer);
                // payloadText must be non-null before it becomes an element. The message "element
                // is null" reports a violation.
                Be.a_2.i(payloadText, "element is null");
                sd.a_2.e element = new sd.a_2.e<>(payloadText);
                yd.c mappedElement = new yd.c<>(mapped, element);
                com.sysazo.components.routesearch.guidance.j handler = new com.sysazo.components.routesearch.guidance.j();
                zd.a_2 errorHandled = new zd.a_2<>(mappedElement, handler);
                zd.c collected = new zd.c<>();
                sd.a_2.g collectedGate = new sd.a_2.g<>(collected);
                zd.d combined = new zd.d<>(errorHandled, collectedGate);
                // The original message is handed to both the adapter and the error mapper, so both
                // stages can refer back to it.
                androidx.lifecycle.viewmodel.compose.c adapter = new androidx.lifecycle.viewmodel.compose.c(message);
                zd.b_2 guarded = new zd.b_2<>(combined, adapter);
                Ea.g transform = new Ea.g();
                xd.f transformed = new xd.f<>(guarded, transform);
                N0.h errorMapper = new N0.h(message);
                result = new n_2<>(transformed, errorMapper);
            }

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
