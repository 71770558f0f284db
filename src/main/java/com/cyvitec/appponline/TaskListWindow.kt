/*
 * Shows a two-column grid of bet types for one game, passed in by game_id and game_name extras,
 * and opens the matching bid screen when a tile is tapped. On start it posts the game id to a
 * status endpoint and keeps the result in get_Status. Tiles flagged requiresOpenSession are
 * refused while that status is "2". Every other tap goes through openBidWindow, which chooses one
 * of three activities and hands on the game id, name, type and current status. The whole window
 * ignores touches while the status request is in flight, so no tile can be tapped before
 * get_Status is settled.
 */
package com.cyvitec.appponline

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import com.cyvitec.appponline.bating.BatScreenActivity
import com.cyvitec.appponline.bating.NewWorkActivity
import com.cyvitec.appponline.bating.SPDPTPActivity
import com.cyvitec.appponline.databinding.ActivityGameViewWindowBinding
import com.cyvitec.appponline.retrofit.RetrofitClient
import com.cyvitec.appponline.session.MySession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class TaskListWindow : AppCompatActivity() {
    lateinit var session: MySession
    lateinit var appKey: AppKeyHolderClass

    /**
     * Both name fields start as "none" and are overwritten in onCreate from the launching intent.
     */
    var game_idget: String = "none"
    var game_nameget: String = "none"
    lateinit var userback: ImageView
    lateinit var windowtitle: TextView
    lateinit var progressBar: View
    private lateinit var binding: ActivityGameViewWindowBinding
    /**
     * Starts as "1", so gated tiles count as open until the status reply changes it; "2" is the
     * only value that blocks them.
     */
    var get_Status: String = "1"

    /**
     * Reads the saved language code and rebuilds the base context with that locale before super
     * runs, so getString calls, including the tile titles, resolve in the chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        val sharedPreference = MySession(newBase)
        val languageCode = sharedPreference.languageCode
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityGameViewWindowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        session = MySession(applicationContext)
        userback = findViewById(R.id.userbackbut)
        progressBar = findViewById(R.id.progressbar2)
        windowtitle = findViewById(R.id.welcometxt)

        // getStringExtra returns null for a missing extra, and toString() on that gives the text
        // "null", which then becomes the title and the game_id sent to the server.
        game_idget = intent.getStringExtra("game_id").toString()
        game_nameget = intent.getStringExtra("game_name").toString()
        windowtitle.text = game_nameget

        // Called before the grid is built; the progress overlay makes the window untouchable until
        // the reply or failure arrives.
        retrofitCheckGameStatus()

        // With edge-to-edge drawing the layout extends under the status and navigation bars, so
        // the root is padded by their insets to keep content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        userback.setOnClickListener {
            onBackPressed()
        }

        // Setup RecyclerView
        setupGamesRecyclerView()
    }

    /**
     * Binds the fixed tile list to the RecyclerView; with 24 entries and 2 columns the grid has 12
     * rows.
     */
    private fun setupGamesRecyclerView() {
        val gamesList = getGamesList()
        val adapter = GamesAdapter(gamesList) { game ->
            handleGameClick(game)
        }

        binding.gamesRecyclerView.apply {
            layoutManager = GridLayoutManager(this@TaskListWindow, 2)
            this.adapter = adapter
        }
    }

    /**
     * Grid order follows this list, not the id strings: "25" (Half Sangam B) sits right after
     * "12". Titles from resources follow the locale set in attachBaseContext, the literal ones do
     * not. A trailing true marks a tile that needs an open session.
     */
    private fun getGamesList(): List<GameItem> {
        return listOf(
            GameItem("1", getString(R.string.single_digit), "single_digit", R.drawable.ace_ic_single_dice),
            GameItem("2", getString(R.string.single_bulk_digit), "single_bulk_digit", R.drawable.ace_ic_single_dice),
            GameItem("3", getString(R.string.jodi_digit), "jodi_digit", R.drawable.ace_ic_joditwo, true),
            GameItem("4", getString(R.string.jodi_bulk_digit), "jodi_bulk_digit", R.drawable.ace_ic_single_dice),
            GameItem("5", getString(R.string.single_panna), "single_pana", R.drawable.ace_one_image),
            GameItem("6", "Single Panna Bulk", "single_pana_bulk", R.drawable.ace_two),
            GameItem("7", getString(R.string.double_panna), "double_pana", R.drawable.ace_one_image),
            GameItem("8", "Double Panna Bulk", "double_pana_bulk", R.drawable.ace_two),
            GameItem("9", getString(R.string.triple_panna), "triple_pana", R.drawable.ace_one_image),
            GameItem("11", getString(R.string.full_sangam), "full_sangam", R.drawable.ace_ic_full_sangam, true),
            GameItem("12", getString(R.string.haif_sangam) + "(A)", "half_sangam", R.drawable.ace_ic_haif_sangam, true),
            GameItem("25", getString(R.string.haif_sangam) + "(B)", "half_sangam_b", R.drawable.ace_ic_haif_sangam, true),
            GameItem("13", getString(R.string.dp_motor), "dp", R.drawable.ace_ic_haif_sangam),
            GameItem("14", getString(R.string.sp_motor), "sp", R.drawable.ace_three),
            GameItem("15", getString(R.string.sp_dp_tp), "spdptp", R.drawable.ace_three),
            GameItem("16", getString(R.string.two_digit_pana), "two_digit_pana", R.drawable.ace_ic_haif_sangam),
            GameItem("17", "SP Common", "sp_common", R.drawable.ace_ic_haif_sangam),
            GameItem("18", "Odd Even", "odd_even", R.drawable.ace_three),
            GameItem("19", "DP Common", "dp_common", R.drawable.ace_three),
            GameItem("20", "Red Jodi", "red_bracket", R.drawable.ace_three),
            GameItem("21", "Pana Family", "pana_family", R.drawable.ace_ic_haif_sangam),
            GameItem("22", "Digit Based Jodi", "digit_based_jodi", R.drawable.ace_ic_haif_sangam),
            GameItem("23", "Cycle Jodi", "cycle_jodi", R.drawable.ace_three),
            GameItem("24", "Jodi Family", "jodi_family", R.drawable.ace_three, true)
        )
    }

    /**
     * Refusal is shown as a long Snackbar moved to the top centre by replacing the gravity on its
     * layout params; nothing is launched in that case.
     */
    private fun handleGameClick(game: GameItem) {
        // Check if game requires open session and if it's closed
        if (game.requiresOpenSession && get_Status == "2") {
            val snackbar = Snackbar.make(
                binding.root,
                "Sorry session close for now",
                Snackbar.LENGTH_LONG
            )
            val snackbarView = snackbar.view
            val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            snackbarView.layoutParams = layoutParams
            snackbar.show()
            return
        }

        // Open bid window for all game types
        openBidWindow(game.gameType)
    }

    /**
     * Routes by gameType: "sp", "dp" and "spdptp" go to SPDPTPActivity, the listed newer types to
     * NewWorkActivity, and anything else to BatScreenActivity. For example "half_sangam_b" matches
     * no explicit case and lands in BatScreenActivity. Each branch passes the same four extras.
     */
    private fun openBidWindow(gametype: String) {
        val intent: Intent

        when (gametype) {
            "sp", "dp", "spdptp" -> {
                intent = Intent(applicationContext, SPDPTPActivity::class.java)
                intent.putExtra("game_type", gametype)
                intent.putExtra("game_id", game_idget)
                intent.putExtra("game_name", game_nameget)
                intent.putExtra("game_status", get_Status)
                startActivity(intent)
            }
            "two_digit_pana","pana_family", "odd_even", "red_bracket", "sp_common", "dp_common", "digit_based_jodi", "cycle_jodi", "double_pana_bulk", "single_pana_bulk", "triple_pana_bulk", "jodi_family" -> {
                intent = Intent(applicationContext, NewWorkActivity::class.java)
                intent.putExtra("game_type", gametype)
                intent.putExtra("game_id", game_idget)
                intent.putExtra("game_name", game_nameget)
                intent.putExtra("game_status", get_Status)
                startActivity(intent)
            }
            else -> {
                intent = Intent(applicationContext, BatScreenActivity::class.java)
                intent.putExtra("game_type", gametype)
                intent.putExtra("game_id", game_idget)
                intent.putExtra("game_name", game_nameget)
                intent.putExtra("game_status", get_Status)
                startActivity(intent)
            }
        }
    }

    // This Method for hide Show progress bar..and also disable for user interaction...
    private fun myHideShowProgress(check: Boolean) {
        if (check) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    //THID IS TO CHECK GAME STATUS OPEN OR CLOSE
    private fun retrofitCheckGameStatus() {
        myHideShowProgress(true)
        val body = JsonObject()
        body.addProperty("app_key", AppKeyHolderClass().appKey)
        body.addProperty("env_type", "Prod")
        body.addProperty("game_id", game_idget)
        body.addProperty("unique_token", session.session_userid)
        RetrofitClient.service.Checkgamestatus(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // The quotes are stripped because JsonElement.toString() returns the JSON
                    // form, in which a string keeps its surrounding quotes.
                    // toString() on a missing or null field yields the text "null", so get_Status
                    // then matches neither "1" nor "2". Only "2" blocks session-gated games, so an
                    // unknown status lets every tile open.
                    get_Status = response.body()?.get("game_status").toString().replace("\"", "")
                    myHideShowProgress(false)
                } else {
                    // An HTTP error is treated as a closed session, so gated tiles stay blocked.
                    get_Status = "2"
                }
                // Runs on every response path, so the window becomes touchable again whether or
                // not the call succeeded.
                myHideShowProgress(false)
            }

            // Without an answer the session counts as closed, as after an error code above.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                get_Status = "2"
                myHideShowProgress(false)
            }
        })
    }

}
