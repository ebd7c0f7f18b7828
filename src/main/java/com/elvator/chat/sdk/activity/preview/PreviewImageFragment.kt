/*
 * Loads one image with Glide into the page's image view, reading the path from the arguments that
 * newInstance sets. The progress bar is hidden when the request ends, whether it succeeds or
 * fails.
 */
package com.elvator.chat.sdk.activity.preview

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBinding

/**
 * One page of the preview: the image, with the loading view over it until it is loaded or fails.
 */
class PreviewImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPreviewImageBinding.inflate(inflater, container, false)
        val loading = binding.inImageLoad.progressBar
        // requireArguments throws if the fragment has no arguments; newInstance always supplies
        // them.
        Glide.with(this).load(requireArguments().getString(PATH))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    loading.visibility = View.GONE
                    // Returning false lets Glide go on to handle the failure on the target as
                    // usual.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    loading.visibility = View.GONE
                    // Returning false lets Glide still set the image on the view; the listener
                    // only hides the progress bar.
                    return false
                }
            })
            .into(binding.imgPreview)
        return binding.root
    }

    companion object {
        private const val PATH = "path"

        fun newInstance(path: String): PreviewImageFragment {
            val fragment = PreviewImageFragment()
            // The path travels in the arguments bundle, so a fragment the system recreates still
            // has it.
            fragment.arguments = Bundle().apply { putString(PATH, path) }
            return fragment
        }
    }
}
