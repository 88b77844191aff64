package app.evtatec.receiver;

import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiver;

/**
 * Entry point of the application's component for the transfer-alarm receiver: fills its injected
 * receiver model.
 */
public interface EvtaTecReceiverInjector {
    void injectEvtaTecReceiver(EvtaTecReceiver evtaTecReceiver);
}
