/*
 * Fetches a version JSON from a URL on one background thread and reads the resource version string
 * and the list of package names. It passes both to the callback on that thread. On any failure the
 * callback gets ERROR with a null version and a null list. execute can run only once per instance,
 * because it shuts the executor down right after submitting.
 */
package com.lanretix.android.ast.client.resource;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.resource.ResourceConstants.ResourceResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReadVersionJsonFromServerTask
{
	ExecutorService executorService = Executors.newSingleThreadExecutor();
	private ICallback mCallback;
	private ArrayList<String> mParentsList;
	private String mUrl;
	private String mVersion;

	public ReadVersionJsonFromServerTask(final String url, final ICallback callback)
	{
		mUrl = url;
		mCallback = callback;
	}

	private ResourceResult doInBackground()
	{
		ResourceResult result = ResourceResult.SUCCESS;

		InputStream inputStream = null;
		try
		{
			inputStream = ResourceUtil.downloadUrl(mUrl, ResourceConstants.CONNECT_TIMEOUT, ResourceConstants.READ_TIMEOUT, ResourceConstants.RETRY_COUNT);

			JSONObject json = ResourceUtil.readJson(inputStream);
			// Returning early here still runs the finally block, which closes the stream.
			if (json == null)
			{
				return ResourceResult.ERROR;
			}

			// If either key is missing or has the wrong type, a JSONException makes the whole read
			// ERROR, even if mVersion was already set.
			mVersion = json.getString(ResourceConstants.RESOURCE.VERSION_FILE.KEY_VERSION);
			JSONArray jsonarray = json.getJSONArray(ResourceConstants.RESOURCE.VERSION_FILE.KEY_PARENTS_LIST);
			mParentsList = new ArrayList<>();
			for (int i = 0; i < jsonarray.length(); i++)
			{
				mParentsList.add(jsonarray.getString(i));
			}
		}
		catch (IOException | JSONException e)
		{
			result = ResourceResult.ERROR;
			LogUtil.printStackTrace(e);
		}
		finally
		{
			Util.closeQuietly(inputStream);
		}

		return result;
	}

	public void execute()
	{
		executorService.execute(new Runnable()
		{
			@Override
			public void run()
			{
				ResourceResult result = doInBackground();
				// With no callback, the work still runs and its result is discarded.
				if (mCallback == null)
				{
					return;
				}

				if (result != ResourceResult.SUCCESS)
				{
					mCallback.onResult(ResourceResult.ERROR, null, null);
				}
				else
				{
					mCallback.onResult(ResourceResult.SUCCESS, mVersion, mParentsList);
				}
			}
		});
		executorService.shutdown();
	}

	public interface ICallback
	{
		void onResult(final ResourceResult result, final String version, final ArrayList<String> parentsList);
	}
}
