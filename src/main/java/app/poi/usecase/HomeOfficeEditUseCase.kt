/*
 * Edits the home and office registrations. It can delete one, register one at the current map
 * center, move the map to the current location, or show a chosen entry as a marker. Registering is
 * a two-step chain: the map-center coordinate is reverse-resolved to an address first, and only a
 * successful result triggers the home/office search. A resolution error goes to a local channel,
 * which observeHomeOfficeState merges with the repository's search flow. The map dependencies are
 * kept under wider interface types and cast back to MapOperator or MarkerPresenter at each use.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import app.flow5.Callback
import app.flow5.MapOperator
import app.flow5.MarkerPresenter
import app.flow5.OverlayHost
import app.navigation.model.AddressSearchRepositoryImplProvider
import app.navigation.model.HomeOfficeRepositoryProvider
import app.positioning.PositioningSources
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import context.MarkerData
import context.MarkerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext

/**
 * Home/Office の編集操作を担うUseCase。
 * * 登録・削除・地図中心での座標登録の実行と、
 * その結果のApiResultのViewModel側への公開（中継）を担当します。
 */
class HomeOfficeEditUseCase(
    mapState: MarkerPresenter,
    locationState: MapOperator,
    private val positioningOperator: PositioningSources,
    private val homeOfficeRepository: HomeOfficeRepositoryProvider,
    private val addressSearchRepository: AddressSearchRepositoryImplProvider,
    private val dispatcher: CoroutineDispatcher
) : SpotPair {

    /**
     * This is stored as OverlayHost but always comes from the MarkerPresenter parameter, so the
     * cast in selectHomeOffice cannot fail.
     */
    private val mapState: OverlayHost = mapState
    /**
     * Like mapState, this always holds the MapOperator passed in, which makes the MapOperator
     * casts below hold.
     */
    private val locationState: Callback = locationState

    /**
     * It has no replay and no extra buffer, so an error emitted while nothing collects
     * observeHomeOfficeState is dropped. While collectors exist, emit suspends until they receive
     * it.
     */
    private val localChannel = MutableSharedFlow<ApiResult<*>>()

    override fun secondary() = this

    override fun primary() = this

    /**
     * 登録失敗などの単発イベントと、保持している現在の自宅/会社状態を一つのFlowに統合
     */
    fun observeHomeOfficeState(): Flow<ApiResult<*>> = merge(
        homeOfficeRepository.first.searchFlow.asSharedFlow(),
        localChannel
    )

    /**
     * Home/Office の更新結果を ApiResult で流す Flow を返します。
     */
    fun observeHomeOffices() : Flow<ApiResult<Unit>> = homeOfficeRepository.first.deleteFlow.asSharedFlow()

    // ==========================================
    // I/O & Modification Actions
    // ==========================================

    /**
     * 指定された行き先の登録を解除・削除する
     */
    suspend fun deleteHomeOffice(type: HomeOfficeType) {
        // The delete runs on the injected dispatcher, and nothing comes back to the caller.
        withContext(dispatcher) { homeOfficeRepository.second.delete(type) }
    }

    /**
     * 現在の地図中心位置に合わせて、Home または Office の座標・住所情報を登録・更新する
     */
    suspend fun registerMapCenter(
        editor: TextValue.ResourceText,
        homeOfficeType: HomeOfficeType,
        scope: CoroutineScope
    ) {
        // The center is read once, up front, so the reverse lookup and the later search use the
        // same coordinate even if the map moves in between.
        val coordinate = (locationState as MapOperator).getCenterCoordinate()

        // 住所解決の結果を1件だけ受け取るフロー
        addressSearchRepository.first.addressFlow.asSharedFlow()
            .take(1)
            .onEach { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        // A success only triggers the search with the captured coordinate. The
                        // resolved address carried in result is not read here.
                        homeOfficeRepository.second.search(editor, homeOfficeType, coordinate)
                    }
                    is ApiResult.ErrorResult -> {
                        // Errors are re-emitted locally so they appear on observeHomeOfficeState.
                        // Any other result kind matches no branch and is ignored, but take(1)
                        // still counts it.
                        localChannel.emit(result)
                    }
                }
            }.launchIn(scope)

        // 解決依頼を実行
        withContext(dispatcher) {
            // The one-shot collector above is launched in scope before this request is issued.
            // After its first result of any kind, it stops.
            addressSearchRepository.second.fetchAddress(coordinate, Placeholder())
        }
    }

    /**
     * 地図中心を現在地にシフトさせる
     */
    suspend fun setMapCenterToCurrentLocation(){

            // When dataOrNull gives null, the let block is skipped and the map stays where it is.
            positioningOperator.primary.fetchLastLocation()
                .dataOrNull
                ?.let { loc ->
                    (locationState as MapOperator).moveToCoordinate(loc.coordinate, false)
                }

    }

    /**
     * 選択された自宅・会社へ地図を移動し、そのマーカーをマップに追加する
     */
    fun selectHomeOffice(homeOffice: HomeOfficePoi){

            (locationState as MapOperator).moveToCoordinate(homeOffice.poi.coord, false)

            // This cast is the counterpart of the one on locationState, and both rely on the
            // constructor's parameter types.
            val markerPresenter = mapState as MarkerPresenter
            // Each call builds exactly one marker, for the selected entry.
            val markers = listOf(
                MarkerView.create(markerPresenter.context, MarkerData.HomeOfficeMarkerData(homeOffice))
            )
            // updateMarkers always receives a one-element list here.
            markerPresenter.mapViewCore.updateMarkers(markers)

    }
}
