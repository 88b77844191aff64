/*
 * Holds the nullable registration flags that SectionLambda passes to the settings rows.
 */
package app.mypage

data class MyPageSettingUiModel(
    val norvoRioRegistered: Boolean? = null,
    val myStationRegistered: Boolean? = null,
) {
    companion object
}
