/*
 * Models the outcome of an autocomplete search as a sealed choice: a success carrying the result,
 * or an error carrying main and sub message resources.
 */
package app.ui.routemodel

import app.factory.AutoComplete
import app.style.TextValue

/**
 * 検索結果状態
 */
sealed class AutoCompleteResult() {
    /**
     * 検索成功
     */
    data class Success(val autoComplete: AutoComplete) : AutoCompleteResult()

    /**
     * 検索失敗
     */
    data class Error(
        val errorMainMessage: TextValue.ResourceText,
        val errorSubMessage: TextValue.ResourceText,
    ) : AutoCompleteResult()

    companion object
}
