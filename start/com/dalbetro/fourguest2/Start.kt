package com.dalbetro.fourguest2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): not a test. Robolectric hosts the app as a phone does: the Guest application,
 * the manifest's launcher activity, then each activity the app starts, until one starts no other;
 * that screen is printed and drawn to a PNG. The stand-ins hold the data set -Dstubs.data names.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as Guest
        println("Application: ${app.javaClass.name}")
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var controller = launch(intent)
        while (true) {
            intent = nextStarted(controller.get()) ?: break
            controller.pause().stop()
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controller.destroy()
            controller = launch(intent)
        }
        // Work of other threads (images) reaches the screen through the main looper.
        repeat(20) { Thread.sleep(100); looper.idle() }
        val activity = controller.get()
        println("Screen: ${activity.javaClass.name} \"${activity.title}\"")
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.out", "target/start"), "${activity.javaClass.simpleName}.png").absoluteFile
        png.parentFile!!.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: $png")
    }

    private fun launch(intent: Intent): ActivityController<out Activity> {
        val name = intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className
        println("Started: $name")
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
    }

    /** Runs the main looper for up to 10 s of the app's time (the splash waits 2 s) until the activity starts another. */
    private fun nextStarted(activity: Activity): Intent? {
        repeat(10) {
            looper.idleFor(Duration.ofSeconds(1))
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }
}
