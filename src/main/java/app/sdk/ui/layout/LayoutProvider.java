package app.sdk.ui.layout;

import app.sdk.util.common.ResourceUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 弹窗布局提供者
 */
public class LayoutProvider {
    private static final LayoutProvider INSTANCE = new LayoutProvider();

    public static LayoutProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Inflates the dialog's layout into root; returns root when it is given, else the layout's root view.
     */
    public View inflate(Context context, ViewGroup root) {
        return LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "iejhdjz_ngfjjs_popup_alert_dialog"), root);
    }
}
