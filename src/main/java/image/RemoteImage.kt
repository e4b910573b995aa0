package image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

@Composable
fun RemoteImage(modifier: Modifier = Modifier, url: String, shape: Shape) {
    Box(modifier.fillMaxWidth().background(Color.LightGray, shape))
}
