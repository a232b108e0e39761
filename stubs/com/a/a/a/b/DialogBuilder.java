// Replacement for the alert dialog library (not served by any registry), written from
// Main2Activity's calls: builds a platform dialog with a coloured title, an icon, a message and
// two coloured buttons; a button runs its action and closes the dialog.
package com.a.a.a.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.a.a.a.Animation;
import com.a.a.a.DialogListener;
import com.a.a.a.Icon;

public class DialogBuilder {
    private final Activity activity;
    private String title;
    private int titleColor;
    private String message;
    private String negativeText;
    private int negativeColor;
    private String positiveText;
    private int positiveColor;
    private Animation animation;
    private boolean cancelable;
    private int icon;
    private Icon iconVisibility;
    private DialogListener positiveListener;
    private DialogListener negativeListener;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public DialogBuilder setAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setIcon(int icon, Icon iconVisibility) {
        this.icon = icon;
        this.iconVisibility = iconVisibility;
        return this;
    }

    public DialogBuilder setPositiveListener(DialogListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogBuilder setNegativeListener(DialogListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public void show() {
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setBackgroundColor(titleColor);
        titleView.setPadding(32, 32, 32, 32);
        titleView.setCompoundDrawablePadding(24);
        if (iconVisibility == Icon.Visible) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, run(positiveListener))
                .setNegativeButton(negativeText, run(negativeListener))
                .create();
        dialog.getWindow().setWindowAnimations(animation == Animation.SLIDE
                ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
    }

    private static DialogInterface.OnClickListener run(final DialogListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick();
            }
        };
    }
}
