/*
 * On boot, takes the secondary alarm flow from the alarm use case and updates its alarm time to
 * the date provider's current time.
 */
package app.evtatec.receiver

import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiverModel

class OnReceiveBootCoroutine(
    private val receiverModel: EvtaTecResetBootReceiverModel,
) {
    suspend fun run() {
        val alarmFlow = receiverModel.alarmUseCase.secondary()
        alarmFlow.updateAlarmTime(arriveTime = receiverModel.dateProvider.now())
    }
}
