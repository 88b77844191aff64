package converters

import androidx.room.TypeConverter
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Reads the category_history categoryItem column, which holds the item as JSON ("null" for none).
 */
class CategoryItemConverter {
    @TypeConverter
    fun stringToCategoryItem(value: String): CategoryItem? =
        Json.decodeFromString(CategoryItem.serializer().nullable, value)
}
