package dk.tv2.android.core.common.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows the fragment in the container, on the back stack so that back returns from it. */
fun FragmentActivity.addFragmentToStack(fragment: Fragment, @IdRes containerId: Int) {
    supportFragmentManager.beginTransaction()
        .add(containerId, fragment)
        .addToBackStack(fragment::class.java.name)
        .commit()
}

/** Closes this fragment by popping the back stack it was added to. */
fun Fragment.popBackStack() {
    parentFragmentManager.popBackStack()
}
