/*
 * Style settings for the call-to-action button, which is shown unless isHidden is true.
 */
package com.cyratra.android.utils.style_properties

data class TBLButtonUiStyleProperties(
    override var name: TBLUiElementName = TBLUiElementName.CALL_TO_ACTION_BUTTON,
    val isHidden: Boolean = false
) : TBLUiStyleProperties()
