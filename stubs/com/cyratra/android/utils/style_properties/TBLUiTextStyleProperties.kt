// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). Here: the style of a text element.
package com.cyratra.android.utils.style_properties

import android.graphics.Typeface

data class TBLUiTextStyleProperties(
    override var name: TBLUiElementName,
    val typeface: Typeface?,
    val fontSize: Float,
    val fontLightColor: Int?,
    val fontDarkColor: Int?,
    var lines: Int? = null,
    var amountOfSpaceBetweenLines: Float? = null,
    val marginStart: Int? = null,
) : TBLUiStyleProperties()
