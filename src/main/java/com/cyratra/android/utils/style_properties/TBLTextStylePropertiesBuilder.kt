/*
 * Collects text styling for one named UI element through chained setters and turns it into a
 * TBLUiTextStyleProperties. Values never set stay null, except the font size, which stays 0f.
 * build is open so that subclasses can add fields to the result.
 */
package com.cyratra.android.utils.style_properties

import android.graphics.Typeface
import com.cyratra.android.utils.TBLLogger

open class TBLTextStylePropertiesBuilder constructor(name: String) {
    val TAG = TBLTextStylePropertiesBuilder::class.java.simpleName
    private var fontLightColor: Int? = null
    private var fontDarkColor: Int? = null
    private var typeface: Typeface? = null
    private var marginStart: Int? = null
    private var fontSize: Float = 0f

    /**
     * Upper-cases the name and matches it to a TBLUiElementName, so "title" becomes TITLE. An
     * unknown name is logged and mapped to UNKNOWN instead of being thrown. TAG is declared above,
     * so it is already set when the catch block uses it.
     */
    private val uiName: TBLUiElementName =
        try {
            TBLUiElementName.valueOf(name.uppercase())
        } catch (e: IllegalArgumentException) {
            TBLLogger.e(TAG, e.localizedMessage)
            TBLUiElementName.UNKNOWN
        }

    fun setFontLightColor(fontColor: Int? = null): TBLTextStylePropertiesBuilder {
        this.fontLightColor = fontColor
        return this
    }

    fun setFontDarkColor(fontColorDark: Int? = null): TBLTextStylePropertiesBuilder {
        this.fontDarkColor = fontColorDark
        return this
    }


    fun setTypeface(typeface: Typeface? = null): TBLTextStylePropertiesBuilder {
        this.typeface = typeface
        return this
    }

    fun setFontSize(fontSize: Float = 0f): TBLTextStylePropertiesBuilder {
        this.fontSize = fontSize
        return this
    }

    fun setMarginStart(marginStart: Int?): TBLTextStylePropertiesBuilder {
        this.marginStart = marginStart
        return this
    }


    open fun build(): TBLUiTextStyleProperties {
        // The arguments are positional up to the dark color, so their order must match the
        // constructor.
        return TBLUiTextStyleProperties(
            uiName, typeface, fontSize,
            fontLightColor, fontDarkColor, marginStart = marginStart
        )
    }

}
