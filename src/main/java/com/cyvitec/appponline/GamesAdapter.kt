/*
 * Binds a fixed list of games to a RecyclerView, one TextView tile per game inflated from
 * item_game, with the name as text and the icon resource drawn above it; a tap passes the game to
 * onClick.
 */
package com.cyvitec.appponline

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Shows each game as a tile with its icon and label; a tap hands the game to onClick. */
class GamesAdapter(private val games: List<GameItem>, private val onClick: (GameItem) -> Unit) :
    RecyclerView.Adapter<GamesAdapter.Holder>() {

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val game = games[position]
        holder.label.text = game.name
        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, game.icon, 0, 0)
        /**
         * Set again on every bind so that a recycled tile reports the game it now shows.
         */
        holder.label.setOnClickListener { onClick(game) }
    }

    override fun getItemCount() = games.size
}
