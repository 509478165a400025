/*
 * Applies a named font file, loaded through FontCache, to the label of a RadioButton. Without
 * attributes it uses the regular font resource. With attributes it uses the customFont value from
 * the CustomFontTextView styleable and skips the call when that value is unset. applyCustomFont
 * keeps the bold or italic look the base class set by switching to the matching font file.
 */
package com.quaravex.android.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RadioButton
import com.quaravex.android.R
import com.quaravex.android.utils.FontCache

class CustomFontRadioButton : RadioButton {

    constructor(context: Context) : super(context) {
        applyCustomFont(context, context.getString(R.string.font_file_lato_regular))
    }

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attrArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView)
        // customFont is the font attribute. If it is absent, the typeface the base class set from XML
        // stays.
        if (attrArray.hasValue(R.styleable.CustomFontTextView_customFont)) {
            applyCustomFont(
                context,
                attrArray.getString(R.styleable.CustomFontTextView_customFont)
            )
        }
        attrArray.recycle()
    }

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style) {
        // Unlike the two-argument form, this lookup also resolves customFont through the style
        // attribute passed in, with no fallback style resource.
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
            // typeface is read after the base constructor has run, so it reflects the XML
            // textStyle. When it is null, both checks are false.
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
            // This is reached for plain text and for bold|italic (style 3). NORMAL asks for no
            // synthetic bold or skew on the chosen file.
            setTypeface(customTypeface, Typeface.NORMAL)
        }
    }
}
