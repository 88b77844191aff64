/*
 * Keeps one static key-to-string table filled from JSON files. The bundled asset files named in
 * the shared path list are read first, then a downloaded resource file whose path the subclass
 * sets. Because the table and the path list are both static, every subclass shares them, and a
 * file read later overwrites any key an earlier file set. getValue returns "" for a key that is
 * missing or when no table is loaded.
 */
package com.lanretix.android.ast.client.resource;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanretix.android.ast.client.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseStrings
{
	private static JSONObject PARAMETERS = new JSONObject();

	static ArrayList<String> mJsonDefaultFilePath = new ArrayList<>();
	static String mJsonResourceFilePath;

	private void readDefaultParameters(final Context context)
	{
		AssetManager assets = context.getResources().getAssets();
		for (String path : mJsonDefaultFilePath)
		{
			try
			{
				JSONObject json = ResourceUtil.readJson(assets.open(path));
				if (json != null)
				{
					readJson(json);
				}
			}
			catch (IOException e)
			{
				LogUtil.printStackTrace(e);
				// While the map is null, getValue returns "" for every key; a later file starts a
				// new one.
				PARAMETERS = null;
			}
		}
	}

	private void readJson(final JSONObject json)
	{
		String key;
		if (PARAMETERS == null)
		{
			PARAMETERS = new JSONObject();
		}
		Iterator<String> iterator = json.keys();
		while (iterator.hasNext())
		{
			try
			{
				key = iterator.next();
				String value = json.getString(key);
				PARAMETERS.put(key, value);
			}
			catch (JSONException e)
			{
				LogUtil.printStackTrace(e);
			}
		}
	}

	private void readParametersFromResource()
	{
		ResourceManager manager = ResourceManager.getInstance(null);
		String filesAbsolutePath = manager.getFilesAbsolutePath();
		// The resource file is skipped when there is no files path or while the manager reports an
		// update in progress. Values already loaded from the assets or from earlier calls then
		// stay in effect.
		if (filesAbsolutePath == null)
		{
			return;
		}

		if (manager.isUpdating())
		{
			return;
		}

		// The subclass must set mJsonResourceFilePath here, because the next line reads it.
		setJsonResourceFilePath(filesAbsolutePath);
		JSONObject json = ResourceUtil.readJson(ResourceUtil.readFile(mJsonResourceFilePath));
		if (json != null)
		{
			readJson(json);
		}
	}

	public synchronized String getValue(final String key)
	{
		if (PARAMETERS == null)
		{
			return "";
		}

		String value = null;
		try
		{
			value = PARAMETERS.getString(key);
		}
		catch (JSONException e)
		{
			LogUtil.printStackTrace(e);
		}

		return value == null ? "" : value;
	}

	public abstract void setJsonResourceFilePath(String filePath);

	public synchronized void updateParameters(final Context context)
	{
		readDefaultParameters(context);
		readParametersFromResource();
	}
}
