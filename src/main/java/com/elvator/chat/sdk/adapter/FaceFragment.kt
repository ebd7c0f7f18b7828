/*
 * Shows a grid of emojis, eight to a row, and hands the tapped emoji to the face listener held by
 * StarChatUtil. If no listener is set, taps do nothing.
 */
package com.elvator.chat.sdk.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.http.result.EmoResult

/**
 * A page of the emoji panel: a grid of emojis; a tap goes to the face listener StarChatUtil holds.
 */
class FaceFragment : Fragment() {
    /**
     * Set by newInstance. onCreateView copies it into the adapter's own list, so later changes to
     * the caller's list are not shown.
     */
    private var emojis: List<EmoResult.Emoji> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.star_fragment_face, container, false)
        val faceAdapter = object : BaseQuickAdapter<EmoResult.Emoji, BaseViewHolder>(R.layout.star_item_face, emojis.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: EmoResult.Emoji) {
                holder.setText(R.id.tv_face, item.emoji)
            }
        }
        faceAdapter.setOnItemClickListener { _, _, position ->
            StarChatUtil.getInstance().onFaceClickListener?.onFaceClick(faceAdapter.getItem(position))
        }
        view.findViewById<RecyclerView>(R.id.rv_face).apply {
            // With eight columns, a page of 24 emojis fills three rows.
            layoutManager = GridLayoutManager(context, 8)
            adapter = faceAdapter
        }
        return view
    }

    companion object {
        fun newInstance(emojis: List<EmoResult.Emoji>) = FaceFragment().apply { this.emojis = emojis }
    }
}
