package cz.garrolix.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * README's start: runs the app in Robolectric against the back-end stand-in, prints the texts of
 * the screen it reaches once loaded and saves a screenshot to target/start-screen.png.
 * mvn -q test -Dtest=StartApp [-Dapi.url=http://127.0.0.1:18080/]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h960dp-xhdpi")
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        val activity = app.launchMain()
        // Loaded once the channel rows show what is on air.
        app.idleUntil(30_000) { activity.findViewById<View>(R.id.leftDrawerTvChannelListLayout).findViewById<View>(R.id.subtitle)?.isShown == true }
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName} ==")
        printTexts(root, "")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start-screen.png")
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) println(indent + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it), "$indent  ") }
    }
}
