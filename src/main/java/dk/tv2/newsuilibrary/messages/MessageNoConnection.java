/*
 * Returns, without showing it, a small warning message with the no-connection text and icon and a
 * snackbar duration of 3000; tapping it calls the given listener.
 */
package dk.tv2.newsuilibrary.messages;

import android.view.View;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.view.custom.ServiceMessage;

public class MessageNoConnection {

    public static ServiceMessage.Small make(@NonNull final View view, @NonNull View.OnClickListener listener) {
        return ServiceMessage.makeSmall(view)
                .setText(R.string.news_ui_message_no_connection)
                .setSnackbarDuration(3000)
                .setIcon(R.drawable.news_ui_ic_warning_black_36dp)
                .setClickListener(listener);
    }
}
