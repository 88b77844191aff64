package analytics

/**
 * Which transfer alarms one save of the alarm setting screen set; [value] is sent as the
 * analytics parameter of the done tap.
 */
enum class AlarmSettingType(val value: String) {
    TRANSFER_ALARM_TIME_AND_LOCATION("時間・位置"),
    TRANSFER_ALARM_ONLY_TIME("時間のみ"),
    TRANSFER_ALARM_ONLY_LOCATION("位置のみ"),
    TRANSFER_ALARM_NO_SETTING("設定なし"),
}
