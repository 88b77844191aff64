// Stands in for firebase-inappmessaging's FetchEligibleCampaignsResponse (the library is not
// served): the in-app message campaigns the backend answered with. No campaigns are fetched here.
package campaigns;

import java.util.List;

public final class CampaignsResponse {
    private final List<Object> messages;

    public CampaignsResponse(List<Object> messages) {
        this.messages = messages;
    }

    public List<Object> getMessages() {
        return messages;
    }
}
