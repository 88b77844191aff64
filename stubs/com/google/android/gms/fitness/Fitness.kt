// Stand-in for play-services-fitness (Google Fit), which no registry serves: there is no Google
// Fit here, so the clients record nothing and every read finds no data.
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Subscription
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Fitness {
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount): HistoryClient = HistoryClient()

    @JvmStatic
    fun getRecordingClient(context: Context, account: GoogleSignInAccount): RecordingClient = RecordingClient()
}

class HistoryClient internal constructor() {
    /** No data: the response has no buckets. */
    fun readData(request: DataReadRequest): Task<DataReadResponse> = Tasks.forResult(DataReadResponse(emptyList()))
}

class RecordingClient internal constructor() {
    private val subscriptions = mutableListOf<Subscription>()

    fun listSubscriptions(): Task<List<Subscription>> = Tasks.forResult(synchronized(subscriptions) { subscriptions.toList() })

    fun subscribe(dataType: DataType): Task<Void?> {
        synchronized(subscriptions) {
            if (subscriptions.none { it.dataType == dataType }) subscriptions += Subscription(dataType)
        }
        return Tasks.forResult(null)
    }
}
