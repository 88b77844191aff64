/*
 * Sends online route search requests and turns the zipped responses into route summaries, route
 * results and guidance for a listener. The constructor registers a query builder and a header
 * provider for each transport type enabled by bits of the given type value. sendRequest builds a
 * URL or POST body, enqueues one request at a time and keeps the section in pendingSections under
 * the request id. The static receive methods read named entries such as RSROUTE1/summary.json and
 * RSROUTE1/ROUTE1/ROUTE from the archive stream, and ItemStyle maps request failures to error
 * results. finishRequest ends a section and, when a sync object is set, wakes a caller blocked in
 * sendRequest.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTGeoJsonRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTPublicTransRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.route.RouteSummaryParser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import adapters.HeaderCallback;
import adapters.TextHelper;
import app.util.device.Logger2;
import app.util.device.UrlBuilder;
import app.config.Config;
import app.util.ApiKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

/**
 * オンライン経路検索
 */
public class OnlineRouteSearch extends RouteSearchBase {
	/**
	 * Passed to each param builder created in the constructor.
	 */
	public final Config config;
	/**
	 * Target of POST requests; when the POST branch is chosen and this is empty, sendRequest
	 * returns false without sending anything.
	 */
	public final String postUrl;
	/**
	 * sendRequest enqueues into this queue, cancel asks it for the id to abort, and destroy
	 * releases it.
	 */
	public final RequestQueue<ResponseWrapper<InputStream>> requestQueue;
	/** パラメータ生成クラスのマップ */
	public final HashMap<TransportType, RouteSearchParamBuilder> paramBuilders = new HashMap<>();
	/** HTTPヘッダ供給クラスのマップ */
	public final HashMap<TransportType, TransportHeaderProvider> headerProviders = new HashMap<>();

	/**
	 * Passed unchanged to the param builder, together with optionT, optionU and optionV, on every
	 * request.
	 */
	public int condition;

	/** 経路探索リクエスト送信済みの区間リスト */
	public final CopyOnWriteArrayList<NTRouteSection> pendingSections = new CopyOnWriteArrayList<>();

	public boolean optionT;

	public boolean optionU;

	public boolean optionV;

	/** 経路探索リクエストのHTTPメソッド */
	public HttpMethod httpMethod = HttpMethod.GET;

	/** 探索条件 */
	public List<RouteCondition> routeConditions = new ArrayList<>();

	/** タイムアウト(ミリ秒、0で既定値) */
	public int timeout;

	/** 案内言語 */
	public NTGuideLanguage carWithCatResType = NTGuideLanguage.JA_JP;

	/** trueの場合、本線時刻ヘッダを読まない */
	public boolean skipMainNetTime;

	/** 設定されている場合、sendRequestはレスポンス処理の終了まで待つ */
	@Nullable
	public SyncObject syncObject;

	/** レスポンス処理が終了したかどうか(syncObjectで保護) */
	private volatile boolean requestFinished;

	@Nullable
	public final SyncObject getSyncObject() {
		return syncObject;
	}

	/**
	 * レスポンス処理の終了: 区間の結果が出揃ったことをリスナに知らせ、sendRequestで待っている呼び出し元を起こす.
	 */
	public final void finishRequest(@NonNull NTRouteSection section) {
		// The listener hears about the section before any waiter is woken, so a caller blocked in
		// sendRequest returns only after finishSection has run.
		if (searchListener != null) {
			searchListener.finishSection(section);
		}
		SyncObject lock = getSyncObject();
		if (lock != null) {
			// The flag is set under the same lock that sendRequest waits on, and the waiter checks
			// the flag before waiting, so a notify sent before the wait starts is not lost.
			synchronized (lock) {
				requestFinished = true;
				lock.notifyAll();
			}
		}
	}

