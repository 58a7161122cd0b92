/*
 * Builds and immediately shows a modal, non-cancelable alert whose parts appear only when their
 * text was given: the Builder collects title, message, input text, button labels and listeners,
 * and create() inflates the layout from LayoutProvider, resolves each view by resource name
 * through ResourceUtil, hides the parts whose text is null and wires the button clicks. The dialog
 * and Builder share the builder's fields: the input box writes its trimmed text back into
 * inputText, which a button listener can read. create() ends by showing the dialog and stretching
 * its window to the screen size.
 */
package app.ui.dialog;

import app.sdk.ui.layout.LayoutProvider;
import app.sdk.util.common.ResourceUtil;
import app.sdk.util.common.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PopupAlertDialog extends Dialog {

    public PopupAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static class Builder {
        public Context context;
        public String titleText, messageText, positiveText, negativeText,inputText;
        /**
         * Zero, the default, means the layout's own text size is kept; the setters only store
         * positive sizes.
         */
        public int titleSize, messageSize;
        /**
         * Button container views looked up in create(); they stay null until create() has run, so
         * the button setters only change their visibility when the builder is reused after a
         * create().
         */
        public View positiveButtonView, negativeButtonView;
        public DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title, int size) {
            titleText = title;
            if (size > 0)
                titleSize = size;
            return this;
        }

        public Builder setMessage(String message, int size) {
            messageText = message;
            if (size > 0)
                messageSize = size;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {

            positiveText = text;
            // Before create() this view is null and only the text and listener are stored;
            // create() later decides visibility from positiveText.
            if (positiveButtonView != null) {

                positiveButtonView.setVisibility(View.VISIBLE);
            }
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            if (negativeButtonView != null)
                negativeButtonView.setVisibility(View.VISIBLE);
            negativeListener = listener;
            return this;
        }

        public PopupAlertDialog create() {
            PopupAlertDialog dialog = new PopupAlertDialog(context, ResourceUtil.getResId(context, "style", "iejhdjz_ngfjjs_cewfxfpefz_gwhjdwrq"));
            View view = LayoutProvider.getInstance().inflate(context,null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            negativeButtonView = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_dgfkmhiylo_oxmurquj"));
            positiveButtonView = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_ifeuvxaibq_wphlbhps"));
            if (messageText != null) {
                TextView textView = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_egekuupnzv_ugscqzls"));
                textView.setText(messageText);
                if (messageSize > 0)
                    textView.setTextSize(messageSize);
                textView.setVisibility(View.VISIBLE);
            }else{
                View textView = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_egekuupnzv_ugscqzls"));
                textView.setVisibility(View.GONE);
            }

            // inputText has no setter and is assigned directly on the builder; when non-null the
            // box is shown prefilled, and each edit stores the trimmed text back, so typing "  abc
            // " leaves inputText as "abc".
            if(inputText != null) {
                EditText inputView = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_xapgzjxvqo_qgujxzaw"));
                inputView.setVisibility(View.VISIBLE);
                inputView.setText(inputText);
                inputView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        inputText = editable.toString().trim();
                    }
                });
            }else{
                View inputView = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_xapgzjxvqo_qgujxzaw"));
                inputView.setVisibility(View.GONE);
            }
            // The button container and the button inside it are shown or hidden together; a label
            // given without a listener shows a button with no click handler set here.
            if (positiveText != null) {
                positiveButtonView.setVisibility(View.VISIBLE);
                ((Button) view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_qkqbivnsmt_asheunre"))).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_qkqbivnsmt_asheunre"))).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs before dismiss, so it can still read inputText and
                            // the dialog's views; the dialog is dismissed after every positive
                            // click that reaches this handler.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_qkqbivnsmt_asheunre")).setVisibility(View.GONE);
                positiveButtonView.setVisibility(View.GONE);
            }
            if (negativeText != null) {
                negativeButtonView.setVisibility(View.VISIBLE);
                ((Button) view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_zzbyjedysk_eoubzeyq"))).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_zzbyjedysk_eoubzeyq"))).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the positive button, a negative click does not dismiss the
                            // dialog; the listener receives the dialog and must close it itself if
                            // needed.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_zzbyjedysk_eoubzeyq")).setVisibility(View.GONE);
                negativeButtonView.setVisibility(View.GONE);
            }
            // Without a title the whole title container is hidden, not just the title text view.
            if (titleText != null) {
                TextView textView = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_slciuidmqe_wahcmonk"));
                textView.setText(titleText);
                if (titleSize > 0)
                    textView.setTextSize(titleSize);
            }else{
                LinearLayout titleContainer = view.findViewById(ResourceUtil.getResId(context, "id", "iejhdjz_ngfjjs_nzixnmulag_prkibctv"));
                titleContainer.setVisibility(View.GONE);
            }
            // Back presses and outside touches cannot cancel it, so it closes only when dismiss is
            // called, as the positive click does.
            dialog.setCancelable(false);
            dialog.setContentView(view);

            // create() shows the dialog itself, so the returned dialog is already on screen and
            // needs no further show() call.
            showDialog(dialog);
            return dialog;
        }

        public final void showDialog(PopupAlertDialog dialog) {
            Log.e("PopUpWindowAlertDialog", "popUpWindow show");
            dialog.show();
            // The window attributes are changed after show(), and width and height both take the
            // screen size, so the dialog window spans the full screen width and height.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.height = ScreenUtils.getScreenHeight(context);
            window.setAttributes(lp);
        }

    }
}
