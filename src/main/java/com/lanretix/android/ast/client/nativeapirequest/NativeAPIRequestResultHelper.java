/*
 * Builds the result maps returned to the web side from three kinds of outcome: a worker's internal
 * result, a JS result code with an optional message, and an AST Core result. Every map holds the
 * keys "code" and "message". Overloads that take extra parameters build that base map first and
 * then add the extras, so an extra with either key replaces the base value. AST Core codes pass
 * through convertResultCode and getResultMessage, and isAstCoreFatalError reuses
 * convertResultCode.
 */
package com.lanretix.android.ast.client.nativeapirequest;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.login.LoginManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class NativeAPIRequestResultHelper
{
	private static final String KEY_CODE = "code";
	private static final String KEY_MESSAGE = "message";

	/** 処理成功時のメッセージ */
	private static final String SUCCESS = "OK";

	/** 処理失敗時のメッセージ */
	private static final String FAILED = "NG";

	/**
	 * 共通の処理結果を作成する.
	 *
	 * @param result NativeAPIRequestWorkerの処理結果
	 * @return 実行結果
	 */
	public static Map<String, String> createResult(final NativeAPIRequestWorker.InternalResult result)
	{
		final Map<String, String> ret = new HashMap<String, String>();
		String code;
		String msg;

		// Only SUCCESS gives the success code and "OK"; every other InternalResult becomes UNKNOWN
		// and "NG".
		if (result.equals(NativeAPIRequestWorker.InternalResult.SUCCESS))
		{
			code = NativeAPIRequestJsResultCode.SUCCESS.getStringCode();
			msg = SUCCESS;
		}
		else
		{
			code = NativeAPIRequestJsResultCode.UNKNOWN.getStringCode();
			msg = FAILED;
		}

		ret.put(KEY_CODE, code);
		ret.put(KEY_MESSAGE, msg);
		return ret;
	}

	/**
	 * Web側へ返す共通の処理結果を作成する.
	 *
	 * @param result Web側へ返す共通JS側戻り値の処理結果
	 * @param msg 結果を説明したメッセージ
	 * @return 実行結果
	 */
	public static Map<String, String> createResult(final NativeAPIRequestJsResultCode result, final String msg)
	{
		LogUtil.e("#debug#", "NativeAPIRequestResultHelper.createResult() --------------------------------------------------");
		LogUtil.e("#debug#", "NativeAPIRequestResultHelper.createResult()  #-- result = " + result.getCode() + " : " + result);
		LogUtil.e("#debug#", "NativeAPIRequestResultHelper.createResult() --------------------------------------------------");

		final Map<String, String> ret = new HashMap<String, String>();

		// The code string comes from getCode() here, not from getStringCode() as the other
		// overloads use.
		ret.put(KEY_CODE, String.valueOf(result.getCode()));

		// A non-null msg is kept even for SUCCESS; only a null msg falls back to "OK" for SUCCESS
		// and "NG" for every other code.
		if (msg == null && result.equals(NativeAPIRequestJsResultCode.SUCCESS))
		{
			ret.put(KEY_MESSAGE, SUCCESS);
		}
		else if (msg == null)
		{
			ret.put(KEY_MESSAGE, FAILED);
		}
		else
		{
			ret.put(KEY_MESSAGE, msg);
		}

		return ret;
	}

	/**
	 * Web側へ返す共通の処理結果を作成する.
	 *
	 * @param result Web側へ返す共通JS側戻り値の処理結果
	 * @param msg 結果を説明したメッセージ
	 * @param optional 追加のパラメータ
	 * @return 実行結果
	 */
	public static Map<String, String> createResult(final NativeAPIRequestJsResultCode result, final String msg, final String[][] optional)
	{
		return append(createResult(result, msg), optional);
	}

	/**
	 * Web側へ返す共通の処理結果を作成する.
	 *
	 * @param result AST Coreの処理結果
	 * @return 実行結果
	 */
	public static Map<String, String> createResult(final aSTCoreResult result)
	{
		final Map<String, String> ret = new HashMap<String, String>();
		ret.put(KEY_CODE, convertResultCode(result));
		ret.put(KEY_MESSAGE, getResultMessage(result));
		return ret;
	}

	/**
	 * Web側へ返す共通の処理結果を作成する.
	 *
	 * @param result AST Coreの処理結果
	 * @param optional 追加のパラメータ
	 * @return 実行結果
	 */
	public static Map<String, String> createResult(final aSTCoreResult result, final String[][] optional)
	{
		return append(createResult(result), optional);
	}

	/**
	 * Web側へ返す共通の処理結果を作成する.
	 *
	 * @param result AST Coreの処理結果
	 * @param optional 追加のパラメータ
	 * @return 実行結果
	 */
	public static String createResult(final aSTCoreResult result, final Map<String, Object> optional)
	{
		final Map<String, Object> obj = new HashMap<String, Object>();

		// 処理結果を詰めなおす
		final Set<Entry<String, String>> erTokenResult = createResult(result).entrySet();
		for (Entry<String, String> tmpResult : erTokenResult)
		{
			obj.put(tmpResult.getKey(), tmpResult.getValue());
		}

		// 追加データを詰めなおす
		final Set<Entry<String, Object>> erOptional = optional.entrySet();
		for (Entry<String, Object> tmpOptional : erOptional)
		{
			obj.put(tmpOptional.getKey(), tmpOptional.getValue());
		}

		return new JSONObject(obj).toString();
	}

	/**
	 * Changes and returns source itself. Each inner array gives the key at index 0 and the value
	 * at index 1, so it needs at least two elements. A later pair overwrites an earlier one with
	 * the same key, and a null or empty optional leaves source unchanged.
	 */
	private static Map<String, String> append(final Map<String, String> source, final String[][] optional)
	{
		if ((optional != null) && (optional.length > 0))
		{
			for (String[] obj : optional)
			{
				source.put(obj[0], obj[1]);
			}
		}
		return source;
	}

	/**
	 * Code 0 gives SUCCESS and 14 gives PASSWORD_UNSETTING. For 27 the core's detail code is
	 * passed through as the code string. Every other value, listed or not (for example 16 or 20),
	 * falls to UNKNOWN.
	 */
	private static String convertResultCode(final aSTCoreResult result)
	{
		LogUtil.e("#debug#", "NativeAPIRequestResultHelper.convertResultCode() --------------------------------------------------");
		LogUtil.e("#debug#", "NativeAPIRequestResultHelper.convertResultCode()  #-- result = " + LoginManager.getResult(result));
		LogUtil.e("#debug#", "NativeAPIRequestResultHelper.convertResultCode() --------------------------------------------------");

		switch (result.getCode())
		{
			// 正常終了
			case 0:
				return NativeAPIRequestJsResultCode.SUCCESS.getStringCode();

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 15:
				return NativeAPIRequestJsResultCode.UNKNOWN.getStringCode();

			// 未登録
			case 14:
				return NativeAPIRequestJsResultCode.PASSWORD_UNSETTING.getStringCode();

			case 17:
			case 18:
			case 19:
				return NativeAPIRequestJsResultCode.UNKNOWN.getStringCode();

			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 28:
				return NativeAPIRequestJsResultCode.UNKNOWN.getStringCode();

			// サーバー通信エラーの結果使用するメソッドによりサーバーエラーコードを返す
			case 27:
				// For example, a detail code of 500 is returned as "500" rather than as a JS
				// result code.
				return String.valueOf(result.getDetailCode());

			case 1000:
			case 1001:
			case 1002:
				return NativeAPIRequestJsResultCode.UNKNOWN.getStringCode();
		}

		return NativeAPIRequestJsResultCode.UNKNOWN.getStringCode();
	}

	/**
	 * Code 0 gives "OK" and the listed failure codes give "NG". Code 27 and any code not listed,
	 * such as 16 or 1000 to 1002, return the core's description instead.
	 */
	private static String getResultMessage(final aSTCoreResult result)
	{
		if (result.getCode() == 0)
		{
			return SUCCESS;
		}

		switch (result.getCode())
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 28:
			{
				return FAILED;
			}
			// サーバー通信エラーの結果使用するメソッドによりサーバーエラーコードを返す
			case 27:
			{
				return result.getDescription();
			}
		}

		return result.getDescription();
	}

	/**
	 * AST Coreからの戻り値より致命的な障害発生であるか判定します.
	 *
	 * @param result AST Coreの処理結果
	 * @return true :致命的な障害
	 *         false:致命的な障害以外
	 */
	public static boolean isAstCoreFatalError(final aSTCoreResult result)
	{
		// Traced cases: null gives false. Code 27 gives false even when its detail code equals
		// UNKNOWN's string. Codes 0 and 14 give false because they convert to SUCCESS and
		// PASSWORD_UNSETTING. Any other code converts to UNKNOWN and gives true.
		if (result != null)
		{
			if (result.getCode() == 27)
			{
				return false;
			}

			if (convertResultCode(result).equals(NativeAPIRequestJsResultCode.UNKNOWN.getStringCode()))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * MapをJSON文字列に変換する.
	 *
	 * @param jsonObject 変換するMap
	 * @return json string
	 */
	public static String toJson(final Map<String, String> jsonObject)
	{
		return new JSONObject(jsonObject).toString();
	}
}
