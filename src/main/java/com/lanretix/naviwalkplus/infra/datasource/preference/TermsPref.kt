package com.lanretix.naviwalkplus.infra.datasource.preference

import app.service.DataSource
import storage.PreferenceBase

/**
 * Holds the terms version string as given, with no parsing or comparison.
 */
object TermsPref : PreferenceBase(), DataSource {
    /**
     * 利用規約のバージョン。
     */
    var termsVersion: String? by nullableStringPreference("terms_version")

    override val preferenceName: String = "terms_pref"

    override suspend fun lookup(version: String) {
        this.termsVersion = version
    }

    /**
     * Returns null until a version has been stored.
     */
    override fun readTermsVersion(): String? = termsVersion
}
