/*
 * Lays out an optional title above a radio list of value and label pairs. Tapping a row reports
 * that row's value first and then asks the host to dismiss.
 */
package app.addresslist.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.style.TextValue
import app.ui.components.RadioGroup
import com.lanretix.naviwalkplus.R

@Composable
fun SelectListContent(
    titleProvider: TextValue?,
    context: Context,
    items: ArrayList<Pair<Any, TextValue>>,
    selectedValue: Any,
    onItemSelect: (selectedItem: Any) -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // The title text is resolved against the given Context. With a null provider no title is
        // drawn, but the 16dp spacer below it is still drawn.
        titleProvider?.let { provider ->
            Text(
                text = provider.resolve(context = context),
                fontSize = 20.sp,
                color = colorResource(id = R.color.title)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The cast widens the element type to Pair<Any?, TextValue> so that RadioGroup accepts the
        // list. Generic types are erased, so nothing is checked at runtime.
        @Suppress("UNCHECKED_CAST")
        RadioGroup(
            modifier = Modifier,
            list = items as ArrayList<Pair<Any?, TextValue>>,
            selected = selectedValue,
            onClick = {
                onItemSelect(it!!)
                onDismiss()
            }
        )
    }
}
