package com.elvator.chat.sdk.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvator.chat.sdk.http.result.EmoResult

/**
 * The pages of the emoji panel: one FaceFragment per list of emojis.
 */
class FaceFragmentPageAdapter(fm: FragmentManager, private val faces: MutableList<List<EmoResult.Emoji>>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = faces.size

    override fun getItem(position: Int): Fragment = FaceFragment.newInstance(faces[position])
}
