package app.route.guidance;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

/**
 * Speech callback where only b() acts; a() does nothing.
 */
public final class GuidanceCallback implements com.sysazo.components.texttospeech.g
{
    public final com.sysazo.components.routesearch.route.f route;

    public GuidanceCallback(com.sysazo.components.routesearch.route.f route)
    {
        this.route = route;
    }

    @Override
    public final void a()
    {
    }

    @Override
    public final void b()
    {
        NTNvGuidanceResult result = route.c;
        // When the route holds no guidance result, nothing happens.
        if (result != null)
        {
            result.A();
        }
    }

}
