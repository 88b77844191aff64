package app.usecase2;

/**
 * Pairs two transfer alarm setting use cases behind separate accessors.
 */
public interface GuidanceFlowPair
{
    EvtaTecSettingUseCaseImpl getGuidanceFlow();

    EvtaTecSettingUseCaseImpl getAlternateFlow();
}
