/*
 * Base screen that subclasses fill in through five abstract hooks: onCreate sets up a full-screen,
 * title-less, hardware-accelerated window that extends into the display cutout on Android P and
 * later, then inflates the subclass layout and calls parseExtras, initView, setListeners and
 * initData in that fixed order. The public transparentBars flag, true by default, decides during
 * onCreate whether translucent status and navigation bars are added, so it must be changed before
 * that check runs. Separately, each touch-down that lands outside a focused EditText hides the
 * soft keyboard before the touch is dispatched as usual.
 */
package app.ui.base;

import app.sdk.util.common.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 移动端项目activity 基类
 */
public abstract class BaseActivity extends Activity {
    public boolean transparentBars = true;
    //当前视图
    public View contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The title feature must be requested before any content is set, which is why all window
        // setup comes ahead of inflating and setting the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.e("弹出来", "onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(p);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置全屏
        super.onCreate(savedInstanceState);
        // Extras are parsed before the layout is inflated, so a subclass can use them to choose
        // its layout id or call setTransparentBars in time; getExtras gives null when the intent
        // carries no extras, and that null is passed straight to parseExtras.
        parseExtras(getIntent().getExtras());
        // The inflated root is kept in contentView so initView receives the same instance that
        // setContentView attaches.
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        if (transparentBars) {
            applyTransparentBars();
        }
        setContentView(contentView);
        initView(contentView);
        setListeners();
        initData(this);
    }

    /**
     * 应用透明状态栏和导航栏
     */
    public final void applyTransparentBars() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 获取资源Id
     */
    public int getResId(String resType, String idName) {
        return ResourceUtil.getResId(this, resType, idName);
    }

    /**
     * 设置是否使用透明状态栏和导航栏
     * @param transparent true 透明，false 不透明
     */
    public void setTransparentBars(boolean transparent) {
        this.transparentBars = transparent;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public abstract void parseExtras(Bundle bundle);

    public abstract int getLayoutId();

    public abstract void initView(View v);

    public abstract void setListeners();

    public abstract void initData(Context context);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture hides the keyboard at most once, and the event
        // is always passed on to super so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 检查触摸事件是否在输入框外部
     * @param view 当前焦点视图
     * @param ev 触摸事件
     * @return true 如果触摸事件在输入框外部
     */
    public final boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // Returns false when nothing has focus or the focus is not an EditText, so the keyboard is
        // left alone. Bounds are exclusive: with left 100 and width 200, right is 300 and a raw x
        // of exactly 300 counts as outside.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() < bottom && ev.getRawY() > top);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     * @param token 窗口令牌
     */
    public final void hideKeyboard(IBinder token) {
        // A null token, as when the focused view is not attached to a window, skips the
        // InputMethodManager call.
        if (token != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
