package theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import uids.typography.ICTypography
import uids.typography.LocalICTypography
import uids.typography.createTypography
import uids.typography.toMaterial3Typography

/** The app's theme: Material 3 coloured with AppColorScheme and typed with the ICTypography styles. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val typography = remember { createTypography() }
    CompositionLocalProvider(LocalICTypography provides typography) {
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = AppColorScheme.primary,
                secondary = AppColorScheme.secondary,
                error = AppColorScheme.error,
            ),
            typography = typography.toMaterial3Typography(),
            content = content,
        )
    }
}

/** What the screens read of the theme. */
object AppTheme {
    val colors get() = AppColorScheme
    val colorScheme get() = AppColorScheme
    val typography: ICTypography
        @Composable @ReadOnlyComposable get() = LocalICTypography.current
    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = MaterialTheme.shapes
    val spacing get() = AppDimens
    val dimens get() = AppDimens
    val dimension get() = AppDimens
}

object AppColorScheme {
    val primary = Color(0xFF1B4F9C)
    val secondary = Color(0xFFF2A33A)
    val title = Color(0xFF1C1B1F)
    val description = Color(0xFF49454F)
    val textSecondary = Color(0xFF5F6368)
    val contentSecondary = Color(0xFF5F6368)
    val contentShape = Color(0xFF1C1B1F)
    val onSurfaceVariant = Color(0xFF49454F)
    val neutralWhite = Color(0xFFFFFFFF)
    val onAvailable = Color(0xFF1B4F9C)
    val onPending = Color(0xFFB26A00)
    val onApproved = Color(0xFF2E7D32)
    val success = Color(0xFF2E7D32)
    val error = Color(0xFFC62828)
    val warning = Color(0xFFB26A00)
    val info = Color(0xFF1565C0)
}

object AppDimens {
    val small = 4.dp
    val medium = 8.dp
    val large = 16.dp
    val x4 = 16.dp
    val spacing = 8.dp
    val buttonPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
}
