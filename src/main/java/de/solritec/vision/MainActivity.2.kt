package de.solritec.vision

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The screen does not request the permission itself; the button only calls onClick, so the caller
 * runs the request and decides when to leave this screen.
 */
@Composable
fun PermissionScreen(onClick: () -> Unit) = Column(
    modifier = Modifier.fillMaxSize().padding(32.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // White and light grey text assume the caller draws this on a dark background.
    Text("SolriTec Vision", fontSize = 28.sp, fontWeight = FontWeight.Bold, color = Color.White)
    Text(
        "Die App zeigt das Kamerabild so, wie Menschen mit verschiedenen " +
            "Sehbeeinträchtigungen die Welt wahrnehmen. Dafür wird der Zugriff auf " +
            "die Kamera benötigt. Bilder werden nur gespeichert, wenn du auf das " +
            "Kamerasymbol tippst, und nie übertragen.",
        modifier = Modifier.padding(vertical = 24.dp),
        color = Color(0xFFCFD8DC),
        textAlign = TextAlign.Center,
    )
    Button(onClick) { Text("Kamera erlauben") }
}
