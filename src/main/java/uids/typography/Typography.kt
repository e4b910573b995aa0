/*
 * Builds the typography and shares it through composition. createTypography fills all nine title,
 * label and body styles with one font at fixed sizes. createEmptyTypography uses only
 * TextStyle.Default and is the fallback value of LocalICTypography. toMaterial3Typography maps an
 * ICTypography onto a Material 3 Typography, so Material components use the same styles.
 */
package uids.typography

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import uids.R

/**
 * Reading this outside any provider gives the empty typography. Because it is a static local,
 * changing the provided value recomposes the whole subtree under the provider, not just the
 * readers.
 */
val LocalICTypography = staticCompositionLocalOf { createEmptyTypography() }

// Headline styles are the large title style at larger sizes; display styles keep the Material defaults.
@Composable
fun ICTypography.toMaterial3Typography(): Typography = Typography(
    headlineLarge = title.large.copy(fontSize = 32.sp),
    headlineMedium = title.large.copy(fontSize = 28.sp),
    headlineSmall = title.large.copy(fontSize = 24.sp),
    titleLarge = title.large,
    titleMedium = title.medium,
    titleSmall = title.small,
    bodyLarge = body.large,
    bodyMedium = body.medium,
    bodySmall = body.small,
    labelLarge = label.large,
    labelMedium = label.medium,
    labelSmall = label.small
)

/**
 * Every style uses the same font resource. Sizes run from 11 to 22 sp, and each line height is
 * larger than its font size; for example, title large is 22 sp on 28 sp lines. Label large matches
 * title small.
 */
fun createTypography() = ICTypography(
    title = ICFontType(
        small = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            letterSpacing = 0.1.sp,
        ),
        medium = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = 0.15.sp,
        ),
        large = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 22.sp,
            lineHeight = 28.sp,
            letterSpacing = 0.sp,
        )
    ),
    label = ICFontType(
        small = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 11.sp,
            lineHeight = 16.sp,
            letterSpacing = 0.5.sp,
        ),
        medium = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 12.sp,
            lineHeight = 16.sp,
            letterSpacing = 0.5.sp,
        ),
        large = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            letterSpacing = 0.1.sp,
        )
    ),
    body = ICFontType(
        small = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 12.sp,
            lineHeight = 16.sp,
            letterSpacing = 0.4.sp,
        ),
        medium = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            letterSpacing = 0.25.sp,
        ),
        large = TextStyle(
            fontFamily = FontFamily(Font(R.font.circular_medium)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = 0.5.sp,
        )
    )
)

/**
 * Text using these styles gets no font, size or spacing of its own.
 */
fun createEmptyTypography() = ICTypography(
    title = ICFontType(),
    label = ICFontType(),
    body = ICFontType()
)
