/*
 * Short timer bound to a PaperFragment. Kind 0 repaints the three background views when it ends;
 * any other kind holds tickElapsed true while running and sets it false on finish.
 */
package news.paper.ui

import android.os.CountDownTimer

/**
 * The 1000 ms interval exceeds the 100 ms total, so only the starting tick runs before onFinish.
 */
class PaperTimer(private val paper: PaperFragment, private val type: Int) :
        CountDownTimer(100, 1000) {
    override fun onFinish() {
        when (type) {
            0 -> {
                paper.binding.viewBgGray7Top.post(ColorRunnable(paper, 0))
                paper.binding.viewBgGray7Middle.post(ColorRunnable(paper, 1))
                paper.binding.viewBgWhite.post(ColorRunnable(paper, 2))
            }
            else -> { paper.tickElapsed = false }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (type) {
            0 -> {
            }
            else -> { paper.tickElapsed = true }
        }
    }
}
