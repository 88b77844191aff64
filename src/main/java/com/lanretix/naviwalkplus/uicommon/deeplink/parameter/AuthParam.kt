package com.lanretix.naviwalkplus.uicommon.deeplink.parameter

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import app.serialization.LocalDateTimeSerializer
import java.time.LocalDateTime

/**
 * DeepLinkの認証情報
 *
 * @property authType 認証タイプ
 * @property expireDateTime 有効期限
 * @property inductionType 誘導タイプ
 * @property installedFrom インストール経由
 */
@Serializable
@Keep
data class AuthParam(
    val authType: String,
    @Serializable(LocalDateTimeSerializer::class)
    val expireDateTime: LocalDateTime,
    val inductionType: String,
    val installedFrom: String? = null
)
