// Replacement for the alert dialog library (not served by any registry), written from
// Main2Activity's calls: builds a platform dialog with a coloured title, an icon, a message and
// two coloured buttons; a button runs its action and closes the dialog.
package com.a.a.a.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.a.a.a.c;
import com.a.a.a.d;

public class a {
    private final Activity activity;
    private String title;
    private int titleColor;
    private String message;
    private String negativeText;
    private int negativeColor;
    private String positiveText;
    private int positiveColor;
    private com.a.a.a.a animation;
    private boolean cancelable;
    private int icon;
    private d iconVisibility;
    private c positiveAction;
    private c negativeAction;

    public a(Activity activity) {
        this.activity = activity;
    }

    public a a(String title) {
        this.title = title;
        return this;
    }

    public a a(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public a b(String message) {
        this.message = message;
        return this;
    }

    public a d(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public a b(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }

    public a c(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public a c(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public a a(com.a.a.a.a animation) {
        this.animation = animation;
        return this;
    }

    public a a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public a a(int icon, d iconVisibility) {
        this.icon = icon;
        this.iconVisibility = iconVisibility;
        return this;
    }

    public a a(c positiveAction) {
        this.positiveAction = positiveAction;
        return this;
    }

    public a b(c negativeAction) {
        this.negativeAction = negativeAction;
        return this;
    }

    public void a() {
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setBackgroundColor(titleColor);
        titleView.setPadding(32, 32, 32, 32);
        titleView.setCompoundDrawablePadding(24);
        if (iconVisibility == d.Visible) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, run(positiveAction))
                .setNegativeButton(negativeText, run(negativeAction))
                .create();
        dialog.getWindow().setWindowAnimations(animation == com.a.a.a.a.SLIDE
                ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
    }

    private static DialogInterface.OnClickListener run(final c action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.a();
            }
        };
    }
}
