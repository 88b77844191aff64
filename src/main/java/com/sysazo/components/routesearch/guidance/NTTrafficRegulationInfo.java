package com.sysazo.components.routesearch.guidance;

/**
 * 案内地点の交通規制情報. The guidance engine creates and fills it; the Java side only passes it
 * on, and reads none of its values.
 */
public class NTTrafficRegulationInfo {
}