	/**
	 * Each bit of searchSection.value enables one transport: 1 car, 2 walk, 4 bicycle, 0x80 public
	 * transport. For example, a value of 3 registers only car and walk, so a bicycle section later
	 * gets ONLINE_ERROR from sendRequest.
	 */
	public OnlineRouteSearch(@NonNull Context context, @NonNull Config config, @Nullable SearchListener listener, @NonNull TransportType searchSection, @NonNull NTDatum datum) {
		super(datum, listener);
		this.config = config;
		postUrl = null;
		requestQueue = new RequestQueue<>(context);
		if ((searchSection.value & 1) == 1) {
			paramBuilders.put(TransportType.CAR, new CarGuidanceBuilder(config));
			headerProviders.put(TransportType.CAR, new CarRequestParamBuilder(TransportType.CAR));
		}
		if ((searchSection.value & 2) == 2) {
			paramBuilders.put(TransportType.WALK, new WalkRouteParamBuilder(config));
			headerProviders.put(TransportType.WALK, new SimpleHeaderProvider(TransportType.WALK));
		}
		if ((searchSection.value & 4) == 4) {
			paramBuilders.put(TransportType.BICYCLE, new BicycleGuidanceBuilder(config));
			headerProviders.put(TransportType.BICYCLE, new BicycleRequestParamBuilder(TransportType.BICYCLE));
		}
		if ((searchSection.value & 0x80) == 0x80) {
			RouteSearchParamBuilder builder = new GuideTextFormatter(config);
			if (!TextUtils.isEmpty(postUrl)) {
				builder.paramBuilder = new UrlBuilder(postUrl);
			}
			paramBuilders.put(TransportType.PUBLIC_TRANSPORT, builder);
			headerProviders.put(TransportType.PUBLIC_TRANSPORT, new SearchRequestHandler(TransportType.PUBLIC_TRANSPORT));
		}
	}

	/**
	 * キーで指定されたパラメータを取得する
	 *
	 * @param routeIdx ルートindex
	 * @param params パラメータ
	 * @return パラメータの値(存在しない場合、空の文字)
	 */
	@NonNull
	public static String extractParam(int routeIdx, @Nullable String params) {
		// Null or empty input gives an empty string, the same result as no match.
		if (TextUtils.isEmpty(params)) {
			return "";
		}

		String param = TextHelper.concat(routeIdx, "key", "=");
		// Only the first comma-separated piece that contains the marker counts, and everything
		// after the marker in that piece is returned, including any later '=' characters.
		String[] parameterArray = params.split(",");
		for (String parameter : parameterArray) {
			if (parameter.contains(param)) {
				int startIndex = parameter.indexOf(param);
				return parameter.substring(startIndex + param.length());
			}
		}
		return "";
	}

