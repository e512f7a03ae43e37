/*
 * Hosts one HajOmraFragment inside CoreActivity; getFragment creates it on the first call and
 * reuses it after that.
 */
package sa.velverio.hmlaty.features.hajorOmra.screen

import android.content.Intent

import sa.velverio.hmlaty.core.BaseFragment
import sa.velverio.hmlaty.core.CoreActivity

class HajOmraActivity : CoreActivity() {

    private var mFragment: HajOmraFragment? = null

    override    fun getFragment(): BaseFragment<*, *, *> {
        if (mFragment == null) {
            mFragment = HajOmraFragment()
        }
        return mFragment as BaseFragment<*, *, *>
    }

    override fun getToolbarTitle(): Int {
        return 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Activity results are also passed to the fragment, which must already exist by this point
        // because of the !! here.
        mFragment!!.onActivityResult(requestCode, resultCode, data)
    }

}
