/*
 * Small working replacement for the rate-me dialog library, which is not served: a dialog with a
 * header (the app's icon and a close icon), the app's name, stars, and a rate button that opens
 * the app's store page, in the colours given to its Builder.
 */
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private static final String PACKAGE_NAME = "packageName";
    private static final String APP_NAME = "appName";
    private static final String ICON = "icon";
    private static final String STARS = "stars";
    private static final String CLOSE_COLOR = "closeColor";
    private static final String HEADER_BACKGROUND = "headerBackground";
    private static final String BODY_BACKGROUND = "bodyBackground";
    private static final String BODY_TEXT_COLOR = "bodyTextColor";
    private static final String RATE_BACKGROUND = "rateBackground";
    private static final String RATE_PRESSED_BACKGROUND = "ratePressedBackground";
    private static final String RATE_TEXT_COLOR = "rateTextColor";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        Context context = getActivity();

        LinearLayout header = new LinearLayout(context);
        header.setBackgroundColor(args.getInt(HEADER_BACKGROUND));
        ImageView icon = new ImageView(context);
        icon.setImageResource(args.getInt(ICON));
        header.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(args.getInt(CLOSE_COLOR));
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);

        TextView name = new TextView(context);
        name.setText(args.getString(APP_NAME));
        name.setTextColor(args.getInt(BODY_TEXT_COLOR));
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(args.getInt(STARS));

        Button rate = new Button(context);
        rate.setText("Rate");
        rate.setTextColor(args.getInt(RATE_TEXT_COLOR));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt(RATE_PRESSED_BACKGROUND)));
        background.addState(new int[0], new ColorDrawable(args.getInt(RATE_BACKGROUND)));
        rate.setBackground(background);
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri page = Uri.parse("market://details?id=" + args.getString(PACKAGE_NAME));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, page));
                } catch (ActivityNotFoundException e) {
                }
                dismiss();
            }
        });

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt(BODY_BACKGROUND));
        body.addView(header);
        body.addView(name);
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        body.addView(rate);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(body);
        return dialog;
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(PACKAGE_NAME, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder showAppIcon(int icon) {
            args.putInt(ICON, icon);
            return this;
        }

        public Builder setDefaultNumberOfStars(int stars) {
            args.putInt(STARS, stars);
            return this;
        }

        public Builder setIconCloseColorFilter(int color) {
            args.putInt(CLOSE_COLOR, color);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_BACKGROUND, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(BODY_BACKGROUND, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(BODY_TEXT_COLOR, color);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt(RATE_BACKGROUND, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(RATE_PRESSED_BACKGROUND, color);
            return this;
        }

        public Builder setRateButtonTextColor(int color) {
            args.putInt(RATE_TEXT_COLOR, color);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
