// Stand-in for play-services-fitness (Google Fit), which no registry serves: the data types and
// access an app asks Google sign-in for.
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(private val access: Map<DataType, Int>) : GoogleSignInOptionsExtension {

    override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

    override fun toBundle(): Bundle = Bundle()

    override fun getImpliedScopes(): List<Scope> = access.map { (type, mode) ->
        Scope("https://www.googleapis.com/auth/fitness.${type.scopeName}.${if (mode == ACCESS_WRITE) "write" else "read"}")
    }

    class Builder internal constructor() {
        private val access = LinkedHashMap<DataType, Int>()

        /**
         * Google Fit rejects access types other than read or write; this stub stores any, and
         * getImpliedScopes treats non-write values as read.
         */
        fun addDataType(dataType: DataType, accessType: Int): Builder = apply { access[dataType] = accessType }

        fun build() = FitnessOptions(LinkedHashMap(access))
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder() = Builder()
    }
}
