package traffic.regulation;

/**
 * 交通情報を描くレイヤー: the primary layer, above the route, or the copyright layer.
 */
public enum LayerType {
	PRIMARY,
	OVER_ROUTE_LAYER,
	COPYRIGHT
}
