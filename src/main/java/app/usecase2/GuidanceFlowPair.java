/*
 * Supplies two EvtaTecSettingUseCase values, one primary and one secondary.
 */
package app.usecase2;

public interface GuidanceFlowPair
{
    EvtaTecSettingUseCase primary();

    EvtaTecSettingUseCase secondary();
}
