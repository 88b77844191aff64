/*
 * Builds the SQL text used to find road regulations for a request. buildRegulationQuery takes the
 * vehicle parameters from the request key, turns them into one condition string each, joins them
 * with OR under a mesh code filter, and adds a fixed SELECT list and ORDER BY. The mesh code is
 * left as a single "?" placeholder, so whoever runs the query must bind exactly one argument for
 * it; vehicle values are written into the text directly after unit scaling.
 */
package com.sysazo.components.map3.options.access.loader.offline.roadregulation.database;

import util.SqlFragments;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationSQLBuilder {
    /**
     * Each prefix is followed by a scaled vehicle value, so a row matches when its limit is at or
     * below that value.
     */
    private static final String PREFIX_COND_CARTYPE_ID = NTOfflineStorageRoadRegulationDatabase.COLUMN_CARTYPE + " = ";
    private static final String PREFIX_COND_HEIGHT = NTOfflineStorageRoadRegulationDatabase.COLUMN_HEIGHT + " <= ";
    private static final String PREFIX_COND_WIDTH = NTOfflineStorageRoadRegulationDatabase.COLUMN_WIDTH + " <= ";
    private static final String PREFIX_COND_WEIGHT = NTOfflineStorageRoadRegulationDatabase.COLUMN_WEIGHT + " <= ";
    /**
     * Unlike height, width and weight, length and load also match rows where the column is NULL.
     */
    private static final String COND_LENGTH_PREFIX = "(" + NTOfflineStorageRoadRegulationDatabase.COLUMN_LENGTH + " <= ";
    private static final String COND_LENGTH_SUFFIX = " OR " + NTOfflineStorageRoadRegulationDatabase.COLUMN_LENGTH + " IS NULL)";
    private static final String COND_MAX_LOAD_PREFIX = "(" + NTOfflineStorageRoadRegulationDatabase.COLUMN_MAX_LOAD + " <= ";
    private static final String COND_MAX_LOAD_SUFFIX = " OR " + NTOfflineStorageRoadRegulationDatabase.COLUMN_MAX_LOAD + " IS NULL)";
    /**
     * The only bound parameter in the statement.
     */
    private static final String COND_MESHCODE = NTOfflineStorageRoadRegulationDatabase.COLUMN_MESH + " = ?";
    /**
     * Added to the OR group only when the vehicle carries dangerous goods.
     */
    private static final String COND_HAZARDOUS_MATERIALS =
            NTOfflineStorageRoadRegulationDatabase.COLUMN_REGTYPE + " = 6";
    /**
     * Column order here must match the COLUMN_INDEX constants in the database class.
     */
    private static final String SELECT_BLOCK = "SELECT "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_MESH + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_ID + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_REGTYPE + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_REGNAME + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_CARTYPE + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_HEIGHT + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_WIDTH + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_WEIGHT + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_LENGTH + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_MAX_LOAD + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_START_DAY + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_END_DAY + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_DAYS_OF_WEEK + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_START_TIME + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_END_TIME + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_PREV_START_TIME + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_NEXT_END_TIME + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_LINES + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_ICONS + " ";
    private static final String FROM_BLOCK = "FROM " + NTOfflineStorageRoadRegulationDatabase.DB_TABLE_NAME + " ";
    /**
     * Sorting by mesh and id keeps rows of one regulation together, ordered by next end time.
     */
    private static final String ORDER_BY_BLOCK = "ORDER BY "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_MESH + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_ID + ", "
            + NTOfflineStorageRoadRegulationDatabase.COLUMN_NEXT_END_TIME + " ";

    /**
     * 規制情報検索用クエリ文字列を生成
     *
     * @param arg リクエストパラメータ
     * @return クエリー文字列
     */
    @NonNull
    public static String buildRegulationQuery(@NonNull final NTRoadRegulationMainRequestParam arg) {
        // The request only provides the vehicle parameters; its mesh code is not written into the
        // text and must be bound through the placeholder.
        final NTRoadRegulationVehicleParam vehicleParam = arg.getKey().getVehicleParam();
        return SqlFragments.concat(
                SELECT_BLOCK + FROM_BLOCK,
                buildWhereBlock(buildSubConditions(vehicleParam)),
                ORDER_BY_BLOCK + ";"
        );
    }

    @NonNull
    private static List<String> buildSubConditions(@NonNull final NTRoadRegulationVehicleParam vehicleParam) {
        final List<String> subConditions = new ArrayList<>();
        // 高さ、幅、重さは以下の条件を満たすもののみ抽出
        // 下記SQLを生成
        // height <= 値 or width <= 値 or weight <= 値
        subConditions.add(PREFIX_COND_HEIGHT + vehicleParam.getHeight() / 100F);
        subConditions.add(PREFIX_COND_WIDTH + vehicleParam.getWidth() / 100F);
        subConditions.add(PREFIX_COND_WEIGHT + vehicleParam.getWeight() / 1000F);
        // Car type, length and load form one ANDed group, which then counts as a single OR term.
        subConditions.add(buildCarTypeCondition(vehicleParam));
        if (vehicleParam.hasDangerousGoods()) {
            subConditions.add(COND_HAZARDOUS_MATERIALS);
        }
        return subConditions;
    }

    @NonNull
    private static String buildCarTypeCondition(@NonNull final NTRoadRegulationVehicleParam vehicleParam) {
        // Example: car type 3, length 1200 and load 4000 give "(cartype = 3 AND (length <= 12.0 OR
        // length IS NULL) AND (max_load <= 4.0 OR max_load IS NULL))".
        final List<String> subConditions = new ArrayList<>();
        // 車種IDが同一の条件
        subConditions.add(PREFIX_COND_CARTYPE_ID + vehicleParam.getCarType());
        // 車長を100で除算して資料サイズと合わせる。
        subConditions.add(COND_LENGTH_PREFIX + vehicleParam.getLength() / 100D + COND_LENGTH_SUFFIX);
        // 積載の重量をkg→tonに変換
        subConditions.add(COND_MAX_LOAD_PREFIX + vehicleParam.getMaxLoad() / 1000D + COND_MAX_LOAD_SUFFIX);
        return "(" + TextUtils.join(" AND ", subConditions) + ")";
    }

    @NonNull
    private static String buildWhereBlock(@NonNull final List<String> subConditions) {
        final StringBuilder builder = new StringBuilder();
        builder.append("WHERE ");
        // 指定のメッシュコードに対する条件
        builder.append(COND_MESHCODE);
        // With no sub-conditions only the mesh filter remains; buildSubConditions always returns
        // at least four entries, so this path is for other callers.
        if (subConditions.isEmpty()) {
            return builder.toString();
        }
        // 高さ、幅、重さ、車種と危険物の各条件をORでくくる。
        builder.append(" AND ");
        // The OR group is wrapped in parentheses so the mesh filter applies to every term, giving
        // "WHERE mesh = ? AND (a OR b ...)".
        builder.append("(").append(TextUtils.join(" OR ", subConditions)).append(")");

        return builder.toString();
    }
}
