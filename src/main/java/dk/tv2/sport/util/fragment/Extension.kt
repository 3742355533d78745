/*
 * Helpers that run fragment add, replace and remove as single committed transactions on an
 * activity's support fragment manager, plus long toasts shown from a fragment.
 */
package dk.tv2.sport.util.fragment

import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import dk.tv2.sport.R

/**
 * The lambda must return the transaction it built, because that result is what gets committed;
 * allowing state loss means a change made after state is saved may be lost if the activity is
 * recreated.
 */
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commitAllowingStateLoss()
}

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int = R.id.fragmentContainer) =
        supportFragmentManager.inTransaction { add(frameId, fragment) }

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int = R.id.fragmentContainer) =
        supportFragmentManager.inTransaction { replace(frameId, fragment) }

fun AppCompatActivity.removeFragment(fragment: Fragment) =
        supportFragmentManager.inTransaction { remove(fragment) }

fun Fragment.toast(text: String) = Toast.makeText(context, text, Toast.LENGTH_LONG).show()

/**
 * The JVM name toastIn is needed because the extension above compiles to a static toast(Fragment,
 * String) with the same signature.
 */
@JvmName("toastIn")
fun toast(fragment: Fragment, text: String) = fragment.toast(text)
