/*
 * start runs as a test only so it gets a live MainActivity. It opens a screen, then reads it two
 * ways. Text comes from a recursive walk: Views are searched as a tree, and any Compose host is
 * read through its semantics nodes. The pixels come from drawing the decor view into a bitmap,
 * which NATIVE graphics mode renders for real.
 */
package br.com.velrerix

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (start.sh, not a test): launches MainActivity, opens the route or the entry label in
 * $ROUTE (the entry list when empty), prints the text the screen shows and writes its PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val target = System.getenv("ROUTE").orEmpty()
        var shown: Activity = rule.activity
        // A label match is tried before treating ROUTE as a route, so text that is both opens as
        // an entry.
        val entry = entries.find { rule.activity.getString(it.label) == target }
        when {
            // NavController calls must run on the main thread, hence runOnUiThread.
            entry != null -> rule.runOnUiThread { entry.open(rule.activity, rule.activity.navHostController) }
            target.isNotEmpty() -> rule.runOnUiThread { rule.activity.navHostController.navigate(target) }
        }
        rule.waitForIdle()
        // If the entry started another activity, only its intent was recorded. Building it from
        // that intent makes it the screen captured.
        shadowOf(rule.activity).nextStartedActivity?.let {
            shown = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
        }
        rule.waitForIdle()
        val root = shown.window.decorView
        println("---- screen text ----")
        texts(root).forEach(::println)
        // createBitmap rejects a zero width or height, so an unmeasured root still yields a 1x1
        // bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { root.draw(Canvas(bitmap)) }
        val png = File("target/start.png")
        // PNG is lossless, so the quality of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${png.absolutePath} ----")
    }

    private fun texts(view: View): List<String> = when {
        // A Compose host holds its content as semantics, not child Views, so its text comes from
        // the unmerged semantics tree.
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        // Only shown TextViews count, and blank text is dropped.
        view is TextView && view.isShown -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists a node's Text values, then its editable text, then its children's, in tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { texts(it) }
}
