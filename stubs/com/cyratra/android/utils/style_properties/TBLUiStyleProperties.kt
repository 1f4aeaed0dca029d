// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). Here: the style of one element of a unit.
package com.cyratra.android.utils.style_properties

abstract class TBLUiStyleProperties {
    abstract var name: TBLUiElementName
}
