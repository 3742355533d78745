/*
 * Binds the notification_collapsed layout to typed fields: a RelativeLayout root, two TextViews
 * and an ImageView. inflate() creates the view tree and passes it to bind(). bind() looks up each
 * child by ID and throws on the first one missing. A returned binding therefore has every field
 * non-null, and callers can set text and image directly.
 */
package dk.tv2.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.tv2.sport.R;

public final class NotificationCollapsedBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot() with its concrete RelativeLayout type.
   */
  private final RelativeLayout rootView;

  public final TextView collapsedNotificationInfo;

  public final TextView collapsedNotificationTitle;

  public final ImageView imageViewCollapsed;

  private NotificationCollapsedBinding(RelativeLayout rootView,
      TextView collapsedNotificationInfo, TextView collapsedNotificationTitle,
      ImageView imageViewCollapsed) {
    this.rootView = rootView;
    this.collapsedNotificationInfo = collapsedNotificationInfo;
    this.collapsedNotificationTitle = collapsedNotificationTitle;
    this.imageViewCollapsed = imageViewCollapsed;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotificationCollapsedBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static NotificationCollapsedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root. Attaching
    // happens by hand afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationCollapsedBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order inside a labelled block. A null result breaks out with id still
    // naming the failed view, and only full success reaches the return.
    missingId: {
      id = R.id.collapsedNotificationInfo;
      TextView collapsedNotificationInfo = ViewBindings.findChildViewById(rootView, id);
      if (collapsedNotificationInfo == null) {
        break missingId;
      }

      id = R.id.collapsedNotificationTitle;
      TextView collapsedNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedNotificationTitle == null) {
        break missingId;
      }

      id = R.id.imageViewCollapsed;
      ImageView imageViewCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCollapsed == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout, or it throws ClassCastException.
      return new NotificationCollapsedBinding((RelativeLayout) rootView, collapsedNotificationInfo,
          collapsedNotificationTitle, imageViewCollapsed);
    }
    // For example, a missing imageViewCollapsed leaves id as R.id.imageViewCollapsed. The
    // exception message then carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
