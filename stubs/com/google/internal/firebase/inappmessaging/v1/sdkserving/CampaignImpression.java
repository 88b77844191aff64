// Stands in for firebase-inappmessaging's CampaignImpression proto (the library is not served):
// one campaign already shown, by its id.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

public final class CampaignImpression {
    private final String campaignId;

    public CampaignImpression(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
