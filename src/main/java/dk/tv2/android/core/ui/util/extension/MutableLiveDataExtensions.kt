package dk.tv2.android.core.ui.util.extension

import androidx.lifecycle.MutableLiveData

/** Returns true if the list value of the MutableLiveData is null or empty. */
fun <T> MutableLiveData<List<T>>.isListEmpty() = this.value.isNullOrEmpty()
