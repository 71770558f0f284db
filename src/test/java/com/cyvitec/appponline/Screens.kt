/*
 * Helpers that drive TaskListWindow under Robolectric: they build it with the extras it reads,
 * seed the session, idle the main looper, wait for the status answer, and find or tap grid tiles.
 * StatusServer runs a real HTTP server and points base_url at it; the answers are posted to the
 * main looper, so the helpers idle it.
 */
package com.cyvitec.appponline

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** Builds TaskListWindow as the market list starts it. */
fun controller(gameId: String, gameName: String) = Robolectric.buildActivity(TaskListWindow::class.java,
    Intent(getApplication(), TaskListWindow::class.java).putExtra("game_id", gameId).putExtra("game_name", gameName))

fun launch(gameId: String, gameName: String): TaskListWindow = controller(gameId, gameName).setup().get()

fun saveSession(key: String, value: String) = getApplication().getSharedPreferences("MySession", 0).edit().putString(key, value).commit()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Waits until the game-status answer, or the failure, has hidden the progress bar. */
fun TaskListWindow.awaitStatus() = repeat(200) { if (progressBar.visibility == View.VISIBLE) Thread.sleep(25).also { idle() } }

val TaskListWindow.grid: RecyclerView get() = findViewById(R.id.gamesRecyclerView)

fun TaskListWindow.tile(position: Int): TextView {
    // Scrolling first makes RecyclerView lay out the tile, because
    // findViewHolderForAdapterPosition returns null for positions that are not laid out.
    grid.scrollToPosition(position)
    idle()
    return grid.findViewHolderForAdapterPosition(position)!!.itemView as TextView
}

fun TaskListWindow.tap(label: String) {
    (0 until grid.adapter!!.itemCount).asSequence().map { tile(it) }.first { it.text == label }.performClick()
    idle()
}

/** A game server on this machine that answers every status call with [status] and keeps the requests. */
class StatusServer(status: String) : AutoCloseable {
    val requests = mutableListOf<JsonObject>()
    /**
     * Port 0 lets the system choose a free port, which is read back for base_url.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    init {
        server.createContext("/checkgamestatus") {
            requests += Gson().fromJson(it.requestBody.reader().readText(), JsonObject::class.java)
            val body = """{"msg":"ok","game_status":"$status"}""".toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        System.setProperty("base_url", "http://localhost:${server.address.port}/")
    }

    override fun close() = System.clearProperty("base_url").let { server.stop(0) }
}
