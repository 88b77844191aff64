/*
 * Settings shared by the resource package: the timeouts and retry count passed to
 * ResourceUtil.downloadUrl, the result enum the tasks report, test and normal base URLs, the
 * relative directory layout under the app files path, and the names and JSON keys of the resource
 * files.
 */
package com.lanretix.android.ast.client.resource;

final class ResourceConstants
{
	static final int CONNECT_TIMEOUT = 2000;
	static final int READ_TIMEOUT = 2000;
	static final int RETRY_COUNT = 3;

	public enum ResourceResult
	{
		ERROR, SUCCESS,
	}

	public static final class URL
	{
		static final String BASE_TEST = "https://test.resources.example/aCore/normal/ver_10/resources";
		static final String BASE = "https://resources.example/aCore/normal/ver_10/resources";
		static final String ZIP = "zip";
	}

	public static final class AST_DIR
	{
		static final String ROOT = "ast";
		/**
		 * Each path builds on the one above it, so RESOURCE_STRING resolves to
		 * "ast/resource/resources/string", and renaming ROOT moves every directory.
		 */
		static final String RESOURCE_ROOT = ROOT + "/" + "resource";
		static final String RESOURCE_DOWNLOAD = RESOURCE_ROOT + "/" + "download";
		static final String RESOURCE_RESOURCES = RESOURCE_ROOT + "/" + "resources";
		static final String RESOURCE_STRING = RESOURCE_RESOURCES + "/" + "string";
	}

	public static final class RESOURCE
	{
		public static final class ZIP_FILE
		{
			static final String PREFIX = "resources_";
			static final String EXT = ".zip";
		}

		public static final class VERSION_FILE
		{
			static final String NAME = "version.json";
			/**
			 * ReadVersionJsonFromServerTask reads KEY_VERSION and KEY_PARENTS_LIST from the
			 * downloaded version JSON, so they must match the keys in that file.
			 */
			static final String KEY_VERSION = "resource_version";
			static final String KEY_RESOURCE_PATH = "resource_path";
			static final String KEY_PARENTS_LIST = "packages";
		}

		public static final class STRING_FILE
		{
			static final String ERROR = "error.json";
			static final String SETTINGS = "settings.json";
			static final String SMS_FORMAT = "smsformat.json";
		}
	}
}
