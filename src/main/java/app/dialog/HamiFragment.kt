/*
 * Shows a fragment whose four binding views get FragmentClickListener instances, and can open an
 * AlertDialog whose three options get ChoiceClickListener instances. onCreateView inflates the
 * binding first. onViewCreated then opens two SharedPreferences files, stores them in companion
 * fields, and only after that binds the listeners. setRemindDate saves a computed date under
 * "remind_date" and then asks MainActivity to close the page.
 */
package app.dialog

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ButtonDialogBindingBase
import app.velleno.AppViewModelFactory
import app.viewmodel.HamiViewModel
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import java.text.SimpleDateFormat
import java.util.Calendar

class HamiFragment : Fragment() {
    /**
     * Companion fields are shared by every HamiFragment: each onViewCreated overwrites them, and
     * they stay null until the first one runs.
     */
    companion object {
        var userPrefs: SharedPreferences? = null
        var remindEditor: SharedPreferences.Editor? = null
    }
    lateinit var binding: ButtonDialogBindingBase

    /**
     * Option "1" stores the time one day before now, "2" seven days after, "3" 200 years after,
     * and any other option an empty value. All dates are formatted as yyyy-MM-dd HH:mm:ss in the
     * default locale.
     */
    fun setRemindDate(option: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val yesterdayDate = sdf.format(yesterday.time)

        val today = Calendar.getInstance().time
        val todayString = sdf.format(today)

        val nextWeek = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }
        val nextWeekString = sdf.format(nextWeek.time)

        val nextWeekFar = Calendar.getInstance().apply { add(Calendar.YEAR, 200) }
        val nextWeekFarString = sdf.format(nextWeekFar.time)

        val remindDate = when (option) {
            "1" -> yesterdayDate
            "2" -> nextWeekString
            "3" -> nextWeekFarString
            else -> ""
        }

        // Nothing is written while remindEditor is still null. apply() saves asynchronously, so
        // closeHamiPage may run before the value reaches disk.
        remindEditor?.apply {
            putString("remind_date", remindDate)
            apply()
        }

        // requireContext throws IllegalStateException when the fragment is not attached; that
        // happens outside the try, so it leaves this method.
        val activity = requireContext()
        if (activity != null) {
            try {
                (activity as MainActivity).closeHamiPage()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Indices 0 to 3 tell each FragmentClickListener which view it serves; binding must already be
     * inflated.
     */
    fun bindClickListeners() {
        binding.ivClose.setOnClickListener(FragmentClickListener(this, 0))
        binding.btnLater.setOnClickListener(FragmentClickListener(this, 1))
        binding.btnLogin.setOnClickListener(FragmentClickListener(this, 2))
        binding.btnEnable.setOnClickListener(FragmentClickListener(this, 3))
    }

    fun showHamiDialog() {
        try {
            val layoutInflater = requireActivity().layoutInflater
            val dialogView = layoutInflater.inflate(R.layout.dialog_hami, null)

            val titleText = dialogView.findViewById<TextView>(R.id.dialog_hami_title)
            val option1 = dialogView.findViewById<TextView>(R.id.dialog_hami_option1)
            val option2 = dialogView.findViewById<TextView>(R.id.dialog_hami_option2)
            val option3 = dialogView.findViewById<TextView>(R.id.dialog_hami_option3)

            val dialogBuilder = AlertDialog.Builder(this.requireContext())
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()

            // Each option listener also gets the dialog, with indices 0 to 2, and all are set
            // before show().
            option1.setOnClickListener(ChoiceClickListener(this, alertDialog, 0))
            option2.setOnClickListener(ChoiceClickListener(this, alertDialog, 1))
            option3.setOnClickListener(ChoiceClickListener(this, alertDialog, 2))
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonDialogBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {

            val viewModel = ViewModelProvider(this, AppViewModelFactory(3)).get(HamiViewModel::class.java)

            // userPrefs reads "udnAccountData", while the reminder editor writes to "HamiManager";
            // both are opened in private mode.
            userPrefs = requireContext().getSharedPreferences("udnAccountData", Context.MODE_PRIVATE)
            val remindPref = requireContext()?.getSharedPreferences("HamiManager", Context.MODE_PRIVATE)
            remindEditor = remindPref?.edit()
            val currentWebAccount = userPrefs?.getString("currentWebAccount", null)
            // If any earlier step throws, the catch skips this call and the buttons get no
            // listeners.
            bindClickListeners()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
