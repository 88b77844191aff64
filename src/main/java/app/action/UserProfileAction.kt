package app.action

import analytics.model.ProfileItem

/**
 * Webページから渡されたユーザープロファイルを計測に設定する
 *
 * @property profile 設定するプロファイル項目
 */
data class UserProfileAction(val profile: ProfileItem) : NavigationAction
