/*
 * Assembles the category picker screen from a scaffold holding the app top bar and the padded
 * category list, passing each callback through unchanged.
 */
package app.categorypicker

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.toolbar.ToolbarUiModel
import app.ui.components.AppTopBar
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

/**
 * カテゴリ選択画面のComposable。
 *
 * ツールバーのナビゲーションアイコン、各カテゴリアイテム、ご意見項目のクリックを
 * 呼び出し元へ通知する。
 */
@Composable
fun CategoryListScreen(
    categoryList: ArrayList<CategoryItemUiModel>,
    toolbarUiModel: ToolbarUiModel,
    onNavigationIconClick: () -> Unit,
    onCategoryItemClick: (CategoryType) -> Unit,
    onOpinionClick: () -> Unit,
) {
    // The scaffold's content padding, which accounts for the top bar, is forwarded to the list so
    // rows start below it; the background color comes from a color resource.
    Scaffold(
        topBar = {
            AppTopBar(
                uiModel = toolbarUiModel,
                onNavigationIconClick = onNavigationIconClick
            )
        },
        backgroundColor = colorResource(id = 2131099703),
        content = { padding ->
            CategoryListPaddedContent(padding, categoryList, onCategoryItemClick, onOpinionClick)
        }
    )
}
