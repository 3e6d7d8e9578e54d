/*
 * Wraps an Android Dialog built from dialog_common and finds its four text views once, in the
 * constructor. Every setter returns this, so a caller chains the title, the tips and the two
 * buttons and then calls show. The styled overloads apply size, colour and weight through style
 * before setting the text, so a plain overload called later keeps the earlier style.
 */
package com.zenvomex.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zenvomex.shop.R;

/**
 * A confirm dialog: title, tips and two buttons. Each button runs its listener, then closes the
 * dialog.
 */
public class DialogCommon {
    private final Dialog dialog;
    private final TextView tvTitle, tvTips, tvContinue, tvExit;

    public DialogCommon(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_common);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvTips = dialog.findViewById(R.id.tv_tips);
        tvContinue = dialog.findViewById(R.id.tv_continue);
        tvExit = dialog.findViewById(R.id.tv_exit);
    }

    public DialogCommon setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * The size goes to TextView.setTextSize, so it is read in scaled pixels. Passing bold as false
     * resets the typeface to normal.
     */
    public DialogCommon setTitle(CharSequence title, int textSize, int textColor, boolean bold) {
        return style(tvTitle, textSize, textColor, bold).setTitle(title);
    }

    public DialogCommon setTips(CharSequence tips) {
        tvTips.setText(tips);
        return this;
    }

    public DialogCommon setTips(CharSequence tips, int textSize, int textColor, boolean bold) {
        return style(tvTips, textSize, textColor, bold).setTips(tips);
    }

    /**
     * A button never given text here keeps the layout's own text and gets no click listener from
     * this class.
     */
    public DialogCommon toContinue(String text, View.OnClickListener listener) {
        return button(tvContinue, text, listener);
    }

    public DialogCommon toContinue(String text, int textSize, int textColor, boolean bold, View.OnClickListener listener) {
        return style(tvContinue, textSize, textColor, bold).toContinue(text, listener);
    }

    public DialogCommon toExit(String text, View.OnClickListener listener) {
        return button(tvExit, text, listener);
    }

    public DialogCommon toExit(String text, int textSize, int textColor, boolean bold, View.OnClickListener listener) {
        return style(tvExit, textSize, textColor, bold).toExit(text, listener);
    }

    /**
     * Sets a flat background colour, which replaces any drawable the layout put on the continue
     * button.
     */
    public DialogCommon setContinueBac(int bgColor, int textColor) {
        tvContinue.setBackgroundColor(bgColor);
        tvContinue.setTextColor(textColor);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private DialogCommon style(TextView view, int textSize, int textColor, boolean bold) {
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    /**
     * The listener runs before dismiss, so it can still read the dialog's views. A null listener
     * throws on click before the dialog closes.
     */
    private DialogCommon button(TextView view, String text, View.OnClickListener listener) {
        view.setText(text);
        view.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }
}
