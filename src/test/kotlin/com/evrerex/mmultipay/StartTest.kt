package com.evrerex.mmultipay

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the app as the launcher opens it, against the stand-in backend. Prints the texts of
 * the first screen and saves a picture of it in target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartTest : AppTest() {

    @Test
    fun startsAtLogin() {
        val scenario = launch()
        // The first screen counts as ready once this label shows.
        waitForText("Get Started")
        val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        }
        println("First screen: " + texts.distinct().joinToString(" | "))
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap has the decor view's size, about 720 x 1560 px under this config (xhdpi
            // is 2 px per dp).
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The path is relative to the working directory, and mkdirs does nothing when the
            // folder exists.
            File("target").mkdirs()
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
