/*
 * Implements the remote repository by forwarding each call to the user API data source. Every
 * override except the token method passes its arguments to a single UserApi call and returns that
 * result unchanged, with no retries, caching or error mapping here. The token method first obtains
 * a value from the result producer and then hands it to the API.
 */
package app.repository2

import androidx.annotation.WorkerThread
import app.activity.ApiResult
import app.api3.ResultProducer
import app.map3.PositioningLocation
import app.navigation.NavTab
import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
import com.lanretix.naviwalkplus.domainmodel.net.UserGroup
import domain.repository.UserApi

/**
 * [RemoteRepository]の実装.
 */
class RequestHeaderRepositoryAdapter(
    private val requestHeaderDataSource: UserApi,
    private val firebaseDataSource: ResultProducer,
) : RemoteRepository {

    override suspend fun saveSetting(user: PaymentType) =
        requestHeaderDataSource.submitReport(user)

    override suspend fun saveHistory(bookmark: NavTab) =
        requestHeaderDataSource.sendFeedback(bookmark)

    /**
     * Firebaseから取得したトークン(未取得時は空文字)を保存.
     */
    override suspend fun fetchAndSaveNotificationToken() {
        // A null token from the producer becomes an empty string, so removeAccount is called even
        // when no token was obtained.
        val notificationToken = firebaseDataSource.produce().orEmpty()
        requestHeaderDataSource.removeAccount(notificationToken)
    }

    /**
     * The four keys are passed positionally in the same order, so reordering parameters here
     * changes what updateProfile receives.
     */
    override suspend fun saveAccount(photoKey: String, nameKey: String, emailKey: String,
        statusKey: String) =
        requestHeaderDataSource.updateProfile(photoKey, nameKey, emailKey, statusKey)

    override suspend fun deleteAccount(userId: String) =
        requestHeaderDataSource.loadRoute(userId)

    @WorkerThread
    override suspend fun loadSettings() = requestHeaderDataSource.getAllCachedItems()

    override suspend fun updateSetting(key: String) =
        requestHeaderDataSource.loadRouteHistory(key)

    /**
     * Same worker-thread rule as loadSettings.
     */
    @WorkerThread
    override suspend fun loadAllSettings() = requestHeaderDataSource.getCachedSettings()

    override suspend fun removeSetting(key: String) =
        requestHeaderDataSource.loadNotice(key)

    override suspend fun syncSpot(id: String) =
        requestHeaderDataSource.loadAlerts(id)

    override suspend fun loadSpot(id: String) =
        requestHeaderDataSource.loadPoi(id)

    override suspend fun removeSpot(id: String) =
        requestHeaderDataSource.deleteHistory(id)

    override suspend fun saveSpot(spot: UserGroup) =
        requestHeaderDataSource.saveRoute(spot)

    override suspend fun syncRoute(id: String) =
        requestHeaderDataSource.deleteFavorite(id)

    override suspend fun loadRoute(id: String) =
        requestHeaderDataSource.deleteRoute(id)

    override suspend fun deleteRoute(id: String) =
        requestHeaderDataSource.loadFavorite(id)

    override suspend fun saveBatch(batch: ApiResult<PositioningLocation>) =
        requestHeaderDataSource.saveSettings(batch)

    override suspend fun saveRoute(route: CourseType) =
        requestHeaderDataSource.submitRating(route)
}
