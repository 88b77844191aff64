/*
 * Room DAO for diagram_history whose methods each take a Kotlin continuation, so each is a suspend
 * call; insert replaces a conflicting row and yields its row id, and the listing is newest first
 * by updateTime.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.DiagramHistoryEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface DiagramHistoryDao {
    @Query("delete from diagram_history")
    Object deleteAllDiagramHistory(Continuation<? super Integer> continuation);

    @Delete
    Object deleteDiagramHistory(DiagramHistoryEntity diagramHistoryEntity, Continuation<? super Integer> continuation);

    /**
     * Keeps only rows whose updateTime is among the newest limit values: with five rows and limit
     * 3 the two oldest go, and limit 0 removes every row.
     */
    @Query("delete from diagram_history where updateTime not in(select updateTime from diagram_history order by updateTime desc limit :limit)")
    Object deleteOldDiagramHistory(int limit, Continuation<? super Integer> continuation);

    @Query("select count(*) from diagram_history")
    Object countDiagramHistory(Continuation<? super Integer> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertDiagramHistory(DiagramHistoryEntity diagramHistoryEntity, Continuation<? super Long> continuation);

    @Query("select * from diagram_history order by updateTime desc")
    Object getAllDiagramHistory(Continuation<? super List<DiagramHistoryEntity>> continuation);
}
