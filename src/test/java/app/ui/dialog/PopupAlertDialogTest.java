/*
 * Robolectric tests that check each PopupAlertDialog.Builder option against the views of the
 * dialog it shows. The views are found by id name built from the prefix P. start() gives every
 * test a fresh ExampleActivity as the host context, and click listeners append the which value
 * they receive to clicks.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import app.example.ExampleActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupAlertDialogTest {
    private static final String P = "iejhdjz_ngfjjs_";
    private ExampleActivity activity;
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Shared listener for tests that only need to see which button fired.
     */
    private final DialogInterface.OnClickListener record = (d, which) -> clicks.add(which);

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    /**
     * Generic so that callers get the view type they expect without casting.
     */
    private <T extends View> T view(PopupAlertDialog dialog, String name) {
        return dialog.findViewById(activity.getResId("id", P + name));
    }

    /**
     * Converts sp to pixels with the activity's metrics, so expected text sizes follow the
     * density: at a scale of 1, 30 sp is 30 px.
     */
    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void showsTitleAndMessageFullScreenAndNotCancelable() {
        // create() both builds and shows the dialog.
        PopupAlertDialog dialog = new PopupAlertDialog.Builder(activity).setTitle("Title", 30).setMessage("Message", 0).create();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView title = view(dialog, "slciuidmqe_wahcmonk");
        TextView message = view(dialog, "egekuupnzv_ugscqzls");
        assertEquals("Title", title.getText().toString());
        // A title size of 30 is taken as sp; the message's 0 falls back to 16 sp.
        assertEquals(sp(30), title.getTextSize(), 0.01f);
        assertEquals("Message", message.getText().toString());
        assertEquals(sp(16), message.getTextSize(), 0.01f);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The window spans the full display width and height.
        assertEquals(metrics.widthPixels, lp.width);
        assertEquals(metrics.heightPixels, lp.height);

        // Without a title or message, these views are set to GONE.
        PopupAlertDialog bare = new PopupAlertDialog.Builder(activity).create();
        assertEquals(View.GONE, view(bare, "nzixnmulag_prkibctv").getVisibility());
        assertEquals(View.GONE, view(bare, "egekuupnzv_ugscqzls").getVisibility());
    }

    @Test
    public void inputTextComesBackTrimmedAndIsHiddenWithoutIt() {
        PopupAlertDialog.Builder builder = new PopupAlertDialog.Builder(activity);
        // Assigned directly before create; a non-null value shows the input with that text.
        builder.inputText = "first";
        PopupAlertDialog dialog = builder.create();
        TextView input = view(dialog, "xapgzjxvqo_qgujxzaw");
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("first", input.getText().toString());
        input.setText("  typed  ");
        // Edits flow back into the builder, trimmed, as they are typed, with no button press
        // needed.
        assertEquals("typed", builder.inputText);

        // Leaving inputText unset hides the input.
        assertEquals(View.GONE, view(new PopupAlertDialog.Builder(activity).create(), "xapgzjxvqo_qgujxzaw").getVisibility());
    }

    @Test
    public void positiveButtonCallsListenerThenDismisses() {
        PopupAlertDialog dialog = new PopupAlertDialog.Builder(activity).setPositiveButton("OK", (d, which) -> {
            clicks.add(which);
            // The listener runs while the dialog is still showing, so the dismiss comes after it.
            assertTrue(((PopupAlertDialog) d).isShowing());
        }).create();
        TextView button = view(dialog, "qkqbivnsmt_asheunre");
        assertEquals("OK", button.getText().toString());
        button.performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());

        // With a null listener, a positive click leaves the dialog open.
        PopupAlertDialog silent = new PopupAlertDialog.Builder(activity).setPositiveButton("OK", null).create();
        view(silent, "qkqbivnsmt_asheunre").performClick();
        assertTrue(silent.isShowing());

        PopupAlertDialog.Builder builder = new PopupAlertDialog.Builder(activity);
        PopupAlertDialog none = builder.create();
        assertEquals(View.GONE, view(none, "qkqbivnsmt_asheunre").getVisibility());
        assertEquals(View.GONE, view(none, "ifeuvxaibq_wphlbhps").getVisibility());
        // Calling setPositiveButton after create still updates the live dialog and reveals the
        // hidden view.
        builder.setPositiveButton("OK", record);
        assertEquals(View.VISIBLE, view(none, "ifeuvxaibq_wphlbhps").getVisibility());
    }

    @Test
    public void negativeButtonCallsListenerAndStaysShown() {
        PopupAlertDialog dialog = new PopupAlertDialog.Builder(activity).setNegativeButton("No", record).create();
        TextView button = view(dialog, "zzbyjedysk_eoubzeyq");
        assertEquals("No", button.getText().toString());
        button.performClick();
        // The listener gets BUTTON_NEGATIVE, and the dialog stays open for the caller to close.
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
        assertTrue(dialog.isShowing());

        PopupAlertDialog none = new PopupAlertDialog.Builder(activity).create();
        assertEquals(View.GONE, view(none, "zzbyjedysk_eoubzeyq").getVisibility());
        // Without a negative button, both related views are GONE.
        assertEquals(View.GONE, view(none, "dgfkmhiylo_oxmurquj").getVisibility());
    }
}
