/*
 * Groups companion-object helpers that find a style entry by element name, resolve a theme color
 * from a pair using the dark-mode flag, and apply text style properties to a TextView. As written,
 * every method that returns a value returns null for all inputs, and every setter leaves the
 * TextView unchanged.
 */
package com.cyratra.android.utils.style_properties

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

class TBLUiStylePropertiesUtils {

    companion object {

        fun getStylePropertiesForElement(
            uiName: TBLUiElementName,
            uiStyleProperties: Array<TBLUiStyleProperties>?
        ): TBLUiStyleProperties? {
            return null
        }

        fun resolveThemeColor(
            context: Context, isDarkMode: Boolean, pairColor: Pair<*, *>
        ): Int? {
            return null
        }

        private fun setTypefaceForTextView(textView: TextView, typeface: Typeface?) {

        }

        private fun setTitleRelatedStylePropertiesForTextView(
            textView: TextView,
            lines: Int?,
            amountOfSpaceBetweenLines: Float?,
            defaultStyleProperties: TBLUiTextStyleProperties,
            layoutName: String
        ) {

        }

        private fun setFontSizeForTextView(
            textView: TextView,
            fontSize: Float?,
            defaultStyleProperties: TBLUiTextStyleProperties,
            layoutName: String
        ) {

        }

        private fun setFontColorForTextView(textView: TextView, fontColor: Int?) {

        }

        @JvmStatic
        fun setStylePropertiesToTextView(
            layoutName: String,
            textView: TextView,
            tblUiStyleTextProperties: TBLUiTextStyleProperties?
        ) {

        }

        private fun createDefaultStylePropertiesForTextView(
            textView: TextView,
            layoutName: String
        ): TBLUiTextStyleProperties? {
            return null
        }


    }
}
