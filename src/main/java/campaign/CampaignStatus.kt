package campaign

/**
 * Which campaign a web page belongs to, so that closing it can be told apart: the initial campaign
 * shown at start-up.
 */
enum class CampaignStatus {
    INITIAL_CAMPAIGN,
}
