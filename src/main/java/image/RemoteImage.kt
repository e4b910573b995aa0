package image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter

/** The image at [url], loaded by Coil; a grey block stands in while it loads or when it can't be had. */
@Composable
fun RemoteImage(modifier: Modifier = Modifier, url: String, shape: Shape) {
    val placeholder = remember { ColorPainter(Color.LightGray) }
    Image(
        painter = rememberAsyncImagePainter(url, placeholder = placeholder, error = placeholder),
        contentDescription = null,
        modifier = modifier.fillMaxWidth().clip(shape),
        contentScale = ContentScale.Crop,
    )
}
