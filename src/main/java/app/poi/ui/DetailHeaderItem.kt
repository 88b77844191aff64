/*
 * Binds a POI detail header row in a Groupie list: the UI model, three action buttons and an image
 * pager with dot tabs. Each click listener receives this item and reaches its callbacks through
 * the public properties. The pager gets a fresh adapter holding at most six image items, and a
 * TabLayoutMediator then creates one dot tab per image.
 */
package app.poi.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import app.databinding.TabPagerBinding
import app.poi.detail.PoiImageClickFunction
import app.poi.detail.PoiResultItemDetailHeaderUiModel
import app.ui.callbacks2.MapPoiActionRunner
import app.ui.callbacks2.PoiDetailActionRunner
import app.ui.callbacks2.PoiResultActionRunner
import com.google.android.material.tabs.TabLayoutMediator

class DetailHeaderItem(
    private val uiModel: PoiResultItemDetailHeaderUiModel,
    val onPrimaryClick: PoiResultActionRunner,
    val onSecondaryClick: PoiDetailActionRunner,
    val onTertiaryClick: MapPoiActionRunner,
    val onPageSelected: PoiImageClickFunction,
    val onImageClick: () -> Unit,
) : BindingItem<TabPagerBinding>() {
    override fun getLayout(): Int = R.layout.tab_pager

    override fun bind(viewBinding: TabPagerBinding, position: Int) {
        with(viewBinding) {
            setItem(uiModel)
            // The mapping crosses names: thirdButton gets the tertiary listener, secondButton the
            // primary one and firstButton the secondary one.
            thirdButton.setOnClickListener(
                PoiDetailTertiaryClickListener(
                    item = this@DetailHeaderItem,
                ),
            )
            secondButton.setOnClickListener(
                PoiDetailPrimaryClickListener(
                    callbacks = this@DetailHeaderItem,
                ),
            )
            firstButton.setOnClickListener(
                PoiDetailSecondaryClickListener(
                    callbacks = this@DetailHeaderItem,
                ),
            )
            // A new adapter is built on every bind. A null URL list leaves the pager empty. Only
            // the item at index 5, the sixth and last kept, shows the show-all view. For example,
            // 8 URLs give items 0 to 5 with item 5 showing it, while 4 URLs give no show-all view.
            viewPager.adapter = FastAdapterImpl().apply {
                uiModel.detailImageUrlList?.take(MAX_IMAGES)?.forEachIndexed { index, url ->
                    add(
                        PoiDetailImageItem(
                            imageUrl = url,
                            shouldShowAllImageView = index == 5,
                            onImageClick = PoiDetailIndexedCallback(
                                callbacks = this@DetailHeaderItem,
                                index = index,
                            ),
                            onClickShowAllImage = onImageClick,
                        ),
                    )
                }
            }
            // attach must come after the adapter is set, because TabLayoutMediator throws if the
            // ViewPager2 has no adapter when attached.
            TabLayoutMediator(
                tabLayout,
                viewPager,
            ) { tab, _ -> tab.setIcon(R.drawable.poi_detail_image_dot) }.attach()
        }
    }

    /**
     * The non-null assertion throws if the inflated view is not a data binding layout.
     */
    override fun initializeViewBinding(view: View): TabPagerBinding = DataBindingUtil.bind<TabPagerBinding>(view)!!

    companion object {
        private const val MAX_IMAGES = 6
    }
}
