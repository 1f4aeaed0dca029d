/*
 * Builds text style properties fixed to the TITLE element and adds a line count and line spacing
 * to the base fields.
 */
package com.cyratra.android.utils.style_properties

class TBLTitleStylePropertiesBuilder : TBLTextStylePropertiesBuilder("TITLE") {
    private var lines: Int = 0
    private var amountOfSpaceBetweenLines: Float = 0f

    fun setLines(lines: Int = 0): TBLTitleStylePropertiesBuilder {
        this.lines = lines
        return this
    }

    fun setAmountOfSpaceBetweenLines(amountOfSpaceBetweenLines: Float = 0f): TBLTitleStylePropertiesBuilder {
        this.amountOfSpaceBetweenLines = amountOfSpaceBetweenLines
        return this
    }

    override fun build(): TBLUiTextStyleProperties {
        // Reuses the base result and overwrites lines and spacing on it, so unset values are
        // written as 0 and 0f.
        val tblUiTextStyleProperties = super.build()
        tblUiTextStyleProperties.lines = lines
        tblUiTextStyleProperties.amountOfSpaceBetweenLines = amountOfSpaceBetweenLines
        return tblUiTextStyleProperties
    }

}
