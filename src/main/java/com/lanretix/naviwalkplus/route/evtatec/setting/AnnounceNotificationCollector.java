/*
 * Coroutine body that asks the settings view model to show one transfer-alarm-setting notification
 * and then finishes without suspending. invoke calls create, which builds a new instance bound to
 * the same view model, and then runs invokeSuspend on that instance. invokeSuspend builds the
 * ShowNotification event and passes it to emitEvent.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.notification2.NotificationChannelType;
import app.notification2.NotificationType;
import app.notification2.NotificationSource;

import app.style.TextValue;

import com.lanretix.naviwalkplus.R;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel$showAlarmSettingAnnounceNotification$1", f = "EvtaTecSettingViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnnounceNotificationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Shared by every instance that create makes, so each run emits to the same view model.
    public final EvtaTecSettingViewModel viewModel;

    public AnnounceNotificationCollector(EvtaTecSettingViewModel evtaTecSettingViewModel, Continuation<? super AnnounceNotificationCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = evtaTecSettingViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The first argument is not kept, because the notification content is fixed and depends
        // only on the view model.
        return (Continuation<Unit>) (Continuation) new AnnounceNotificationCollector(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so anything else fails with
        // ClassCastException before any event is emitted.
        return ((AnnounceNotificationCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value holds a failure, this rethrows it and no notification is requested.
        ResultKt.throwOnFailure(obj);
        // Only the channel, the notification type and the title resource are set; the three
        // nullable slots are null, both flags are false and the list is empty.
        EvtaTecSettingViewModel.Event.ShowNotification showNotification = new EvtaTecSettingViewModel.Event.ShowNotification(new NotificationSource(NotificationChannelType.TRANSFER_ALARM_SETTING, NotificationType.TRANSFER_ALARM_SETTING, new TextValue.ResourceText(R.string.transfer_alarm_setting_notification_title), null, null, null, false, false, kotlin.collections.CollectionsKt.emptyList()));
        this.viewModel.emitEvent(showNotification);
        // Returning Unit rather than the suspended marker means a single call to invokeSuspend
        // completes the coroutine.
        return Unit.INSTANCE;
    }
}
