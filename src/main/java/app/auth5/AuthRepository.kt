/*
 * Runs authentication: it fetches auth info, turns it into a member type that is stored in the
 * user repository, and emits each outcome on resultFlow paired with the event that triggered it.
 * authenticate is the usual entry point. It goes to authContents when a token is held, or to
 * authContentsWithFetchingAuOneToken, which signs in, saves the token and then calls authContents.
 * An expired session clears the token and re-enters sign-in, so the two methods call each other
 * until the retry count reaches 3. Other methods refresh, migrate or reset the stored token state.
 */
package app.auth5

import app.activity.ActivityProvider
import app.activity.ApiResult
import app.activity.LoginError
import app.auth.AuthEvent
import app.auth.AuthResult
import app.auth.AuthState
import auth2.AuthRepository as AuLoginDataSource
import auth2.AuthInfoFetcher
import auth2.AuthSession
import auth2.ServiceLocator
import app.memberstatus.AuthTrigger
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import domain.repository.DataLoader
import domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Repository
 */
class AuthRepository (
  private val auLoginDataSource: AuLoginDataSource,
  private val authDataSource: AuthInfoFetcher,
  private val authTokenStoreDataSource: AuthSession,
  private val authResponseHeaderDataSource: ServiceLocator,
  val authStatusDataSource: DataLoader,
  private val memberStateDataSource: UserRepository
) : AuthDataSources {

  /**
   * Created with default arguments, so it has no replay or buffer: emit suspends until every
   * active collector takes the pair, and a pair emitted while nobody collects is lost.
   */
  val resultFlow: MutableSharedFlow<Pair<AuthEvent, ApiResult<*>>> = MutableSharedFlow()

  /**
   * 認証情報を取得
   *
   * @param authEvent
   * @param retry
   */
  suspend fun authContents(authEvent: AuthEvent, activityProvider: ActivityProvider, retry: Int) {
    when (val r = authDataSource.fetchAuthInfo()) {
      is ApiResult.SuccessResult -> {
        val isLogin = authTokenStoreDataSource.isLoggedIn()
        // The contract depends on both the fetched auth info and whether a token is currently
        // held.
        val newContract = MemberType.fromAuthInfo(r.data, isLogin)
        memberStateDataSource.changeMemberType(newContract, AuthTrigger.NORMAL_AUTH)
        resultFlow.emit(authEvent to ApiResult.SuccessResult(AuthResult(newContract), null))
      }

      is ApiResult.ErrorResult -> {
        // The safe cast sends any error that is not a session error to the else branch, which
        // emits it unchanged.
        when ((r.exception as? LoginError.Session)) {
          is LoginError.Session.Expired -> {
            // セッション切れは最大3回までトークンを取り直して再試行する
            if (retry < 3) {
              authTokenStoreDataSource.clearToken()
              // Trace from authenticate: expirations seen at retry 0, 1 and 2 each trigger a new
              // sign-in with retry raised by one, and an expiration at retry 3 emits the error.
              // firstLogin is true here, unlike the no-token path in authenticate.
              authContentsWithFetchingAuOneToken(
                authEvent = authEvent,
                activityProvider = activityProvider,
                firstLogin = true,
                retry = retry + 1
              )
            } else {
              resultFlow.emit(authEvent to r)
            }
          }

          else -> {
            resultFlow.emit(authEvent to r)
          }
        }
      }
    }
  }

  /**
   * 認証情報が取得できなかった場合はAuTokenを取得して認証情報を取得
   * その場合において、ユーザ状態を未認証とする
   *
   * @param authEvent
   * @param firstLogin
   * @param retry
   */
  suspend fun authContentsWithFetchingAuOneToken(
    authEvent: AuthEvent,
    activityProvider: ActivityProvider,
    firstLogin: Boolean,
    retry: Int
  ) {
    val getTokenResult = auLoginDataSource.signIn(activityProvider, firstLogin)
    if (getTokenResult is ApiResult.SuccessResult) {
      authTokenStoreDataSource.saveToken(getTokenResult.data)
      // retry is passed through unchanged, so the count carried in from authContents keeps growing
      // across recursive calls.
      authContents(authEvent = authEvent, activityProvider = activityProvider, retry = retry)
    } else if (getTokenResult is ApiResult.ErrorResult) {
      val loginError = getTokenResult.exception as? LoginError.LoginFailure
      // A null loginError, meaning the error is not a LoginFailure, compares unequal and falls to
      // the else branch.
      if (loginError?.reason == LoginError.LoginFailure.LoginFailureReason.LOLA_ERR_NEED_DELETE_DATA) {
        // AP削除要求の場合はtokenを削除してから再度認証を許可する
        authTokenStoreDataSource.clearToken()
        // The call below re-enters authenticate, which starts again with retry 0 in both of its
        // branches.
        auLoginDataSource.getAuthState()
        // 再度認証中に戻す
        authenticate(authEvent = authEvent, activityProvider = activityProvider, entry = false)
      } else {
        // tokenがが取得できなかった場合は未認証とする
        resultFlow.emit(authEvent to getTokenResult)
        // The error is emitted before the member type becomes NON_MEMBER, so collectors see the
        // error while the previous type is still stored.
        memberStateDataSource.changeMemberType(MemberType.NON_MEMBER, AuthTrigger.NORMAL_AUTH)
      }
    }
  }

  /**
   * entry true means the IDP path: getAuthState, then authContents with retry 0, without the token
   * check.
   */
  suspend fun authenticate(
    authEvent: AuthEvent,
    activityProvider: ActivityProvider,
    entry: Boolean
  ) {
    // DB上のtokenを使って認証を実施する場合
    if (!entry) {
      // トークンがあることを一度確認し
      if (authTokenStoreDataSource.isLoggedIn()) {
        // トークンが失効していることがあるため認証をかける
        // それで失敗したら、トークン再取得ルートへ
        authContents(authEvent = authEvent, activityProvider = activityProvider, retry = 0)
      } else {
        // No stored token: sign in with firstLogin false, starting the retry count at 0.
        authContentsWithFetchingAuOneToken(
          authEvent = authEvent,
          activityProvider = activityProvider,
          firstLogin = false,
          retry = 0
        )
      }
    } else {
      // IDPを使用してtokenを取得し、認証をかける場合
      auLoginDataSource.getAuthState()
      authContents(authEvent = authEvent, activityProvider = activityProvider, retry = 0)
    }
  }

  /**
   * Uses refreshToken instead of signIn, and errors are returned exactly as received.
   */
  suspend fun migrateASTaCoreToLola(activityProvider: ActivityProvider): ApiResult<Unit> {
    return when (val result = auLoginDataSource.refreshToken(activityProvider)) {
      is ApiResult.SuccessResult -> {
        authTokenStoreDataSource.saveToken(result.data)
        // The token itself is stored, not returned; only the call tag is kept.
        ApiResult.SuccessResult(Unit, result.callTag)
      }

      is ApiResult.ErrorResult -> {
        result
      }
    }
  }

  /**
   * Nothing is emitted on resultFlow and the member type is not changed, whether the call succeeds
   * or fails.
   */
  suspend fun refreshToken(activityProvider: ActivityProvider) {
    when (val result = auLoginDataSource.signIn(activityProvider, true)) {
      is ApiResult.SuccessResult -> {
        authTokenStoreDataSource.saveToken(result.data)
      }

      is ApiResult.ErrorResult -> {}
    }
  }

  /**
   * Order: clear the token, call the header data source, set NON_MEMBER, then return
   * getAuthState's result as this method's result.
   */
  suspend fun resetAuthData(): ApiResult<Unit> {
    authTokenStoreDataSource.clearToken()
    authResponseHeaderDataSource.getSearchRepository()
    memberStateDataSource.changeMemberType(MemberType.NON_MEMBER, AuthTrigger.NORMAL_AUTH)
    return auLoginDataSource.getAuthState()
  }

  suspend fun updateAuthStatus(state: AuthState) {
    authStatusDataSource.observeData(state)
  }

  /**
   * Both store accessors return this same instance.
   */
  override fun getLocalStore(): AuthRepository = this

  override fun getRemoteStore(): AuthRepository = this

  companion object
}
