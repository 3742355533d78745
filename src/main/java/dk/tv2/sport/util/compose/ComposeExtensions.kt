package dk.tv2.sport.util.compose

import android.content.Context
import dk.tv2.android.core.common.activity.findActivity
import dk.tv2.sport.main.MainActivity

/**
 * Use this to get the main activity.
 */
val Context.mainActivity
    get() = findActivity() as MainActivity
