package com.lanretix.naviwalkplus.domainmodel.billing

/**
 * Google Play の課金アイテムID(例: "monthly_330")。callers compare it with and pass it on as a
 * plain product id string.
 */
typealias GooglePlayBillingItemId = String
