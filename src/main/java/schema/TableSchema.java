package schema;

import androidx.annotation.NonNull;

/**
 * Builds the CREATE TABLE statement of a table from its column specs: columns in the given
 * order, typed from their Java types, and the columns marked as key together as the primary key.
 */
public final class TableSchema {

    private TableSchema() {
    }

    /**
     * One column: its name, the Java type of its values, and whether it is part of the key.
     */
    public static final class ColumnSpec {
        public final String name;
        public final Class<?> type;
        public final boolean primaryKey;

        public ColumnSpec(@NonNull String name, @NonNull Class<?> type, boolean primaryKey) {
            this.name = name;
            this.type = type;
            this.primaryKey = primaryKey;
        }

        /** SQLite type: whole numbers and booleans INTEGER, decimals REAL, byte[] BLOB, else TEXT. */
        public String sqlType() {
            if (type == Integer.TYPE || type == Long.TYPE || type == Short.TYPE || type == Byte.TYPE
                    || type == Boolean.TYPE || type == Integer.class || type == Long.class
                    || type == Short.class || type == Byte.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == Float.TYPE || type == Double.TYPE || type == Float.class || type == Double.class) {
                return "REAL";
            }
            if (type == byte[].class) {
                return "BLOB";
            }
            return "TEXT";
        }
    }

    @NonNull
    public static String build(@NonNull String tableName, @NonNull ColumnSpec[] columns) {
        final StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName).append(" (");
        final StringBuilder keys = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            final ColumnSpec column = columns[i];
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(column.name).append(' ').append(column.sqlType());
            if (column.primaryKey) {
                if (keys.length() > 0) {
                    keys.append(", ");
                }
                keys.append(column.name);
            }
        }
        if (keys.length() > 0) {
            sql.append(", PRIMARY KEY (").append(keys).append(')');
        }
        return sql.append(");").toString();
    }
}
