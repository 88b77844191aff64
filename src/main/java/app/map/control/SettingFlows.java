package app.map.control;

import ke.S_2;

/**
 * One flow per transport or fare setting. Callers subscribe to each one separately.
 */
public interface SettingFlows {
    S_2 fareFlow();
    S_2 walkFlow();
    S_2 trainFlow();
    S_2 busFlow();
    S_2 ferryFlow();
    S_2 taxiFlow();
}
