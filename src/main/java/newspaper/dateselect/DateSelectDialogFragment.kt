/*
 * Shows the paper dates as radio buttons in a full-screen dialog and reports the picked date
 * through dateSelectCallback. The constructor values go into the arguments bundle and are read
 * back by getters. onCreateView inflates both layouts, shows the one matching the orientation and
 * fills its radios, and onActivityCreated then wires the listeners. Because the checked-change
 * listener is attached only after filling, the checks made while filling do not reach the
 * callback.
 */
package newspaper.dateselect

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.DialogFragment

import app.databinding.DateSelectBinding
import app.databinding.RadioGroupBinding

import app.feed2.DelegatingHandler

import com.galmebex.news.R
import com.galmebex.news.vip.paper.model.DateItem

//  僅用來選擇日期
class DateSelectDialogFragment() : DialogFragment() {

    /**
     * This sits beside the empty constructor, which the system uses when recreating the fragment;
     * the list is copied into an ArrayList so the bundle can hold it.
     */
    constructor(dialogSelectDate: String, newsPaperDateList: List<DateItem>, isAutoSelect: Boolean) : this() {
        arguments = Bundle().apply {
            putString("dialogSelectDate", dialogSelectDate)
            putParcelableArrayList("newsPaperDateList", ArrayList(newsPaperDateList))
            putBoolean("isAutoSelect", isAutoSelect)
        }
    }

    // Kept in the arguments, so a fragment that the system recreates has them too.
    private val dialogSelectDate: String get() = requireArguments().getString("dialogSelectDate")!!
    private val newsPaperDateList: List<DateItem> get() = requireArguments().getParcelableArrayList("newsPaperDateList")!!
    val isAutoSelect: Boolean get() = requireArguments().getBoolean("isAutoSelect")


    lateinit var binding: RadioGroupBinding
    lateinit var binding1: DateSelectBinding

    lateinit var radiosDateSelect: RadioGroup
    lateinit var radioButton: RadioButton
    var dateSelectCallback: DelegatingHandler? = null

    /**
     * The group needs at least as many children as there are dates, or getChildAt returns null and
     * the cast throws. The outer loop repeats the same pass once per child. Example with dates A,
     * B, C and selection B: A is checked at j=0, then B is checked and the group unchecks A. With
     * no match A stays checked, and an empty list checks nothing.
     */
    private fun populateDateRadios() {
        for (i in 0 until radiosDateSelect.childCount) {
            for (j in 0 until newsPaperDateList.size) {
                val radioButton = radiosDateSelect.getChildAt(j) as RadioButton
                radioButton.text = newsPaperDateList[j].date
                // 當前報數
                if (newsPaperDateList[j].date == dialogSelectDate) {
                    radioButton.isChecked = true
                } else {
                    if (j == 0) {
                        radioButton.isChecked = true
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        radiosDateSelect.setOnCheckedChangeListener(DateRadioListener(this))
        binding.root.setOnClickListener(DateSelectClickListener(this, 0))
        binding1.root.setOnClickListener(DateSelectClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both layouts are inflated because onActivityCreated sets click listeners on both roots,
        // so both lateinit bindings must be set whatever the orientation.
        binding = RadioGroupBinding.inflate(inflater, container, false)
        binding1 =
            DateSelectBinding.inflate(inflater, container, false)

        val orientation = requireContext().resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.lifecycleOwner = viewLifecycleOwner
            radiosDateSelect = binding.radioGroup
            populateDateRadios()
        } else {
            binding1.lifecycleOwner = viewLifecycleOwner
            radiosDateSelect = binding1.dateRadioGroup
            populateDateRadios()

        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return binding.root
        } else {
            return binding1.root
        }

    }


}
