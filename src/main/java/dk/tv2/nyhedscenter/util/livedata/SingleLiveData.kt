/*
 * LiveData that hands each non-null value to an observer once and then resets itself to null; the
 * null that follows is dropped by the wrapper's null check.
 */
package dk.tv2.nyhedscenter.util.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleLiveData<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T?> {
            if (it != null) {
                observer.onChanged(it)
                value = null
            }
        })
    }
}
