/*
 * Holds the help entries shown together in one card, in order.
 */
package ui.mypagehelp

data class MyPageHelpCardUiModel(
    val viewUiModels: List<MyPageHelpViewUiModel>
)
