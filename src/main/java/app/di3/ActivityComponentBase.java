package app.di3;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.evtatec.receiver.EvtaTecReceiverInjector;
import app.evtatec.receiver.EvtaTecResetBootReceiverInjector;
import app.widget.WidgetInjector;
import dagger.hilt.internal.GeneratedComponent;
import viewmodel2.ComponentManager2;
import viewmodel2.ViewModelEntryPoints;

/**
 * Combines application, transfer-alarm receiver, widget and view-model entry points in one
 * abstract type; it declares no members itself.
 */
public abstract class ActivityComponentBase implements ApplicationInjector, EvtaTecReceiverInjector, EvtaTecResetBootReceiverInjector, WidgetInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ViewModelEntryPoints.ViewModelEntry, ComponentManager2.Entry, GeneratedComponent {
}
