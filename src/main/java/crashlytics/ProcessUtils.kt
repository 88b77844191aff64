/*
 * Builds Crashlytics process-details records. One kind is built from a given name, pid and
 * importance, and is always marked as not the default process. The other is a list of the running
 * processes that share the app's uid, where a process is marked default when its name equals the
 * application's process name.
 */
package crashlytics

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails as ProcessInfo
import android.app.ActivityManager
import android.content.Context

object ProcessUtils {

    @JvmStatic
    fun createProcessInfo(processName: String, pid: Int, importance: Int = 0): ProcessInfo {
        val builder = ProcessInfo.builder()
        builder.setProcessName(processName)
        builder.setPid(pid)
        builder.setImportance(importance)
        builder.setDefaultProcess(false)
        return builder.build()
    }

    @JvmStatic
    fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = manager?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == uid }
            .map {
                val builder = ProcessInfo.builder()
                // A process with a null name aborts the whole call with NullPointerException
                // rather than being skipped.
                builder.setProcessName(it.processName ?: throw NullPointerException("Null processName"))
                builder.setPid(it.pid)
                builder.setImportance(it.importance)
                builder.setDefaultProcess(it.processName == defaultProcessName)
                builder.build()
            }
        return ArrayList(processes)
    }
}
