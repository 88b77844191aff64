/*
 * Stores the terms-of-use version in the terms_pref Kotpref file; lookup overwrites it, and
 * readTermsVersion returns it, or null until a version is written.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import app.service.DataSource
import com.chibatching.kotpref.KotprefModel

object TermsPref : KotprefModel(), DataSource {
    /**
     * 利用規約のバージョン。
     */
    var termsVersion: String? by nullableStringPref(key = "terms_version")

    override val kotprefName: String = "terms_pref"

    override suspend fun lookup(version: String) {
        this.termsVersion = version
    }

    override fun readTermsVersion(): String? = termsVersion
}
