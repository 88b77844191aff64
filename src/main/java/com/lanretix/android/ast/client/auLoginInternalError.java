/*
 * Maps internal login result codes to auIdLogin.ASTResult objects that carry a category number, a
 * user-facing message, a diagnostic description and a message id. Callers pass either a raw int
 * code, which ResultCode.toEnum converts, or a ResultCode directly. A null or unknown code yields
 * a fixed result with category 3 and UNKNOWN in every text field. The user-facing text is looked
 * up in ErrorStrings under a key built from the message id. Only constants whose category is 1
 * carry that text, and they fall back to DEFAULT_ERROR_MESSAGE when it fails the validity check.
 */
package com.lanretix.android.ast.client;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.resource.ErrorStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class auLoginInternalError {

	private static final String UNKNOWN =                     "UNKNOWN";

	// 通常
	private static final String AST7000 =                     "AST7000";
	/**
	 * The four characters after the AST prefix of each id select the ErrorStrings key, so every id
	 * must keep the shape of AST followed by four digits.
	 */
	private static final String AST7001 =                     "AST7001";
	private static final String AST7009 =                     "AST7009";

	private static final String AST7110 =                     "AST7110";

	private static final String AST7211 =                     "AST7211";
	private static final String AST7212 =                     "AST7212";

	private static final String AST9041 =                     "AST9041";
	private static final String AST9042 =                     "AST9042";
	private static final String AST9043 =                     "AST9043";
	private static final String AST9045 =                     "AST9045";
	private static final String AST9046 =                     "AST9046";
	private static final String AST9048 =                     "AST9048";
	private static final String AST9049 =                     "AST9049";
	private static final String AST9040 =                     "AST9040";
	private static final String AST9054 =                     "AST9054";
	private static final String AST9060 =                     "AST9060";
	private static final String AST9061 =                     "AST9061";
	private static final String AST9091 =                     "AST9091";
	private static final String AST9093 =                     "AST9093";
	private static final String AST9098 =                     "AST9098";

	// 接続エラー
	private static final String AST9001 =                     "AST9001";

	private static final String AST9003 =                     "AST9003";

	// 認証失敗
	private static final String AST9004 =                     "AST9004";

	// アップデート中のエラーコード
	private static final String AST9005 =                     "AST9005";

	// バージョンアップリクエスト
	private static final String AST9006 =                     "AST9006";

	// 不正アクセス
	private static final String AST9007 =                     "AST9007";

	private static final String AST9056 =                     "AST9056";

	private static final String AST9057 =                     "AST9057";

	private static final String AST9009 =                     "AST9009";

	private static final String AST7011 =                     "AST7011";

	private static final String AST7111 =                     "AST7111";

	private static final String AST7112 =                     "AST7112";

	private static final String AST7113 =                     "AST7113";

	private static final String AST7114 =                     "AST7114";

	private static final String AST7115 =                     "AST7115";

	private static final String AST7116 =                     "AST7116";

	private static final String AST7117 =                     "AST7117";

	private static final String AST7118 =                     "AST7118";

	private static final String AST9002 =                     "AST9002";

	private static final String AST9008 =                     "AST9008";

	private static final String AST7119 =                     "AST7119";

	private static final String AST7120 =                     "AST7120";

	private static final String AST7121 =                     "AST7121";

	private static final String AST7122 =                     "AST7122";

	private static final String AST7123 =                     "AST7123";

	private static final String AST9090 =                     "AST9090";

	private static final String AST9092 =                     "AST9092";

	private static final String AST9099 =                     "AST9099";

	private static final String AST7131 =                     "AST7131";

	private static final String AST7132 =                     "AST7132";

	private static final String AST7141 =                     "AST7141";

	private static final String AST7151 =                     "AST7151";

	private static final String AST7152 =                     "AST7152";

	private static final String AST7153 =                     "AST7153";

	private static final String AST7161 =                     "AST7161";

	private static final String AST7162 =                     "AST7162";

	private static final String AST7171 =                     "AST7171";

	private static final String AST7172 =                     "AST7172";

	private static final String AST7181 =                     "AST7181";
	/**
	 * Used as the user-facing text when a category-1 result would otherwise carry text that fails
	 * Util.isStringValid; the AST7900 in it belongs to no ResultCode constant.
	 */
	private static final String DEFAULT_ERROR_MESSAGE =       "エラーが発生しました。(AST7900)";
	private static final String AST7154 =                     "AST7154";

	private static final String AST7155 =                     "AST7155";
	private static final String AST7191 =                     "AST7191";

	/**
	 * Here the caller supplies the user-facing text as errorCountry, and it replaces the looked-up
	 * ErrorStrings message only for category 1. The description still embeds the looked-up
	 * message, followed by message or, if that is null or empty, the constant's toString.
	 */
	public static auIdLogin.ASTResult createASTResult(ResultCode resultCode, String errorCountry, String message) {
		if(resultCode != null) {
			return createResult(resultCode, isDisplayMessage(resultCode) ? errorCountry : "", createDisplayDescription(resultCode, createDisplayMessage(resultCode), message));
		} else {
			// The null code fallback sets category 3 and UNKNOWN in the text, description and
			// message id.
			return new auIdLogin.ASTResult(3, "UNKNOWN", "UNKNOWN", "UNKNOWN");
		}
	}

	/**
	 * Shorthand for the int variant with an empty additional message, which the description
	 * replaces with the constant's toString.
	 */
	public static auIdLogin.ASTResult createASTResult(int code) {
		return createASTResult(code, "");
	}

	public static auIdLogin.ASTResult createASTResult(int code, String message) {

		// toEnum returns null for a code no constant declares, for example 500, which then reaches
		// the UNKNOWN fallback in the ResultCode overload.
		ResultCode resultCode = ResultCode.toEnum(code);

		return createASTResult(resultCode, message);
	}

	public static auIdLogin.ASTResult createASTResult(ResultCode resultCode) {
		return createASTResult(resultCode, "");
	}

	/**
	 * The looked-up message is computed once and used twice. Category-1 constants carry it as
	 * user-facing text and all others carry an empty string, which createResult leaves empty
	 * because the default applies only to category 1.
	 */
	public static auIdLogin.ASTResult createASTResult(ResultCode resultCode, String additionalMessage) {
		if(resultCode != null) {
			String normalErrorMessage = createDisplayMessage(resultCode);
			return createResult(resultCode, isDisplayMessage(resultCode) ? normalErrorMessage : "", createDisplayDescription(resultCode, normalErrorMessage, additionalMessage));
		} else {
			return new auIdLogin.ASTResult(3, "UNKNOWN", "UNKNOWN", "UNKNOWN");
		}
	}

	/**
	 * Example for ERR_BUSY with no additional message: "Error code=1 : <text>(AST7115) :
	 * ERR_BUSY(115)". The number after "Error code=" is the category, not the constant's own code.
	 */
	private static String createDisplayDescription(ResultCode resultCode, String normalErrorMessage, String additionalMessage) {
		return "Error code=" + Integer.toString(resultCode.mAstResultCode) + " : " + normalErrorMessage + " : " + ((additionalMessage == null || additionalMessage.equals("")) ? resultCode.toString() : additionalMessage);
	}

	/**
	 * This variant prefixes the message with related app names from relationArray, which must not
	 * be null. Unlike the other overloads, it returns the composed text as the user-facing message
	 * whatever the category.
	 */
	public static auIdLogin.ASTResult createASTResult(ResultCode resultCode, String additionalMessage, ArrayList<String> relationArray) {

		if(resultCode != null) {
			String normalErrorMessage = ErrorStrings.getInstance().getValue(getErrorMessageIndex(resultCode.getMessageId())) + "(" + resultCode.getMessageId() + ")";

			String errorMessage = "";

			// One name gets a single app suffix and two names are joined with a connecting suffix.
			// Zero names, or more than two, give only the bare suffix, and the names are ignored.
			switch (relationArray.size()) {
				case 1:
					errorMessage = relationArray.get(0).concat("アプリ");
					break;
				case 2:
					errorMessage = relationArray.get(0).concat("アプリと").concat(relationArray.get(1)).concat("アプリ");
					break;
				default:
					errorMessage = "アプリ";
			}

			// The app-name prefix comes first and the looked-up message with its id in parentheses
			// follows it.
			errorMessage = errorMessage.concat(normalErrorMessage);

			if(additionalMessage == null || additionalMessage.equals("")) {
				additionalMessage = resultCode.toString();
			}

			// The description embeds the prefixed text, whereas createDisplayDescription embeds
			// only the looked-up message.
			String result = "Error code=" + Integer.toString(resultCode.mAstResultCode) + " : " + errorMessage + " : " + additionalMessage;

			if(isDisplayMessageAndMessageEmpty(resultCode, errorMessage)) {
				errorMessage = DEFAULT_ERROR_MESSAGE;
			}
			return new auIdLogin.ASTResult(resultCode.getAstResultCode(), errorMessage, result, resultCode.getMessageId());
		} else {
			return new auIdLogin.ASTResult(3, "UNKNOWN", "UNKNOWN", "UNKNOWN");
		}
	}

	/**
	 * Final assembly shared by the other ResultCode overloads. It swaps in DEFAULT_ERROR_MESSAGE
	 * for category-1 results whose text fails the validity check, then packs category, text,
	 * description and message id.
	 */
	private static auIdLogin.ASTResult createResult(ResultCode resultCode, String errorCountry, String additionalMessage) {
		if(isDisplayMessageAndMessageEmpty(resultCode, errorCountry)) {
			errorCountry = DEFAULT_ERROR_MESSAGE;
		}
		return new auIdLogin.ASTResult(resultCode.getAstResultCode(), errorCountry, additionalMessage, resultCode.getMessageId());
	}

	/**
	 * Keeps characters 3 to 6 of the id, so AST7117 becomes string_error_7117_message; an id
	 * shorter than seven characters throws StringIndexOutOfBoundsException.
	 */
	private static String getErrorMessageIndex(String messageId) {
		return "string_error_".concat(messageId.substring(3, 7)).concat("_message");
	}

	/**
	 * True only when the result is meant for display and its text fails Util.isStringValid, which
	 * is the case that triggers the default message.
	 */
	private static boolean isDisplayMessageAndMessageEmpty(ResultCode resultCode, String errorCountry) {
		return isDisplayMessage(resultCode) && Util.isStringValid(errorCountry) == false;
	}

	/**
	 * Category 1 is the only category whose looked-up message the non-relation overloads pass on
	 * as user-facing text.
	 */
	private static boolean isDisplayMessage(ResultCode resultCode) {
		return resultCode.getAstResultCode() == 1;
	}

	private static String createDisplayMessage(ResultCode resultCode) {
		return ErrorStrings.getInstance().getValue(getErrorMessageIndex(resultCode.getMessageId())) + "(" + resultCode.getMessageId() + ")";
	}


	/**
	 * Each constant binds its own integer code, the message id used for string lookup and
	 * descriptions, and the category placed in the ASTResult. Codes and categories are
	 * independent: USER_CANCEL has code 1 but category 2, while ERR_INTERRUPT_LOGIN has code 11
	 * and category 1.
	 */
	public enum ResultCode {
		NO_ERROR(0, AST7000, 0),
		USER_CANCEL(1, AST7001, 2),
		CANCEL_COMMAND(9, AST7009, 9),
		NEED_VERSION_UP_FOR_ID_UNIFICATION(10, AST7110, 10),
		/**
		 * 設定画面呼び出し要求
		 */
		NEED_CALL_SHOW_SETTING_MENU(211, AST7211,  11),
		/**
		 * トークン取得要求
		 */
		NEED_CALL_GET_TOKEN(212, AST7212, 12),

		ERR_INTERRUPT_LOGIN(11, AST7011, 1),
		ERR_NOT_REACHABLE(111, AST7111, 1),
		ERR_NOT_REACHABLE_2(112, AST7112, 1),
		ERR_CONNECTION(113, AST7113, 1),
		ERR_CONNECTION_2(114, AST7114, 1),
		ERR_BUSY(115, AST7115, 1),
		ERR_UNSUPPORTED(116, AST7116, 1),
		ERR_SERVER_RESPONSE_401(117, AST7117, 1),
		ERR_SERVER_RESPONSE_NOT_401(118, AST7118, 1),
		ERR_PARENT_DISABLE(119, AST7119, 1),
		ERR_SERVER_RESPONSE_ERROR(120, AST7120, 1),

		/**
		 * リソースサーバーに接続しようとしてエラーが発生した
		 */
		ERR_CONNECTION_RESOURCE_SERVER(121, AST7121, 1),
		/**
		 * Custom TabsがASTに最適化されていない
		 */
		ERR_CUSTOM_TABS_INVALID(122, AST7122, 1),
		/**
		 * ブラウザが古いバージョンで未対応のため、Custom Tabsがインストールされていない
		 */
		ERR_CUSTOM_TABS_OLD_VERSION(123, AST7123, 1),

		ERR_OTHER(131, AST7131, 3),
		ERR_OTHER_2(132, AST7132, 3),
		ERR_INPUT_ERROR(141, AST7141, 4),
		ERR_ASTCORE_NEW_ERROR(151, AST7151, 5),
		ERR_UNSUPPORTED_ASTCORE(152, AST7152, 5),
		ERR_EASY_LOGIN_NOT_SETUP(153, AST7153, 5),
		ERR_INVALID_SEND_SMS_SETTING(154, AST7154, 5),
		ERR_REGISTRATION_EXTRA_PARAM(155, AST7155, 5),

		ERR_PARAM(161, AST7161, 6),
		ERR_PARAM_2(162, AST7162, 6),
		ERR_COMMAND_IN_PROGRESS(171, AST7171, 7),
		ERR_UNSUPPORTED_API(172, AST7172, 7),
		ERR_NEED_ACTIVITY(181, AST7181, 8),
		ERR_CANNOT_SET_ALML_MODE(191, AST7191, 13),

		/**
		 * Negative codes use AST9 ids. ALML_CONNECT_ERROR, ALML_SET_ACCOUNT_VISIBILITY_ERROR and
		 * ALML_APPLICATION_ERROR are category 3, so the ResultCode overloads give them no
		 * user-facing text.
		 */
		ALML_CONNECT_ERROR(-1, AST9001, 3),
		ALML_SERVER_ERROR(-2, AST9002, 1),
		ALML_SERVER_MAINTENANCE(-3, AST9003, 1),
		ALML_AUTH_ERROR(-4, AST9004, 1),
		ALML_UPDATING(-5, AST9005, 1),
		ALML_NEED_VERSION_UP(-6, AST9006, 1),
		ALML_ILLEGAL_ACCESS(-7, AST9007, 1),
		ALML_INPUT_ERROR(-8, AST9008, 4),
		ALML_CAPTCHA_ERROR(-9, AST9009, 1),

		ALML_AUONE_TOKEN_NOT_SETUP(-40, AST9040, 1),
		ALML_AUONE_TOKEN_GET_ERROR(-41, AST9041, 1),
		ALML_OPENID_NOT_SETUP(-42, AST9042, 1),
		ALML_OPENID_GET_ERROR(-43, AST9043, 1),
		ALML_EZNO_NOT_SETUP(-45, AST9045, 1),
		ALML_EZNO_GET_ERROR(-46, AST9046, 1),
		ALML_AUTH_TOKEN_NOT_SETUP(-48, AST9048, 1),
		ALML_AUTH_TOKEN_GET_ERROR(-49, AST9049, 1),
		ALML_AUONE_MARKET_NOT_INSTALLED(-54, AST9054, 1),
		ALML_PERMISSION_UNDEFINED(-56, AST9056, 5),
		ALML_CP_ERROR(-57, AST9057, 1),
		ALML_MARKET_APP_NOTHING(-60, AST9060, 1),
		ALML_SET_ACCOUNT_VISIBILITY_ERROR(-61, AST9061, 3),

		ALML_PC_RELATION_ERROR(-90, AST9090, 1),
		ALML_OVER_CREDIT_LIMIT(-91, AST9091, 1),
		ALML_UNSUPPORTED_API(-92, AST9092, 7),
		ALML_DISABLED_AUIDSETTING(-93, AST9093, 1),
		ALML_MARKET_APP_DISCONNECT(-98, AST9098, 1),
		ALML_APPLICATION_ERROR(-99, AST9099, 3);

		private int mCode;
		private String mMessageId;
		private int mAstResultCode;

		/**
		 * The static initializer runs after all constants exist, so values() is complete. Every
		 * code declared here is distinct, so no constant overwrites another in the map.
		 */
		private  static final Map<Integer, ResultCode> codeToEnum = new HashMap<Integer, ResultCode>() {
			{
				for (ResultCode d : ResultCode.values()) {
					put(d.getCode(), d);
				}
			}
		};

		/**
		 * Returns null for any code not in the map, and callers rely on that null to produce the
		 * UNKNOWN result.
		 */
		public static ResultCode toEnum (int resultCode) {
			return codeToEnum.get(resultCode);
		}

		ResultCode(int code, String messageId, int astResultCode) {
			mCode = code;
			mMessageId = messageId;
			mAstResultCode = astResultCode;
		}

		public int getAstResultCode() {
			return mAstResultCode;
		}

		public int getCode() {
			return mCode;
		}

		public String getMessageId() {
			return mMessageId;
		}

		/**
		 * The NAME(code) form, for example ERR_BUSY(115), is used as the default tail of
		 * descriptions.
		 */
		@Override
		public String toString() {
			return name() + "(" + getCode() + ")";
		}
	}
}
