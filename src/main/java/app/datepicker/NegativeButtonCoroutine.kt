/*
 * Emits a dismiss request, which DismissCollector answers by dismissing the fragment.
 */
package app.datepicker

/** キャンセルボタンを押下した場合のコルーチン定義 */
class NegativeButtonCoroutine(private val viewModel: DateTimePickerViewModel) {
    suspend operator fun invoke() {
        viewModel.dismissEvents.emit(Unit)
    }
}
