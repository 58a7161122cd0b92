/*
 * Robolectric tests that drive ExampleActivity through its base class. They cover the hook order,
 * the full-screen window setup, the transparent system bars, name-based resource lookup, hiding
 * the keyboard on outside touches, and the dialog round trip. Each test builds a fresh activity
 * with buildActivity(...).setup(). Recording logs each hook and then delegates, so the real
 * behaviour still runs.
 */
package app.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import app.ui.dialog.PopupAlertDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    /** Records the order in which BaseActivity calls the hooks. */
    public static class Recording extends ExampleActivity {
        /**
         * Hook names in call order, filled during setup().
         */
        final List<String> calls = new ArrayList<>();
        @Override public void parseExtras(Bundle b) { calls.add("parseExtras"); super.parseExtras(b); }
        @Override public int getLayoutId() { calls.add("getLayoutId"); return super.getLayoutId(); }
        @Override public void initView(View v) { calls.add("initView"); super.initView(v); }
        @Override public void setListeners() { calls.add("setListeners"); super.setListeners(); }
        @Override public void initData(Context c) { calls.add("initData"); super.initData(c); }
    }

    /**
     * Compared through a mask so that other flags the window carries cannot fail the check.
     */
    private static final int WANTED_FLAGS = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    private static final int BARS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

    @Test
    public void startsFullScreenAndRunsHooksInOrder() {
        Intent intent = new Intent().putExtra(ExampleActivity.EXTRA_TEXT, "from intent");
        Recording activity = Robolectric.buildActivity(Recording.class, intent).setup().get();
        // The order matters: the extras are parsed before initView reads them, and the views exist
        // before the listeners and data touch them.
        assertEquals(List.of("parseExtras", "getLayoutId", "initView", "setListeners", "initData"), activity.calls);
        assertEquals("from intent", activity.input.getText().toString());
        // contentView must be the inflated layout placed as the first child of the content frame.
        assertSame(activity.contentView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        assertEquals(WANTED_FLAGS, attrs.flags & WANTED_FLAGS);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attrs.layoutInDisplayCutoutMode);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);

        // With no extra in the intent, parseExtras leaves the field null.
        assertNull(Robolectric.buildActivity(ExampleActivity.class).setup().get().extraText);
    }

    @Test
    public void transparentBarsByDefaultAndOffWhenTurnedOffBeforeCreate() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertEquals(BARS, activity.getWindow().getAttributes().flags & BARS);

        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class);
        // Set on the controller's activity before setup, so the choice is in place when creation
        // applies the bars; false leaves both translucent flags off.
        controller.get().setTransparentBars(false);
        ExampleActivity opaque = controller.setup().get();
        assertEquals(0, opaque.getWindow().getAttributes().flags & BARS);
        // Called after creation, this still sets both flags.
        opaque.applyTransparentBars();
        assertEquals(BARS, opaque.getWindow().getAttributes().flags & BARS);
    }

    @Test
    public void getResIdFindsResourcesByName() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertSame(activity.result, activity.findViewById(activity.getResId("id", "example_result")));
        // An unknown name yields 0, as getIdentifier does.
        assertEquals(0, activity.getResId("id", "no_such_view"));
    }

    @Test
    public void touchOutsideTheFocusedEditTextHidesTheKeyboard() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Drains pending main-looper work so layout has run; the input then has a real size and
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<Integer> reached = new ArrayList<>();
        activity.input.setOnTouchListener((v, e) -> {
            reached.add(e.getAction());
            return false;
        });
        activity.input.requestFocus();
        // The shadow's focus record is what the activity checks touches against.
        shadowOf(activity).setCurrentFocus(activity.input);
        imm.showSoftInput(activity.input, 0);
        int[] at = new int[2];
        activity.input.getLocationInWindow(at);
        // The vertical middle of the input in window coordinates; the x values below pick either
        // the input's middle or its left edge.
        int midY = at[1] + activity.input.getHeight() / 2;
        assertTrue(activity.input.getWidth() > 0);

        // A down inside the focused input keeps the keyboard shown.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + activity.input.getWidth() / 2, midY, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A move, even at the left edge, does not hide the keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0], midY, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        reached.clear();
        // A down at the input's left edge hides the keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], midY, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // The down still reaches the input's own touch listener, so hiding the keyboard does not
        // swallow the event.
        assertTrue(reached.contains(MotionEvent.ACTION_DOWN));
    }

    @Test
    public void dialogPutsTheTypedTextIntoTheResultOrIsCancelled() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        activity.input.setText("start");
        activity.open.performClick();
        PopupAlertDialog dialog = (PopupAlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's views belong to the same package, so the activity's lookup by name finds
        // them.
        TextView input = dialog.findViewById(activity.getResId("id", "iejhdjz_ngfjjs_xapgzjxvqo_qgujxzaw"));
        assertEquals("start", input.getText().toString());
        // The surrounding spaces show the trim: this reaches the result as "typed".
        input.setText("  typed  ");
        dialog.findViewById(activity.getResId("id", "iejhdjz_ngfjjs_qkqbivnsmt_asheunre")).performClick();
        assertEquals("typed", activity.result.getText().toString());
        // The positive button closes the dialog after its listener has run.
        assertFalse(dialog.isShowing());

        activity.open.performClick();
        PopupAlertDialog second = (PopupAlertDialog) ShadowDialog.getLatestDialog();
        // ExampleActivity's negative listener dismisses; the result keeps "typed" because
        // cancelling writes nothing.
        second.findViewById(activity.getResId("id", "iejhdjz_ngfjjs_zzbyjedysk_eoubzeyq")).performClick();
        assertFalse(second.isShowing());
        assertEquals("typed", activity.result.getText().toString());
    }
}
