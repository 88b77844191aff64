package com.sysazo.components.map3.render.manager.trainroute;

/**
 * A train route the user touched on the map (NTTrainRouteManager#onClickTrainRoute).
 */
public class NTTrainRouteData {
}