	/**
	 * 区間情報を仮ルート概要へ変換する
	 * 
	 * @param file サマリーJSON
	 * @param key 対象のキー
	 * @param type 輸送タイプ
	 * @param routeId ルートID
	 */
	@Nullable
	public static NTRouteSummary parseSummary(@NonNull JsonElement file, @NonNull String key,
			@NonNull TransportType type, @Nullable String routeId) throws JSONException {
		try {
			// A missing key yields null, which parseSummaries treats as the end of the ROUTEn
			// sequence.
			JsonElement summary = file.getAsJsonObject().get(key);
			if (summary == null) {
				return null;
			}

			NTRouteSummary retVal;
			JsonObject geoProp = summary.getAsJsonObject();
			int searchTypeValue = type.value;
			NTRouteSummary.CreateFrom createFrom = NTRouteSummary.CreateFrom.ONLINE;

			// The numeric value is mapped back to the first enum constant with the same value; an
			// unknown value falls back to CAR for parsing, while setTransport still receives the
			// raw value.
			TransportType searchSection = TransportType.CAR;
			for (TransportType section : TransportType.values()) {
				if (searchTypeValue == section.value) {
					searchSection = section;
					break;
				}
			}

			// Gson parse failures are rethrown as JSONException so callers stop, while any other
			// failure is logged and reported as a missing summary.
			try {
				retVal = RouteSummaryParser.deserializeSummary(geoProp, searchSection);
			} catch (JsonParseException e1) {
				throw new JSONException(e1.getMessage());
			} catch (Exception e2) {
				Logger2.e("e", e2);
				return null;
			}
			retVal.setTransport(searchTypeValue);
			if (createFrom != null) {
				retVal.setCreaterType(createFrom);
			}
			if (!TextUtils.isEmpty(routeId)) {
				retVal.setRouteId(routeId);
			}
			return retVal;
		} catch (RuntimeException e) {
			// Runtime errors outside the inner try, such as getAsJsonObject on an element that is
			// not an object, surface as JSONException.
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * ZIPの中の対象ファイルのバイナリデータを保持する
	 * 
	 * @return バイナリデータ
	 */
	@Nullable
	public static byte[] readZipEntry(@NonNull InputStream inputStream, @NonNull String entryName)
			throws IOException {
		// The mark here and the reset in finally bracket each lookup, because callers look up
		// several entries from the same stream one after another.
		inputStream.mark(0);
		ZipInputStream stream = new ZipInputStream(inputStream);
		try {
			ZipEntry entry;
			// Entries are skipped until one has exactly the requested name; reaching the end of
			// the archive returns null.
			do {
				entry = stream.getNextEntry();
				if (entry == null) {
					return null;
				}
			} while (!TextUtils.equals(entryName, entry.getName()));
			// getSize is -1 when the entry header gives no size; the loop then reads until the
			// entry ends.
			long entrySize = entry.getSize();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte buffer[] = new byte[8192];
			long read = 0;
			while (entrySize < 0 || read < entrySize) {
				// With a known size, each read asks for at most the remaining bytes; for example,
				// size 10000 reads 8192 bytes and then 1808.
				int length = (entrySize < 0) ? buffer.length : (int) Math.min(buffer.length, entrySize - read);
				int count = stream.read(buffer, 0, length);
				if (count == -1) {
					break;
				}
				output.write(buffer, 0, count);
				read += count;
			}
			// A known-size entry that ended early returns null rather than partial data; an
			// unknown-size entry returns whatever was read, possibly nothing.
			if (entrySize < 0 || read == entrySize) {
				return output.toByteArray();
			}
			return null;
		} finally {
			stream.close();
			inputStream.reset();
		}
	}

	/**
	 * ZIPの中の指定したファイルからJSONファイルを取得
	 * 
	 * @return JSONファイル
	 */
	public static JsonElement readJsonEntry(@NonNull InputStream inputStream, @NonNull String filename)
			throws IOException, JSONException {
		// A missing or empty entry gives null rather than an exception, which is what lets callers
		// treat header.json as optional.
		byte[] data = readZipEntry(inputStream, filename);
		if (data == null || data.length == 0) {
			return null;
		}

		Charset encoding;
		// The strict UTF-8 decode serves only as a check: a new decoder reports malformed or
		// unmappable input by throwing, and the bytes are then read as Shift-JIS instead.
		try {
			encoding = Charset.forName("UTF-8");
			encoding.newDecoder().decode(ByteBuffer.wrap(data));
		} catch (CharacterCodingException e) {
			encoding = Charset.forName("Shift-JIS");
		}

		String body = new String(data, encoding);
		try {
			// Gson runtime parse errors become JSONException, so the receive methods handle them
			// in the same branch as I/O errors.
			return JsonParser.parseString(body);
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * 公共交通経路結果パース
	 *
	 * @param inputStream 結果HTTPストリーム
	 * @param guideType 誘導種別
	 * @param section 対象区間
	 */
	public static void receivePublicTransSearch(OnlineRouteSearch onlineRouteSearch, @NonNull InputStream inputStream,
		int guideType, @NonNull PublicTransportSection section) {
		try {
			// The whole stream is parsed as GeoJSON rather than as a zip archive, and the result
			// gets a new public-transport summary and no guidance or version before it reaches the
			// listener.
			NTNvRouteResult routeResult = NTGeoJsonRouteResult.parse(inputStream, onlineRouteSearch.datum);
			routeResult.setSummary(new NTPublicTransRouteSummary(NTRouteSummary.CreateFrom.ONLINE));
			RouteResultHolder holder = new RouteResultHolder(routeResult, null, null, guideType, onlineRouteSearch.datum);
			onlineRouteSearch.notifyRouteResult(section, holder);
		} catch (IOException | JSONException e) {
			Logger2.d(e.getClass().getSimpleName() + " in receivePublicTransSearch(): " + e.getMessage());
			onlineRouteSearch.notifyError(section, OnlineSearchResult.ONLINE_ERROR);
		}
	}

	/**
	 * 経路情報取得
	 *
	 * @param inputStream 結果HTTPストリーム
	 * @param guideType 誘導種別
	 * @param section 対象区間
	 * @param routeParams ルートパラメータ
	 */
	public static void receiveNormalSearchResponse(OnlineRouteSearch onlineRouteSearch, @NonNull InputStream inputStream,
			int guideType, @NonNull NTRouteSection section, String routeParams) {
		// Every failure path below reports ONLINE_ERROR.
		OnlineSearchResult response = OnlineSearchResult.ONLINE_ERROR;
		JsonElement summaryJson;
		try {
			// 取得結果からヘッダーを解析(無くても問題ないので例外は発生させない)
			JsonElement jsonHeader = readJsonEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "header.json" }));

			// 取得結果からサマリーの解析
			summaryJson = readJsonEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "summary.json" }));
			// A missing summary.json, or one without a ROUTE1 key, gives null here and ends the
			// search with an error before any route is read.
			ArrayList<NTRouteSummary> summaryList = parseSummaries(summaryJson, section, routeParams);
			if (summaryList == null) {
				onlineRouteSearch.notifyError(section, response);
				return;
			}

			// 経路サマリー情報をリスナに渡す
			if (onlineRouteSearch.searchListener != null) {
				// The listener receives the full summary list before the first route result.
				onlineRouteSearch.searchListener.onRouteSummaries(section, summaryList);
			}

