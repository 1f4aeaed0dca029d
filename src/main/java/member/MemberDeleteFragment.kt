/*
 * Shows the account deletion screen using the subscription dialog layout. It colours part of the
 * cancel text and gives five views a MemberDeleteClickListener, each with its own code from 0 to
 * 4.
 */
package member

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.databinding.SubscriptionDialogBinding

import com.galmebex.news.R

import androidx.core.content.ContextCompat as ColorUtils

class MemberDeleteFragment : Fragment() {

    /**
     * This is set in onCreateView and read in onViewCreated, which runs after it.
     */
    private lateinit var binding: SubscriptionDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubscriptionDialogBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hyperTextView: CharSequence? = binding.cancelText.getText()
        val ss: SpannableString = SpannableString(hyperTextView)

        // The span runs from index 7 up to, but not including, the last character, so the final
        // character keeps its colour. For a 12-character text, characters 7 to 10 turn the alert
        // colour. The text needs at least 9 characters for this range to be a valid span.
        val end: Int = binding.cancelText.getText().length - 1
        ss.setSpan(ForegroundColorSpan(ColorUtils.getColor(requireContext(), R.color.alert)), 7, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The spanned copy is set back on the view so the colour shows.
        binding.cancelText.setText(ss)

        // The code passed with each view tells the shared listener which one was clicked.
        binding.contentLayout.setOnClickListener(MemberDeleteClickListener(this, 0))
        binding.closeLayout.setOnClickListener(MemberDeleteClickListener(this, 1))
        binding.applyRefundText.setOnClickListener(MemberDeleteClickListener(this, 2))

        binding.closeImage.setOnClickListener(MemberDeleteClickListener(this, 3))
        binding.goApplyText.setOnClickListener(MemberDeleteClickListener(this, 4))
    }


}
