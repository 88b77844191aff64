package app.evtatec.receiver;

import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiver;

/**
 * Entry point of the application's component for the receiver that sets the transfer alarms again
 * after a reboot or an update: fills its injected receiver model.
 */
public interface EvtaTecResetBootReceiverInjector {
    void injectEvtaTecResetBootReceiver(EvtaTecResetBootReceiver evtaTecResetBootReceiver);
}
