/*
 * Static helpers that give the login screens a shared look and behaviour: the action bar, a
 * looping tinted loading animation, window flags, the header texts, a support link and the input
 * fields. No state is kept between calls. Each helper looks up child views by fixed ids in the
 * container it is given, so that container must hold those views. required is the entry point for
 * input fields: it picks password or plain styling, then wires focus-based empty-field errors and,
 * for passwords, a show/hide toggle.
 */
package dk.tv2.tv2login.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.airbnb.lottie.SimpleColorFilter;

import dk.tv2.tv2login.R;
import dk.tv2.tv2login.model.LoginFlowMeta;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class Style {

    /**
     * A null action bar is skipped. Otherwise the up arrow appears only when the flow has a
     * user-select step, and the title is always hidden over a transparent background.
     */
    public static void actionbar(@Nullable ActionBar actionbar, @NonNull LoginFlowMeta flowMeta) {
        if (actionbar != null) {
            if (flowMeta.hasUserSelect()) {
                actionbar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionbar.setDisplayHomeAsUpEnabled(false);
            }
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * On API 23 and above, an Animatable2 drawable gets an end callback that starts it again, so
     * it loops; it is then started and tinted. Below that, only an Animatable is tinted, and no
     * animation is started. Any other drawable is left untouched.
     */
    public static void lottieColor(@NonNull ImageView loadingIcon, @NonNull int color) {
        Drawable loadingDrawable = loadingIcon.getDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (loadingDrawable instanceof Animatable2) {
                // The restart is posted to the main looper instead of being called inside
                // onAnimationEnd, so the next run begins only after the end callback has returned.
                Handler handler = new Handler(Looper.getMainLooper());
                Animatable2 avd2 = (Animatable2) loadingDrawable;
                avd2.registerAnimationCallback(new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) { handler.post(((Animatable2) loadingDrawable)::start); }
                });
                avd2.start();
                loadingDrawable.setColorFilter(new SimpleColorFilter(color));
            }
        } else if (loadingDrawable instanceof Animatable) {
            loadingDrawable.setColorFilter(new SimpleColorFilter(color));
        }
    }

    public static void activity(@NonNull Activity activity) {
        // With this flag the window itself draws the system bar backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * The container must hold header_title and loginSubtitle, because both are used without a null
     * check. The subtitle text is applied only when both the args value and the header_sub_title
     * view exist.
     */
    public static void header(@NonNull ViewGroup container, @Nullable Bundle args, @NonNull String uiLabel) {
        TextView title = container.findViewById(R.id.header_title);
        title.setText(uiLabel);

        String subTitle = LoginFlowMeta.getSubTitle(args);
        TextView subTitleView = container.findViewById(R.id.header_sub_title);
        TextView loginSubtitle = container.findViewById(R.id.loginSubtitle);
        loginSubtitle.setVisibility(View.VISIBLE);

        if (subTitle != null && subTitleView != null) {
            subTitleView.setText(subTitle);
        }
    }

    /**
     * The support URL is read from resources at click time and opened with an ACTION_VIEW intent,
     * using the given activity.
     */
    public static void question_footer(@NonNull ViewGroup container, @NonNull Activity activity) {
        Button goToCustomerSupport = container.findViewById(R.id.go_to_customersupport);
        goToCustomerSupport.setOnClickListener( (View button) -> {
            String supportUrl = container.getContext().getString(R.string.customer_support_url);
            Intent supportIntent = new Intent(Intent.ACTION_VIEW);
            supportIntent.setData(Uri.parse(supportUrl));
            activity.startActivity(supportIntent);
        });
    }

    /**
     * The returned view is the same text_field found above, looked up again by its id. A final
     * field gets the IME Done action, so the keyboard shows Done instead of Next.
     */
    public static TextView required(ViewGroup container, String inputHint, boolean password, boolean finalField) {
        TextFieldBoxes inputBox = container.findViewById(R.id.input_box);
        ExtendedEditText text_field = container.findViewById(R.id.text_field);
        TextView error_text = container.findViewById(R.id.error_text);

        inputBox.setLabelText(inputHint);

        if (password) {
            style_password_field(inputHint, inputBox, text_field, error_text);
        } else {
            style_input_field(inputHint, text_field, error_text);
        }

        if (finalField) {
            text_field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        return container.findViewById(R.id.text_field);
    }

    /**
     * The password starts hidden, with the "visibility" icon, and the end icon toggles it through
     * showPassword.
     */
    private static void style_password_field(String inputHint, TextFieldBoxes inputBox, ExtendedEditText text_field, TextView error_text) {
        text_field.setTransformationMethod(PasswordTransformationMethod.getInstance()); // Start password as hidden
        inputBox.setEndIcon(R.drawable.ic_visibility_black_24dp);
        inputBox.getEndIconImageButton().setOnClickListener(
                (View v) -> showPassword(text_field, inputBox, v)
        );
        text_field.setOnFocusChangeListener(
                (View v, boolean hasFocus) -> showPasswordError(text_field, error_text, inputHint, v, hasFocus)
        );
    }


    private static void style_input_field(String inputHint, ExtendedEditText text_field, TextView error_text) {
        text_field.setOnFocusChangeListener((View v, boolean hasFocus) -> showFieldError(text_field, error_text, inputHint, v, hasFocus));
        // Non-password fields are set up as email-address text input.
        text_field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * A null transformation means the text is currently shown. Each branch swaps both the icon and
     * the masking, then puts the cursor back at the end of the text.
     */
    private static void showPassword(ExtendedEditText text_field, TextFieldBoxes inputBox, View toggle_visibility) {
        if (text_field.getTransformationMethod() == null) { // Currently visible
            inputBox.setEndIcon(R.drawable.ic_visibility_black_24dp);
            text_field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            text_field.setSelection(text_field.length());
        } else { // Currently hidden
            inputBox.setEndIcon(R.drawable.ic_visibility_off_black_24dp);
            text_field.setTransformationMethod(null);
            text_field.setSelection(text_field.length());
        }
    }

    /**
     * The error appears only when focus leaves an empty field. The hint is lowercased into the
     * message, for example "Password" becomes "password". INVISIBLE hides the error but keeps its
     * layout space, so the form does not shift.
     */
    private static void showPasswordError(ExtendedEditText text_field, TextView error_text, String inputHint, View v, boolean hasFocus) {
        if (!hasFocus && text_field.getText().length() == 0) {
            error_text.setVisibility(View.VISIBLE);
            error_text.setText(v.getResources().getString(R.string.input_error_msg, inputHint.toLowerCase()));
        } else {
            error_text.setVisibility(View.INVISIBLE);
            error_text.setText(null);
        }
    }

    /**
     * This uses the same empty-on-blur rule as showPasswordError, but for the plain text fields
     * set up by style_input_field.
     */
    private static void showFieldError(ExtendedEditText text_field, TextView error_text, String inputHint, View v, boolean hasFocus) {
        if (!hasFocus && text_field.getText().length() == 0) {
            error_text.setVisibility(View.VISIBLE);
            error_text.setText(v.getResources().getString(R.string.input_error_msg, inputHint.toLowerCase()));
        } else {
            error_text.setVisibility(View.INVISIBLE);
            error_text.setText(null);
        }
    }
}
