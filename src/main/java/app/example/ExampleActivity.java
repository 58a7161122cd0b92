/*
 * Shows an input filled from the launching intent's text extra, a button and a result label.
 * Pressing the button opens a PopupAlertDialog seeded with the input's current text, and its
 * positive button copies the dialog's edited text into the label. The base class calls
 * parseExtras, getLayoutId, initView, setListeners and initData in that order, so the extra is
 * read before initView uses it.
 */
package app.example;

import app.ui.base.BaseActivity;
import app.ui.dialog.PopupAlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 示例：基于BaseActivity的页面，点击按钮弹出PopupAlertDialog
 */
public class ExampleActivity extends BaseActivity {
    public static final String EXTRA_TEXT = "text";
    public String extraText;
    public EditText input;
    public Button open;
    public TextView result;

    @Override
    public void parseExtras(Bundle bundle) {
        // A missing bundle or key leaves extraText null, and setText then shows an empty input.
        extraText = bundle == null ? null : bundle.getString(EXTRA_TEXT);
    }

    @Override
    public int getLayoutId() {
        // Looked up by name at runtime, so this is 0 if no such layout exists.
        return getResId("layout", "example_activity");
    }

    @Override
    public void initView(View v) {
        input = v.findViewById(getResId("id", "example_input"));
        open = v.findViewById(getResId("id", "example_open"));
        result = v.findViewById(getResId("id", "example_result"));
        input.setText(extraText);
    }

    @Override
    public void setListeners() {
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupAlertDialog.Builder builder = new PopupAlertDialog.Builder(ExampleActivity.this)
                        .setTitle("Example", 0)
                        .setMessage("Type a text", 0);
                // Set before create so the dialog opens prefilled; the dialog writes its trimmed
                // edits back into this field.
                builder.inputText = input.getText().toString();
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at click time, so it holds what was typed in the dialog, trimmed ("
                        // typed  " gives "typed"), not the text copied in when the dialog opened.
                        result.setText(builder.inputText);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog stays shown after a negative click, so this listener has to
                        // close it; create also shows the dialog.
                        dialog.dismiss();
                    }
                }).create();
            }
        });
    }

    @Override
    public void initData(Context context) {
        // Runs last, after the views are found.
        result.setText("No text yet");
    }
}
