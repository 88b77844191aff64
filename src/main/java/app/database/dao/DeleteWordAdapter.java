/*
 * Deletes one history row by word. Room's deletion adapter calls bind to fill the single
 * placeholder of createQuery with the entity's word, so rows match on word alone and updateTime
 * plays no part.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.PoiSearchFreeWordHistoryEntity;

public final class DeleteWordAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object obj) {
        String word = ((PoiSearchFreeWordHistoryEntity) obj).getWord();
        // A null word binds SQL NULL, and because "= NULL" is never true in SQL, such an entity
        // deletes no rows.
        if (word == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, word);
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `poi_search_free_word_history` WHERE `word` = ?";
    }

    public DeleteWordAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
