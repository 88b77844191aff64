/*
 * Declares the Room suspend operations on category_history: a replacing insert, a single delete, a
 * newest-first read, a clear, and a trim. Each returns Object and takes a Continuation, which is
 * the Java form of a Kotlin suspend function.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.CategoryHistoryEntity;
import java.util.List;
import kotlin.coroutines.Continuation;

@Dao
public interface CategoryHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertCategory(CategoryHistoryEntity category, Continuation<? super Long> continuation);

    @Delete
    Object deleteCategory(CategoryHistoryEntity category, Continuation<? super Integer> continuation);

    @Query("select * from category_history order by updateTime desc")
    Object getAllCategories(Continuation<? super List<CategoryHistoryEntity>> continuation);

    @Query("delete from category_history")
    Object deleteAllCategories(Continuation<? super Integer> continuation);

    /**
     * Deletes every row whose updateTime is not among the limit newest; with times 1 to 5 and
     * limit 3, rows 1 and 2 are deleted.
     */
    @Query("delete from category_history where updateTime not in(select updateTime from category_history order by updateTime desc limit :limit)")
    Object trimCategories(int limit, Continuation<? super Integer> continuation);
}
