// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). Here: the names of a unit's styled elements.
package com.cyratra.android.utils.style_properties

enum class TBLUiElementName { TITLE, CALL_TO_ACTION_BUTTON, SPONSORED_CONTENT_DISCLOSURE, UNKNOWN }
