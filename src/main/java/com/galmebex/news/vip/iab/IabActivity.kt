/*
 * Shows the purchase fragment in its own activity. It inflates activity_iab with data binding,
 * points IabFragment's static activity and sourceActivityName at itself, then replaces
 * container_iab with a new IabFragment.
 */
package com.galmebex.news.vip.iab

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityIabBinding
import app.iab.IabFragment
import com.galmebex.news.R

class IabActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 载入 DataBinding
        val binding: ActivityIabBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_iab)
        // Lets binding expressions observe LiveData scoped to this activity's lifecycle.
        binding.setLifecycleOwner(this)

        val bundle = intent.extras
        if (bundle != null) {
            bundle.getString("param")
        }

        IabFragment()
            .also {
                IabFragment.activity = this
                IabFragment.sourceActivityName = "IabActivity"
                // The fragment is tagged with its class's simple name. commitAllowingStateLoss
                // avoids an exception if state is already saved, but the transaction can then be
                // lost on restore.
                supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.container_iab,
                        it,
                        IabFragment::class.java.simpleName
                    )
                }.commitAllowingStateLoss()
            }
    }
}
