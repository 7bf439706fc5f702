/*
 * Plays a full-screen intro in which a logo grows and sharpens, a title and tagline fade in, and
 * then the whole screen fades out before the caller's callback runs. Three Animatable values, kept
 * across recompositions by remember, hold the progress. One LaunchedEffect drives them in order.
 * Each recomposition reads their current values into scale, blur and alpha modifiers. A tap
 * anywhere calls the same callback at once.
 */
package de.solritec.vision.ui

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import de.solritec.vision.R

/**
 * Einfache Intro-Animation mit Compose-Animationen.
 */
@Composable
fun IntroAnimation(onFinished: () -> Unit) {
    // Progress from 0 to 1 that drives the logo scale and blur.
    val logoProgress = remember { Animatable(0f) }
    // The title and tagline share this alpha, which stays at 0 until the effect fades them in.
    val titleAlpha = remember { Animatable(0f) }
    // Starts at 1 so the screen is visible from the first frame; fading it to 0 hides the whole
    // intro before onFinished.
    val overlayAlpha = remember { Animatable(1f) }

    // Timeline in ms: logo 0–1100, title fades 500–1200, overlay fades 1900–2350, and onFinished
    // runs at about 2350.
    LaunchedEffect(Unit) {
        // Launched separately so the logo animation runs alongside the sequential title and
        // overlay steps.
        launch { logoProgress.animateTo(1f, tween(1100, easing = FastOutSlowInEasing)) }
        // animateTo suspends for the full 700 ms tween, so the next step only begins at about 1200
        // ms.
        delay(500); titleAlpha.animateTo(1f, tween(700))
        // The pause after the title has finished keeps the complete screen on view before the fade
        // starts.
        delay(700); overlayAlpha.animateTo(0f, tween(450))
        // Runs once the overlay fade completes, unless the effect is cancelled first by leaving
        // composition.
        onFinished()
    }

    // Alpha comes before background, so the gradient and every child fade out together. Setting
    // indication to null means a tap shows no ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(overlayAlpha.value)
            .background(Brush.radialGradient(listOf(Color(0xFF12506E), Color(0xFF050E14)), radius = 1400f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onFinished() },
        contentAlignment = Alignment.Center
    ) {
        // Centres the logo and both text lines as one group inside the Box.
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // Scale runs from 0.85 at progress 0 to 1.0 at progress 1, so at 0.5 it is 0.925. The
            // blur shrinks from 18 dp to 0, and the fallback alpha rises from 0.4 to 1.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier
                    .size(180.dp)
                    .scale(0.85f + 0.15f * logoProgress.value)
                    // Blur needs API 31+, older devices fade the logo in instead
                    .then(
                        if (Build.VERSION.SDK_INT >= 31) Modifier.blur((1f - logoProgress.value) * 18.dp)
                        else Modifier.alpha(0.4f + 0.6f * logoProgress.value)
                    )
            )
            Text(
                "SolriTec Vision",
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.alpha(titleAlpha.value).padding(top = 8.dp)
            )
            // The tagline shares titleAlpha, so both lines appear together. The 24 dp side padding
            // keeps the centred text wrapped inside the screen.
            Text(
                "Die Welt mit anderen Augen sehen",
                color = Color(0xFF9FD8F0),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.alpha(titleAlpha.value).padding(start = 24.dp, top = 6.dp, end = 24.dp)
            )
        }
    }
}
