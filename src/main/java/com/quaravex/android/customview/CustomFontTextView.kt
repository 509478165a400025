/*
 * Renders TextView text in a font file obtained from FontCache. A view made in code gets the
 * regular font resource, and one inflated from layout gets the customFont attribute when it is
 * set. applyCustomFont then chooses the bold, italic or named file from the style the base class
 * produced from textStyle.
 */
package com.quaravex.android.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.quaravex.android.R
import com.quaravex.android.utils.FontCache

class CustomFontTextView : TextView {

    constructor(context: Context) : super(context) {
        // With no attributes there is no textStyle to read, so the style branches depend only on
        // the default typeface of the base class.
        applyCustomFont(context, context.getString(R.string.font_file_lato_regular))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attrArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView)
        // customFont is the font attribute. If it is absent, the base-class typeface stays.
        if (attrArray.hasValue(R.styleable.CustomFontTextView_customFont)) {
            applyCustomFont(
                context,
                attrArray.getString(R.styleable.CustomFontTextView_customFont)
            )
        }
        // recycle must follow getString, because the TypedArray is not usable afterwards.
        attrArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style) {
        val attrArray = context.obtainStyledAttributes(
            attrs, R.styleable.CustomFontTextView, style, 0
        )
        if (attrArray.hasValue(R.styleable.CustomFontTextView_customFont)) {
            applyCustomFont(
                context,
                attrArray.getString(R.styleable.CustomFontTextView_customFont)
            )
        }
        attrArray.recycle()
    }

    private fun applyCustomFont(context: Context, customFont: String?) {
        if (!customFont.isNullOrBlank()) {
            val customTypeface = FontCache.getTypeface(context, customFont)
            // For example, customFont set with textStyle="bold" gives style 1, so the bold font
            // file is applied with BOLD and the customFont name goes unused.
            if (typeface?.style == Typeface.BOLD) {
                setTypeface(
                    FontCache.getTypeface(
                        context, context.getString(R.string.font_file_lato_bold)
                    ), Typeface.BOLD
                )
                return
            } else if (typeface?.style == Typeface.ITALIC) {
                setTypeface(
                    FontCache.getTypeface(
                        context, context.getString(R.string.font_file_lato_italic)
                    ), Typeface.ITALIC
                )
                return
            }
            setTypeface(customTypeface, Typeface.NORMAL)
        }
    }
}
