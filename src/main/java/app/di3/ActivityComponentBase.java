package app.di3;

import app.fragment.FlagSetProvider;
import app.evtatec.receiver.EvtaTecReceiverInjector;
import app.evtatec.receiver.EvtaTecResetBootReceiverInjector;
import app.widget.WidgetInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import viewmodel2.ViewModelEntryPoints;

/**
 * Combines application, transfer-alarm receiver, widget, service and view-model entry points in one
 * abstract type; it declares no members itself.
 */
public abstract class ActivityComponentBase implements ApplicationInjector, EvtaTecReceiverInjector, EvtaTecResetBootReceiverInjector, WidgetInjector, FlagSetProvider, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ViewModelEntryPoints.ViewModelEntry, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
