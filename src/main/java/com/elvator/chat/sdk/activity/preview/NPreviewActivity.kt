/*
 * Builds a pager with one PreviewImageFragment per path from the intent and keeps the top bar's
 * title in step with the current page. The title is set once for the starting position and then
 * again from onPageSelected on every page change.
 */
package com.elvator.chat.sdk.activity.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBinding

/**
 * 图片预览：pages through the images given, starting at the one tapped; the top bar shows which
 * one of how many, and its button closes the screen.
 */
class NPreviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNpreviewLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNpreviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing list gives an empty pager.
        val paths = intent.getStringArrayListExtra(PATHS) ?: arrayListOf()
        // Only the visible page's fragment is resumed. Pages off screen may be destroyed and later
        // rebuilt through getItem.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = paths.size

            override fun getItem(position: Int): Fragment = PreviewImageFragment.newInstance(paths[position])
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndex(position, paths.size)
            }
        })
        val position = intent.getIntExtra(POSITION, 0)
        binding.viewPager.currentItem = position
        showIndex(position, paths.size)
        binding.inTopBar.imgBack.setOnClickListener { finish() }
    }

    private fun showIndex(position: Int, count: Int) {
        // The position is zero-based and shown one-based: position 2 of 5 paths passes 3 and 5 to
        // the format string.
        binding.inTopBar.tvTitle.text = getString(R.string.star_preview_index, position + 1, count)
    }

    companion object {
        private const val PATHS = "paths"
        private const val POSITION = "position"

        /** Opens the preview of paths (addresses or local files) at position. */
        fun start(context: Context, paths: ArrayList<String>, position: Int) {
            val intent = Intent(context, NPreviewActivity::class.java)
                .putStringArrayListExtra(PATHS, paths)
                .putExtra(POSITION, position)
            // An Activity can start another activity in its own task; any other context needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
