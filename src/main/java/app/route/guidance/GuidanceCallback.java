/*
 * On successful speech synthesis, calls enableDepStGatewayTts on the guidance result held by the
 * given route holder. The holder is read when the callback fires, so a result set after
 * construction still counts.
 */
package app.route.guidance;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

/**
 * Speech callback where only onSuccess acts; onFailure does nothing.
 */
public final class GuidanceCallback implements com.sysazo.components.texttospeech.TtsSynthesisListener
{
    public final com.sysazo.components.routesearch.route.RouteResultHolder route;

    public GuidanceCallback(com.sysazo.components.routesearch.route.RouteResultHolder route)
    {
        this.route = route;
    }

    @Override
    public final void onFailure()
    {
    }

    @Override
    public final void onSuccess()
    {
        NTNvGuidanceResult result = route.guidanceResult;
        // With no guidance result yet, a success changes nothing.
        if (result != null)
        {
            result.enableDepStGatewayTts();
        }
    }

}
