/*
 * Binds the notification_expanded layout to typed fields: a LinearLayout root, two TextViews and
 * an ImageView. inflate() builds the view tree and delegates to bind(). bind() checks each
 * expected child by ID and throws on the first one it cannot find. A binding is only created when
 * all three views exist, so its fields are never null.
 */
package dk.tv2.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.tv2.sport.R;

public final class NotificationExpandedBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot() as its concrete LinearLayout type.
   */
  private final LinearLayout rootView;

  public final TextView expandedNotificationInfo;

  public final TextView expandedNotificationTitle;

  public final ImageView imageViewExpanded;

  private NotificationExpandedBinding(LinearLayout rootView,
      TextView expandedNotificationInfo, TextView expandedNotificationTitle,
      ImageView imageViewExpanded) {
    this.rootView = rootView;
    this.expandedNotificationInfo = expandedNotificationInfo;
    this.expandedNotificationTitle = expandedNotificationTitle;
    this.imageViewExpanded = imageViewExpanded;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NotificationExpandedBinding inflate(LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout parameters are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  public static NotificationExpandedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the layout root is returned. It is added to the
    // parent only afterwards, and that step requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.notification_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationExpandedBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID before searching. A missing view breaks out of the labelled block
    // to the error path, which reports exactly that ID.
    missingId: {
      id = R.id.expandedNotificationInfo;
      TextView expandedNotificationInfo = ViewBindings.findChildViewById(rootView, id);
      if (expandedNotificationInfo == null) {
        break missingId;
      }

      id = R.id.expandedNotificationTitle;
      TextView expandedNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedNotificationTitle == null) {
        break missingId;
      }

      id = R.id.imageViewExpanded;
      ImageView imageViewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExpanded == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, or it fails with
      // ClassCastException.
      return new NotificationExpandedBinding((LinearLayout) rootView, expandedNotificationInfo,
          expandedNotificationTitle, imageViewExpanded);
    }
    // For example, if expandedNotificationTitle is absent, the text views are checked in order and
    // the loop stops there. The message names expandedNotificationTitle and skips the image
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