			// 通常ルート情報を解析する
			// 最初のインデックスは1から
			int index = 1;
			// A single GuideData object is reused for every route, and all three of its fields are
			// reassigned on each pass.
			GuideData guideData = new GuideData.DefaultGuideData();
			// Route folders are read as ROUTE1, ROUTE2 and so on; for example, an archive with
			// ROUTE1 and ROUTE2 yields two route results and stops at ROUTE3, where nothing is
			// found.
			while (true) {
				byte[] routeData = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "ROUTE" + index, "ROUTE" }));

				guideData.guide = null;
				guideData.guideStrings = null;
				guideData.guideData = null;

				guideData.guideData = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "ROUTE" + index, "GUIDE_DATA" }));
				guideData.guideStrings = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "ROUTE" + index, "GUIDE_STRINGS" }));
				guideData.guide = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "ROUTE" + index, "GUIDE" }));

				// The loop ends only when there is no ROUTE entry, no GUIDE entry and not both
				// GUIDE_DATA and GUIDE_STRINGS. A folder with guide data but no route goes on to
				// buildRouteResult, which returns null, so the search ends with an error.
				if (routeData == null && !guideData.isComplete() && guideData.guide == null) {
					return;
				}

				// The summary is parsed again by key rather than taken from summaryList, with the
				// route id taken from the same index in routeParams.
				NTRouteSummary summary = parseSummary(summaryJson, "ROUTE" + index, section.getTransportType(), extractParam(index, routeParams));
				RouteResultHolder result = buildRouteResult(section, guideType, onlineRouteSearch.datum, summary, routeData, guideData, jsonHeader);
				// A failed route stops the loop, so later routes are never read, while results
				// already sent stay with the listener.
				if (result == null) {
					onlineRouteSearch.notifyError(section, response);
					return;
				} else {
					onlineRouteSearch.notifyRouteResult(section, result);
				}
				index++;
			}
		} catch (IOException | JSONException e) {
			Logger2.d(e.getClass().getSimpleName() + " in receiveNormalSearchResponse(): " + e.getMessage());
			onlineRouteSearch.notifyError(section, response);
		}
	}

	/**
	 * 再探索情報取得
	 *
	 * @param inputStream 結果HTTPストリーム
	 * @param guideType 誘導種別
	 * @param section 対象区間
	 * @param routeParams ルートパラメータ
	 */
	public static void receiveRouteCheckResponse(OnlineRouteSearch onlineRouteSearch, @NonNull InputStream inputStream,
			int guideType, @NonNull NTRouteSection section, String routeParams) {
		OnlineSearchResult response = OnlineSearchResult.ONLINE_ERROR;
		try {
			// 取得結果からヘッダーを解析(無くても問題ないので例外は発生させない)
			JsonElement jsonHeader = readJsonEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "header.json" }));

			// サマリーの解析
			JsonElement summaryJson = readJsonEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "summary.json" }));
			// Unlike the normal search, only ROUTE1 is used here, and a missing summary.json ends
			// the call with an error.
			if (summaryJson == null) {
				onlineRouteSearch.notifyError(section, response);
				return;
			}

			// サマリーの再探索追加情報を渡す
			String routeId = extractParam(1, routeParams);
			NTRouteSummary summary = parseSummary(summaryJson, "ROUTE1", section.getTransportType(), routeId);
			if (summary == null) {
				onlineRouteSearch.notifyError(section, response);
				return;
			}

			ArrayList<NTRouteSummary> summaryList = new ArrayList<>(Collections.singletonList(summary));
			if (onlineRouteSearch.searchListener != null) {
				onlineRouteSearch.searchListener.onRouteSummaries(section, summaryList);
			}

			// 必要所用時間ルート情報を解析する
			// 必要所要時間ルートは1つなのでインデックス不要
			byte[] guideData = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "REQUIRED_TIME", "GUIDE_DATA" }));
			byte[] guide = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "REQUIRED_TIME", "GUIDE" }));
			NTNvGuidanceResult requiredTimeGuidance = null;
			// Guide形式での結果取得
			if (guide != null && guide.length > 0) {
				// Required-time guidance prefers the GUIDE entry and falls back to GUIDE_DATA
				// without strings. Both are parsed with a pointer of 0 instead of a route result's
				// pointer, since no route has been parsed at this point.
				requiredTimeGuidance = NTNvGuidanceResult.parseProtobuf(guide, 0);
			} else if (guideData != null && guideData.length > 0) {
				requiredTimeGuidance = NTNvGuidanceResult.parse(guideData, null, 0);
			}

			// Missing or empty required-time entries just skip this notification.
			if (requiredTimeGuidance != null) {
				onlineRouteSearch.notifyGuidanceResult(section, requiredTimeGuidance);
			}

			// 新ルートの結果を取得する
			byte[] routeData = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "NEWROUTE", "ROUTE" }));
			// Without a NEWROUTE route, the call ends quietly after the summary and any guidance,
			// with no error.
			if (routeData == null) {
				return;
			}

			GuideData newGuideData = new GuideData.DefaultGuideData();
			newGuideData.guideData = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "NEWROUTE", "GUIDE_DATA" }));
			newGuideData.guideStrings = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "NEWROUTE", "GUIDE_STRINGS" }));
			newGuideData.guide = readZipEntry(inputStream, TextUtils.join("/", new String[] { "RSROUTE1", "NEWROUTE", "GUIDE" }));
			// The new route reuses the ROUTE1 summary parsed above.
			RouteResultHolder result = buildRouteResult(section, guideType, onlineRouteSearch.datum, summary, routeData, newGuideData, jsonHeader);
			if (result == null) {
				onlineRouteSearch.notifyError(section, response);
			} else {
				onlineRouteSearch.notifyRouteResult(section, result);
			}
		} catch (IOException | JSONException e) {
			Logger2.d(e.getClass().getSimpleName() + " in receiveRouteCheckResponse(): " + e.getMessage());
			onlineRouteSearch.notifyError(section, response);
		}
	}

	/**
	 * 経路マップマッチング情報取得
	 *
	 * @param inputStream 結果HTTPストリーム
	 * @param section 対象区間
	 */
	public static void receiveFollowRoadResponse(OnlineRouteSearch onlineRouteSearch, @NonNull InputStream inputStream,
		@NonNull NTRouteSection section) {
		OnlineSearchResult response = OnlineSearchResult.ONLINE_ERROR;
		try {
			// 取得結果からヘッダーを解析(無くても問題ないので例外は発生させない)
			JsonElement jsonHeader = readJsonEntry(inputStream, TextUtils.join("/", new String[] { "FOLLOW", "header.json" }));

			// Follow-road responses keep their entries directly under FOLLOW, with no summary and
			// no numbered routes.
			byte[] routeData = readZipEntry(inputStream, TextUtils.join("/", new String[] { "FOLLOW", "ROUTE" }));
			GuideData guideData = new GuideData.DefaultGuideData();
			guideData.guideData = readZipEntry(inputStream, TextUtils.join("/", new String[] { "FOLLOW", "GUIDE_DATA" }));
			guideData.guideStrings = readZipEntry(inputStream, TextUtils.join("/", new String[] { "FOLLOW", "GUIDE_STRINGS" }));
			guideData.guide = readZipEntry(inputStream, TextUtils.join("/", new String[] { "FOLLOW", "GUIDE" }));
			readZipEntry(inputStream, TextUtils.join("/", new String[] { "FOLLOW", "FTYPE" }));

			RouteResultHolder result = buildFollowRouteResult(onlineRouteSearch.datum, routeData, guideData, jsonHeader);
			if (result == null) {
				onlineRouteSearch.notifyError(section, response);
			} else {
				onlineRouteSearch.notifyRouteResult(section, result);
			}
		} catch (IOException | JSONException e) {
			Logger2.d(e.getClass().getSimpleName() + " in receiveFollowRoadResponse(): " + e.getMessage());
			onlineRouteSearch.notifyError(section, response);
		}
	}

	@Nullable
	public static RouteResultHolder buildFollowRouteResult(@NonNull NTDatum searchDatum, @Nullable byte[] routeData, @NonNull GuideData guideData
		, @Nullable JsonElement header) throws JSONException {
		if (routeData == null || routeData.length == 0) {
			return null;
		}
		// Route data is always parsed as a car section here, whatever type the requesting section
		// has.
		NTNvRouteResult routeResult = NTNvRouteResult.parseRouteData(routeData, NTCarSection.class);
		if (routeResult == null) {
			return null;
		}
		routeResult.setFollowRoad(true);
		// Guidance is built against the parsed route's native pointer and must contain at least
		// one guide point; otherwise both native results are freed and null is returned.
		NTNvGuidanceResult guidanceResult = guideData.createGuidanceResult(routeResult.getRouteResultPointer());
		if (guidanceResult == null || guidanceResult.getGpCount() <= 0) {
			routeResult.destroy();
			if (guidanceResult != null) {
				guidanceResult.release();
			}
			return null;
		}
		// A header from the response supplies the version; without a header, the version is
		// derived from the two results.
		final NTSearchVersion version = (header != null ? NTSearchVersion.deserialize(header) : NTSearchVersion.create(routeResult, guidanceResult));
		// Guide type 4 is fixed here, the same value that searchFollowRoad passes to sendRequest.
		return new RouteResultHolder(routeResult, guidanceResult, version, 4, searchDatum);
	}

	/**
	 * ルートデータを保持用のクラス作成
	 * @param section 検索セクション
	 * @param guideType 誘導種別
	 * @param searchDatum 測地系
	 * @param summary サマリ
	 * @param routeData ルートデータ
	 * @param guideData guideデータ
	 * @param header ヘッダーJSON
	 * @return インスタンス
	 */
	@Nullable
	public static RouteResultHolder buildRouteResult(@NonNull NTRouteSection section, @NonNull int guideType, @NonNull NTDatum searchDatum,
		@Nullable NTRouteSummary summary, @Nullable byte[] routeData, @NonNull GuideData guideData
		, @Nullable JsonElement header) throws JSONException {
		if (routeData == null || routeData.length == 0) {
			return null;
		}

		// routeId only names the debug dump file, so a missing summary gives an empty id instead
		// of failing here.
		final String routeId = (summary == null) ? "" : summary.getRouteId();
		// ルート結果をデバッグ出力
		if (routeData != null && routeData.length != 0) {
			// When this path is set, each route's raw bytes are written in append mode to a file
			// named by local time to the millisecond plus the route id. Write errors are only
			// logged and do not stop parsing.
			String outputPath = ApiKeys.routeOutputPath;
			if (outputPath != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
				File routeResultFile = new File(outputPath, sdf.format(new Date()) + "_" + routeId + ".dat");
				try (FileOutputStream fos = new FileOutputStream(routeResultFile, true)) {
					fos.write(routeData);
				} catch (IOException e) {
					Logger2.warn("S", e);
				}
			}
		}

		// サマリがなければ 無視
		if (summary == null) {
			// The dump above runs even for a route without a summary, which is then dropped.
			return null;
		}

		// The route data is parsed with the requesting section's class, and the resulting section
		// then receives the request section's information.
		NTNvRouteResult routeResult = NTNvRouteResult.parseRouteData(routeData, section.getClass());
		if (routeResult == null) {
			return null;
		}
		NTRouteSection resultSection = routeResult.getRouteSection();
		resultSection.setSectionInfoForResult(section);

		// Each entry of viaOrder is an index into the original via list, which is copied before
		// clearing; for example, order {2, 0, 1} over spots A, B, C gives C, A, B.
		if (routeResult.isViaOptimalOrder()) {
			// 最適経由順序が提供された場合は、経由地点リストを編集
			int[] viaOrder = routeResult.getViaOrder();
			if (viaOrder != null) {
				List<RouteSpotRequest> viaSpotList = new ArrayList<>(resultSection.getViaSpotList());
				resultSection.clearViaSpot();
				for (int idx : viaOrder) {
					resultSection.addViaSpot(viaSpotList.get(idx));
				}
			}
		}

		// メインネット情報
		if (resultSection instanceof NTCarSection && ((NTCarSection) resultSection).getCurrentMainNetTime() != null) {
			((NTCarSection) resultSection).updateMainNetTime();
		}
		routeResult.setSummary(summary);
		NTNvGuidanceResult guide = null;
		// Guidance is built only for sections that ask for it. If it is requested but cannot be
		// built, the route's native result is destroyed and the whole route is dropped.
		if (section.getWithGuidance()) {
			guide = guideData.createGuidanceResult(routeResult.getRouteResultPointer());
			if (guide == null) {
				routeResult.destroy();
				return null;
			}
		}

		final NTSearchVersion version = (header != null ? NTSearchVersion.deserialize(header) : NTSearchVersion.create(routeResult, guide));
		return new RouteResultHolder(routeResult, guide, version, guideType, searchDatum);
	}

	/**
	 * ROUTE1から順に、区間情報を提供された順で仮ルート情報格納
	 * 
	 * @param summaryFile サマリファイル
	 * @param searchSection 探索輸送種別
	 * @param routeParams ルートパラメータ
	 */
	@Nullable
	public static ArrayList<NTRouteSummary> parseSummaries(@Nullable JsonElement summaryFile,
			@NonNull NTRouteSection searchSection, @Nullable String routeParams) {
		if (summaryFile == null) {
			return null;
		}

		ArrayList<NTRouteSummary> summaryList = new ArrayList<>();
		// Routes are numbered from 1 and read until the first missing key or parse failure, so a
		// gap ends the list; for example, ROUTE1, ROUTE2 and ROUTE4 give two summaries.
		int routeIdx = 1;
		while (true) {
			try {
				// 仮ルート情報をサマリーファイルより取得する
				NTRouteSummary summary = parseSummary(summaryFile, "ROUTE" + routeIdx, searchSection.getTransportType(), extractParam(routeIdx, routeParams));
				if (summary != null) {
					summaryList.add(summary);
					routeIdx++;
				} else {
					break;
				}
			} catch (JSONException e) {
				break;
			}
		}
		// An empty list becomes null, so callers treat having no routes the same as having no
		// summary file.
		return summaryList.isEmpty() ? null : summaryList;
	}

	/**
	 * 指定したリクエストIDに対応する区間を検索
	 *
	 * @param requestId リクエストID
	 * @return 区間(該当するものがない場合null)
	 */
	@Nullable
	public final NTRouteSection findSectionByRequestId(long requestId) {
		// The matching section is also removed from pendingSections, so each request id resolves
		// once; a second callback or a cancel for the same id finds nothing.
		for (int i = 0; i < pendingSections.size(); i++) {
			NTRouteSection section = pendingSections.get(i);
			if (section.getRequestId() == requestId) {
				pendingSections.remove(section);
				return section;
			}
		}
		return null;
	}

	/**
	 * APIリクエスト送信
	 *
	 * @param section 検索区間パラメータ
	 * @param subRoute サブルート情報
	 * @param guideType 案内種別
	 * @return レスポンスリスナを呼び出すタイミングでtrue(リクエストを送信しないタイミングでfalse)
	 */
	public final boolean sendRequest(@NonNull NTRouteSection section, @Nullable SubRouteParam subRoute, @NonNull int guideType) {
		// Sections leave the pending list through findSectionByRequestId.
		if (!pendingSections.isEmpty()) {
			// レスポンスが返っていないリクエストがある場合は何もしない
			return false;
		}

		// Public transport sections other than train or ferry are rejected by throwing before any
		// request is built.
		if (section instanceof PublicTransportSection) {
			PublicTransportSection.PublicTransType transType = ((PublicTransportSection) section).transType;
			if (transType != PublicTransportSection.PublicTransType.PUBLIC_TRANS_TRAIN
			&& transType != PublicTransportSection.PublicTransType.PUBLIC_TRANS_FERRY) {
				throw new NullPointerException();
			}
		}

		// The builder map decides which transports can be searched; a type not enabled in the
		// constructor is reported as ONLINE_ERROR instead of being sent.
		RouteSearchParamBuilder paramBuilder = paramBuilders.get(section.getTransportType());
		if (paramBuilder == null) {
			notifyError(section, OnlineSearchResult.ONLINE_ERROR);
			return false;
		}

		String url;
		RouteStreamRequest requestTask;
		TransportHeaderProvider headerBuilder = headerProviders.get(section.getTransportType());
		// Without a sub-route, the headers come from the section; with one, they come from the
		// sub-route. The constructor fills the header map for the same types as the builder map.
		HashMap<String, String> headerParams = (subRoute == null) ? headerBuilder.buildRerouteHeaders(section, guideType) : headerBuilder.buildHeaders(subRoute, guideType);
		HeaderCallback error = new HeaderCallback(this, headerParams);
		// リスナ
		OnlineSearchResponseHandler listener = new OnlineSearchResponseHandler(this, guideType);
		// The id set on this object after enqueueing is what its onError uses to find the section.
		RouteRequestBase request = new ItemStyle(this);

		// 経路探索APIリクエスト設定
		if (guideType == 4 || httpMethod == HttpMethod.GET) {
			url = paramBuilder.buildQueryString(section, subRoute, guideType, condition, optionT, optionU, optionV, carWithCatResType, datum);
			requestTask = new RouteStreamRequest(url, error, listener, request);
		} else if (TextUtils.isEmpty(postUrl)) {
			return false;
		} else {
			url = paramBuilder.buildQuery(section, subRoute, guideType, condition, optionT, optionU, optionV, carWithCatResType, datum).substring(1);
			requestTask = new RouteStreamRequest(postUrl, url.getBytes(), RouteSearchBase.HttpMethod.POST, error, listener, request);
		}

		// タイムアウト設定
		int timeoutMsec = (timeout == 0 ? 60000 : timeout) / 2;
		// The timeout, or 60000 ms when it is left at 0, is halved: 0 gives 30000 ms and 20000
		// gives 10000 ms, with zero retries and no backoff.
		requestTask.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(timeoutMsec, 0, 0f));
		// The flag is cleared before enqueueing so that a finish from an earlier request cannot
		// release the wait below at once.
		requestFinished = false;
		boolean requested = requestQueue.enqueue(requestTask);
		if (requested) {
			// The task's creation time serves as the request id and is stored on both the section
			// and the error callback, which links a response back to pendingSections.
			long requestId = requestTask.createdAt;
			section.setRequestId(requestId);
			request.setRequestId(requestId);
			// The section is added only after a successful enqueue; a failed enqueue returns false
			// and leaves no pending entry.
			pendingSections.add(section);
			SyncObject syncObject = getSyncObject();
			if (syncObject != null) {
				synchronized (syncObject) {
					try {
						// When a sync object is set, the caller blocks here until another thread
						// finishes the response and notifies it.
						while (!requestFinished) {
							syncObject.wait();
						}
					} catch (InterruptedException e) {
						// An interrupt ends the wait early, and sendRequest still returns true
						// while the response may still be in progress.
						Logger2.warn("S", e);
					}
				}
			}
		}
		return requested;
	}

	@Override
	public final boolean searchSubRoute(SubRouteParam subRoute) {
		// Sub-routes use guide type 6 when extraFlag is set and 3 otherwise; passing the sub-route
		// also makes sendRequest use buildHeaders instead of buildRerouteHeaders.
		return sendRequest(subRoute.section, subRoute, subRoute.extraFlag ? 6 : 3);
	}

	@Override
	public final boolean searchRoute(NTRouteSection section) {
		// Guide type is 2 for a reroute section, 5 for a car section marked as a byway route, and
		// 1 otherwise; reroute is checked first, so a rerouting byway car section gets 2.
		return sendRequest(section, null, section.isRerouteSection() ? 2 : (section instanceof NTCarSection && ((NTCarSection) section).isBywayRouteSection()) ? 5 : 1);
	}

	@Override
	public final boolean searchFollowRoad(NTRouteSection section) {
		// Guide type 4 also makes sendRequest send the request as GET.
		return sendRequest(section, null, 4);
	}

	@Override
	public final boolean requestRoute(NTRouteSection section) {
		// Chooses the guide type the same way as searchRoute.
		return sendRequest(section, null, section.isRerouteSection() ? 2 : (section instanceof NTCarSection && ((NTCarSection) section).isBywayRouteSection()) ? 5 : 1);
	}

	@Override
	public final void setRouteSummaries(@NonNull ArrayList<NTRouteSummary> routeSummaries) { }

	@Override
	public final void setCondition(int condition) {
		this.condition = condition;
	}

	@Override
	public final void setOptionU(boolean optionU) {
		this.optionU = optionU;
	}

	@Override
	public final void setOptionV(boolean optionV) {
		this.optionV = optionV;
	}

	@Override
	public final void cancel() {
		// The value from nextStartTime is looked up as a request id, and -1 is treated as nothing
		// to cancel.
		long requestId = requestQueue.nextStartTime();
		if (requestId != -1L) {
			// The lookup also removes the section from pendingSections, so a later error callback
			// for it finds nothing; the abort task then runs on a new thread.
			NTRouteSection section = findSectionByRequestId(requestId);
			if (section != null) {
				new Thread(new SearchAbortTask(this, section)).start();
			}
		}
	}

	@Override
	public final void destroy() {
		requestQueue.release();
	}

	/**
	 * Holds the raw guide entries of one route, either GUIDE in one format or GUIDE_DATA together
	 * with GUIDE_STRINGS in the other.
	 */
	public abstract static class GuideData {
		public byte[] guideData;
		public byte[] guideStrings;
		public byte[] guide;

		/**
		 * 結果を作成する
		 *
		 * @param ptr ネイティブポインタ
		 * @return 結果クラス
		 */
		@Nullable
		public final NTNvGuidanceResult createGuidanceResult(long ptr) {
			// GUIDE wins when it is non-empty; otherwise GUIDE_DATA and GUIDE_STRINGS must both be
			// present and GUIDE_DATA non-empty, or null is returned. For example, GUIDE_DATA alone
			// gives null.
			if (guide != null && guide.length > 0) {
				// Guide形式での結果取得
				return NTNvGuidanceResult.parseProtobuf(guide, ptr);
			} else if (isComplete() && guideData.length > 0) {
				// GuideData形式での結果取得
				return NTNvGuidanceResult.parse(guideData, guideStrings, ptr);
			}
			return null;
		}

		/**
		 * Lengths are not checked, so empty arrays still count as complete.
		 */
		public boolean isComplete() {
			return guideData != null && guideStrings != null;
		}

		public static final class DefaultGuideData extends GuideData { }
	}
}
