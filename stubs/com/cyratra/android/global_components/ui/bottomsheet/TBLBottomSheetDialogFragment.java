// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the SDK's bottom sheet base.
package com.cyratra.android.global_components.ui.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TBLBottomSheetDialogFragment extends BottomSheetDialogFragment {}
