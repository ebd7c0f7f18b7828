/*
 * Builds a reusable title bar by inflating star_view_topbar into this ConstraintLayout and styling
 * its back icon, title, right icon and right text from the TopBar XML attributes. Construction
 * runs in a fixed order: inflate, look up the child views and apply the attributes, then register
 * this view as the click listener of the three tappable children. onClick routes taps by view id
 * to whichever optional listener was set through the public setters, and the back button can fall
 * back to finishing a supplied Activity.
 */
package com.elvator.chat.sdk.common.view

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.ScreenUtils

/**
 * 通用标题栏封装
 */
class TopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), View.OnClickListener {
    /**
     * Assigned by findViewById inside initAttributes; being lateinit, they must not be touched
     * before init has run that method.
     */
    private lateinit var layoutHeader: ConstraintLayout
    private lateinit var imgBack: ImageView
    private lateinit var tvTitle: WTextView
    private lateinit var imgRight: ImageView
    private lateinit var rightTV: WTextView

    private var backListener: OnBackClickListener? = null
    private var rightListener: OnRightClickListener? = null
    private var rightTvListener: OnRightTvClickListener? = null
    /**
     * Only used when the back button is tapped and no back listener is set.
     */
    private var activity: Activity? = null

    /**
     * Inflation must come first so findViewById can find the children, and initAttributes must run
     * before initView because it assigns the views that initView uses.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.star_view_topbar, this)
        initAttributes(context, attrs)
        initView()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Colors are read as resource IDs, so a literal color value in XML is not a resource and
        // the default is used instead; the TypedArray is recycled once all values are applied.
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar)

        val layoutBgColor: Int =
            ta.getResourceId(R.styleable.TopBar_bg_color, R.color.transparent)
        val backIcon: Int =
            ta.getResourceId(R.styleable.TopBar_back_icon, R.mipmap.star_ic_black_back)
        val rightIcon: Int = ta.getResourceId(R.styleable.TopBar_right_icon, 0)

        val title: String? = ta.getString(R.styleable.TopBar_title_text)
        val titleColor: Int =
            ta.getResourceId(R.styleable.TopBar_title_color, R.color.star_33)
        val rightText: String? = ta.getString(R.styleable.TopBar_right_text)
        val rightTextColor: Int =
            ta.getResourceId(R.styleable.TopBar_right_text_color, R.color.star_33)

        layoutHeader = findViewById(R.id.layout_topbar)
        imgBack = findViewById(R.id.img_back)
        tvTitle = findViewById(R.id.tv_title)
        imgRight = findViewById(R.id.img_right)
        rightTV = findViewById(R.id.tv_right)

        layoutHeader.setPadding(0, 20, 0, ScreenUtils.dp2px(context, 10f))
        layoutHeader.setBackgroundResource(layoutBgColor)
        imgBack.setImageResource(backIcon)
        imgRight.setImageResource(rightIcon)
        // A right_icon of 0, its default, hides the image; the title and right text are likewise
        // hidden when absent or empty.
        imgRight.visibility = if (rightIcon > 0) View.VISIBLE else View.GONE
        tvTitle.text = title
        tvTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        rightTV.text = rightText
        rightTV.setTextColor(ContextCompat.getColor(context, rightTextColor))
        rightTV.visibility = if (TextUtils.isEmpty(rightText)) View.GONE else View.VISIBLE

        ta.recycle()
    }

    private fun initView() {
        imgBack.setOnClickListener(this)
        imgRight.setOnClickListener(this)
        rightTV.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                // onBackClick returns Unit, which is never null, so finish runs only when no back
                // listener is set; with neither set, the tap does nothing.
                backListener?.onBackClick() ?: activity?.finish()
            }
            R.id.img_right -> {
                rightListener?.onRightClick()
            }
            R.id.tv_right -> {
                rightTvListener?.onRightTvClick()
            }
        }
    }

    //Public Function
    fun setTitle(title: String?) {
        // Unlike the XML path, a null or empty title still makes the view visible, showing blank
        // text.
        tvTitle.text = title ?: ""
        tvTitle.visibility = View.VISIBLE
    }

    fun getRightTv(): WTextView {
        return rightTV
    }

    fun getRightImg(): ImageView {
        return imgRight
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setOnBackClickListener(listener: OnBackClickListener?) {
        this.backListener = listener
    }

    fun setOnRightClickListener(listener: OnRightClickListener?) {
        this.rightListener = listener
    }

    fun setOnRightTvClickListener(listener: OnRightTvClickListener?) {
        this.rightTvListener = listener
    }

    //Interface
    interface OnBackClickListener {
        fun onBackClick()
    }

    interface OnRightClickListener {
        fun onRightClick()
    }

    interface OnRightTvClickListener {
        fun onRightTvClick()
    }
}
