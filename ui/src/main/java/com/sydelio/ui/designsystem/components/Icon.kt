/*
 * Draws the design system's drawables as icons, and prints a short word over those that make up a
 * button on their own. Icon looks its drawable up in buttonWords. A hit stacks the word centred
 * above the painted shape, and a miss draws the shape alone.
 */
package com.sydelio.ui.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.sp
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.delete
import com.sydelio.ui.designsystem.resources.edit
import com.sydelio.ui.designsystem.resources.editSelect
import com.sydelio.ui.designsystem.resources.insertVariableIcon
import com.sydelio.ui.designsystem.resources.leadingActionIcon
import com.sydelio.ui.designsystem.resources.removeIcon
import com.sydelio.ui.designsystem.resources.toolbarActionIcon
import com.sydelio.ui.designsystem.resources.variablesIcon
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** The word of each placeholder icon that is a button's whole content (the others stand by a label). */
private val buttonWords = mapOf(
    Res.drawable.edit to "Edit", Res.drawable.leadingActionIcon to "Edit", Res.drawable.delete to "Delete",
    Res.drawable.removeIcon to "Delete", Res.drawable.variablesIcon to "Vars", Res.drawable.insertVariableIcon to "Insert",
    Res.drawable.editSelect to "Choose", Res.drawable.toolbarActionIcon to "Clear",
)

/**
 * An icon from the design system's drawables: its placeholder shape in the file's own colour (faded as the content colour
 * is, so a disabled one looks it), with its word (if it has one) in the content colour over it.
 */
@Composable
fun Icon(icon: DrawableResource, contentDescription: String?, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // Tint Color.Unspecified keeps the drawable's own colours, so fading is done through alpha
        // instead: it copies the current content colour's alpha, which a disabled button lowers.
        androidx.compose.material3.Icon(painterResource(icon), contentDescription, Modifier.alpha(LocalContentColor.current.alpha), Color.Unspecified)
        buttonWords[icon]?.let {
            // Semantics are cleared so screen readers announce only the icon's contentDescription,
            // not the word. The small fixed size, zero letter spacing and single line keep the
            // word compact over the shape.
            Text(it, Modifier.clearAndSetSemantics {}, fontSize = 10.sp, letterSpacing = 0.sp, maxLines = 1, style = MaterialTheme.typography.labelSmall)
        }
    }
}
