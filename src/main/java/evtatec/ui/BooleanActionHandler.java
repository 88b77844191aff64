/*
 * Adapts a two-argument callback into a one-argument one by fixing its first argument. Each invoke
 * forwards the stored UI model together with the Boolean it receives.
 */
package evtatec.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BooleanActionHandler implements Function1 {

    public final Function2<EvtaTecSettingPoiUiModel, Boolean, Unit> action;

    public final EvtaTecSettingPoiUiModel value;

    public BooleanActionHandler(Function2<? super EvtaTecSettingPoiUiModel, ? super Boolean, Unit> function2, EvtaTecSettingPoiUiModel evtaTecSettingPoiUiModel) {
        this.action = (Function2<EvtaTecSettingPoiUiModel, Boolean, Unit>) function2;
        this.value = evtaTecSettingPoiUiModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean checked = (Boolean) obj;
        // The unboxed value is discarded. The call only makes a null argument throw
        // NullPointerException here, before the action runs.
        checked.booleanValue();
        this.action.invoke(this.value, checked);
        return Unit.INSTANCE;
    }
}
