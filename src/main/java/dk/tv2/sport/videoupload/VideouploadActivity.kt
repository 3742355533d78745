package dk.tv2.sport.videoupload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.sport.R
import dk.tv2.sport.util.fragment.replaceFragment

/**
 * Hosts the video upload screen, opened from the settings and by the videoupload deep link.
 */
class VideouploadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
        if (savedInstanceState == null) {
            replaceFragment(VideouploadFragment())
        }
    }

    override fun onRetryConnecting() {
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, VideouploadActivity::class.java)
    }
}
