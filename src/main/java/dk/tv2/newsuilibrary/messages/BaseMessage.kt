/*
 * Gives custom transient bottom bars one shared type, passing parent, content view and content
 * callback straight to BaseTransientBottomBar.
 */
package dk.tv2.newsuilibrary.messages

import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.BaseTransientBottomBar

abstract class BaseMessage(parent: ViewGroup, content: View, contentViewCallback: BaseTransientBottomBar.ContentViewCallback) :
    BaseTransientBottomBar<BaseMessage>(parent, content, contentViewCallback)
