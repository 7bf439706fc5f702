/*
 * Supplies one fixed dark Material 3 color scheme to whatever composable content is passed to
 * SolriTecTheme, so there is no light or dynamic variant.
 */
package de.solritec.vision.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Color roles not listed here, such as onSecondary or error, keep the darkColorScheme defaults.
 */
private val Scheme = darkColorScheme(
    primary = Color(0xFF7FD6FF),
    onPrimary = Color(0xFF00202E),
    primaryContainer = Color(0xFF0C4A63),
    onPrimaryContainer = Color(0xFFD0EEFF),
    secondary = Color(0xFFFFC76B),
    secondaryContainer = Color(0xFF5A4000),
    onSecondaryContainer = Color(0xFFFFE3B0),
    background = Color(0xFF0B0D10),
    surface = Color(0xFF111418),
)

@Composable
fun SolriTecTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = Scheme, content = content)
}
