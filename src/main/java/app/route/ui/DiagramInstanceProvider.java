package app.route.ui;

import kotlin.Unit;

import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Index 0 returns kotlin.Unit.INSTANCE. Any other index returns a new object built from the qualified Diagram
 * name, its INSTANCE and an empty annotation array.
 */
public final class DiagramInstanceProvider implements kotlin.jvm.functions.Function0 {
    public final int index;

    public DiagramInstanceProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched, so every non-zero index takes the default branch.
        switch (index) {
            case 0:
                return kotlin.Unit.INSTANCE;
            default:
                return new ObjectSerializer<>("com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg.Diagram", HistoryEditListInputArg.Diagram.INSTANCE, new Annotation[0]);
        }
    }
}
