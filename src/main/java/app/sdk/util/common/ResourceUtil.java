package app.sdk.util.common;

import android.content.Context;

/**
 * 按名称查找资源Id
 */
public class ResourceUtil {

    /**
     * @return the id of the named resource of that type in the context's package, 0 when there is none
     */
    public static int getResId(Context context, String resType, String name) {
        return context.getResources().getIdentifier(name, resType, context.getPackageName());
    }
}
