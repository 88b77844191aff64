package label

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import delivery.DeliveryDate
import delivery.DeliveryTimeframe

/** The label of an operation information delivery day setting. */
fun weekdayText(date: DeliveryDate): TextValue = TextValue.ResourceText(
    when (date) {
        DeliveryDate.DAILY -> R.string.notification_delivery_date_daily
        DeliveryDate.WEEKDAYS -> R.string.notification_delivery_date_weekdays
    }
)

/** The label of an operation information delivery time frame setting. */
fun categoryText(timeframe: DeliveryTimeframe): TextValue = TextValue.ResourceText(
    when (timeframe) {
        DeliveryTimeframe.MORNING -> R.string.notification_delivery_timeframe_morning
        DeliveryTimeframe.AFTERNOON -> R.string.notification_delivery_timeframe_afternoon
        DeliveryTimeframe.EVENING -> R.string.notification_delivery_timeframe_evening
        DeliveryTimeframe.ANYTIME -> R.string.notification_delivery_timeframe_anytime
    }
)
