/*
 * Paints one of the paper fragment's three background views when run. Type 0 paints the top view
 * Gray7, type 1 paints the middle view Gray7, and any other type paints the white view white.
 */
package news.paper.ui

import androidx.core.content.ContextCompat
import com.galmebex.news.R

/**
 * PaperTimer kind 0 posts one of these to each view, so each colour is set on the UI thread.
 */
class ColorRunnable(private val paper: PaperFragment, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                paper.binding.viewBgGray7Top.setBackgroundColor(
                    ContextCompat.getColor(paper.requireContext(), R.color.Gray7)
                )
            }
            1 -> {
                paper.binding.viewBgGray7Middle.setBackgroundColor(
                    ContextCompat.getColor(paper.requireContext(), R.color.Gray7)
                )
            }
            else -> {
                paper.binding.viewBgWhite.setBackgroundColor(
                    ContextCompat.getColor(paper.requireContext(), R.color.white)
                )
            }
        }
    }
}
