/*
 * Singleton that loads error message strings. Its static block adds two bundled asset files to the
 * shared default path list, and setJsonResourceFilePath points the downloaded file at error.json
 * in the string resource directory. init loads both.
 */
package com.lanretix.android.ast.client.resource;

import android.content.Context;

public class ErrorStrings extends BaseStrings
{
	private static final String DEFAULT_FILE_PATH = "com.lanretix.android.ast.error.json";
	private static final String DEFAULT_ALML_FILE_PATH = "com.lanretix.android.ast.alml.error.json";
	private static ErrorStrings ownInstance;

	static
	{
		ownInstance = new ErrorStrings();

		mJsonDefaultFilePath.add(DEFAULT_FILE_PATH);
		mJsonDefaultFilePath.add(DEFAULT_ALML_FILE_PATH);
	}

	private ErrorStrings()
	{
		/* none */
	}

	public static synchronized ErrorStrings getInstance()
	{
		return ownInstance;
	}

	public void init(final Context context)
	{
		updateParameters(context);
	}

	@Override
	public void setJsonResourceFilePath(final String filePath)
	{
		// For example, a files path of "/f" gives "/f/ast/resource/resources/string/error.json".
		mJsonResourceFilePath = filePath + ("/" + ResourceConstants.AST_DIR.RESOURCE_STRING + "/" + ResourceConstants.RESOURCE.STRING_FILE.ERROR);
	}
}
