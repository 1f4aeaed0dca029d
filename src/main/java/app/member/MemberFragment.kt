package app.member

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

// Another version's member page, used only by app.dispatch4.TaskDispatcher's AuthCallback kind, which the program does not construct.
class MemberFragment : Fragment() {
    lateinit var binding: Binding

    class Binding(val recyclerView: RecyclerView)

    fun refresh(force: Boolean) {}

    fun loadMemberInfo() {}

    fun updateLayout() {}

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var preferences: SharedPreferences? = null

        @JvmField
        var launchSource: String = ""
    }
}
