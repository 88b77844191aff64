/*
 * Hosts the category selection screen as a Compose UI inside a fragment. It exposes the directions
 * companion as its navigator input, gets a view-model scoped to this fragment and typed navigation
 * arguments, and builds a ComposeView whose content is themed by AppTheme.
 */
package com.lanretix.naviwalkplus.poi.category

import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.categorypicker.CategoryListFragmentArgs
import app.categorypicker.CategoryPickerViewModel
import app.navigation.sharedflow.ActionNavigator
import app.ui.components.AppTheme
import app.toolbar.ToolbarHost

/**
 * カテゴリ選択画面のフラグメント
 *
 * このフラグメントは、ユーザーがPOI検索におけるカテゴリ選択を行うためのUIを提供します。
 */
class CategoryListFragment : Fragment(), ActionNavigator<CategoryListFragmentDirections.Companion>, ToolbarHost {

    private val directions = CategoryListFragmentDirections

    /**
     * Returns the same companion object on every read, so navigation goes through its toPoiResult
     * and toWebView factories.
     */
    override val input: CategoryListFragmentDirections.Companion get() = directions

    val viewModel: CategoryPickerViewModel by viewModels()
    val navArgs: CategoryListFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, which ties
        // it to the fragment's view rather than to the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // CategoryListContent gets both the fragment and this ComposeView; its result is
                // invoked directly inside this composition using the current composer.
                CategoryListContent(this@CategoryListFragment, this@apply).invoke(currentComposer, 0)
            }
        }
    }
}
