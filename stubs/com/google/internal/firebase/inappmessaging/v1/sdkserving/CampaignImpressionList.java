// Stands in for firebase-inappmessaging's CampaignImpressionList proto (the library is not
// served): the campaigns already shown on this device.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import java.util.List;

public final class CampaignImpressionList {
    private final List<CampaignImpression> alreadySeenCampaigns;

    public CampaignImpressionList(List<CampaignImpression> alreadySeenCampaigns) {
        this.alreadySeenCampaigns = alreadySeenCampaigns;
    }

    public List<CampaignImpression> getAlreadySeenCampaignsList() {
        return alreadySeenCampaigns;
    }
}
