/*
 * Renders a category's label as an uppercase, primary-coloured heading inside a lazy list item,
 * with no click handling.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.solritec.vision.sim.Category

class CategoryHeader(private val cat: Category) {
    @Composable
    fun LazyItemScope.Content() {
        // The label is uppercased when drawn. The larger top padding (16 dp against 4 dp) sets the
        // heading apart from the rows above it.
        Text(
            cat.label.uppercase(), color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp, letterSpacing = 1.sp,
            modifier = Modifier.padding(start = 4.dp, top = 16.dp, bottom = 4.dp)
        )
    }
}
