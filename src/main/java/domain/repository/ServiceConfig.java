/*
 * Gives a channel id, version name, and context-based status, enabled flag and info, with status
 * and info as raw ApiResult.
 */
package domain.repository;

import android.content.Context;

import app.activity.ApiResult;

public interface ServiceConfig {

    String getChannelId();

    ApiResult getStatus(Context context);

    Boolean isEnabled(Context context);

    String getVersionName();

    ApiResult getInfo(Context context);

}
