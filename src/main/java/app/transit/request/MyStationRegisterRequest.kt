/*
 * Holds a node's ID and name together with a line's ID and name.
 */
package app.transit.request

// マイ駅登録に利用する値を保持するクラス。
data class MyStationRegisterRequest(
    public val nodeId: String,
    public val nodeName: String,
    public val lineId: String,
    public val lineName: String
) {
    /**
     * Empty companion, which allows companion-level extensions.
     */
    companion object
}
