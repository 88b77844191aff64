package app.billing6

/**
 * What a successful connection to Google Play Billing answers; the connection results carry it in
 * an ApiResult.
 */
class BillingConnectResponse
