/*
 * Offers static shortcuts for UI work that has no Activity or Context at hand. Every lookup
 * (context, resources, window manager, main handler, main thread) goes through BaseApplication's
 * static accessors. Work posted from background threads is handed to the shared main handler, and
 * toasts are sent to ToastUtils. Navigation helpers start screens from BaseActivity's foreground
 * activity when there is one. Fragment screens are opened by wrapping the Fragment class in an
 * intent for CommonActivity.
 */
package com.solrelin.wywl.wygateway.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.base.CommonActivity;

public class UIUtils {

    private static Toast toast;
    /**
     * dp转px
     *
     * @param dp
     * @return
     */
    public static int dip2px(int dp) {
        // px/dp = density;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating: with density 1.5, dp 3 gives 4.5 + 0.5 = 5.0, so 5 px.
        int px = (int) (dp * density + 0.5f);
        return px;
    }


    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getResources().getColorStateList(resId);
    }

    /**
     * 获得上下文
     *
     * @return
     */
    public static Context getContext() {
        // Each resource, window and inflater helper in this class resolves through this
        // application-wide context rather than through an Activity.
        return BaseApplication.getContext();
    }

    /**
     * 获得结果为int类型的尺寸
     *
     * @param resId
     * @return
     */
    public static int getDimens(int resId) {
        // The dimension is converted to whole pixels for the current display, so a dimen given in
        // dp already comes back in px.
        return getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static Handler getHandler() {
        return BaseApplication.getMainHandler();
    }

    public static Thread getMainThread() {
        return BaseApplication.getMainThread();
    }

    /**
     * 获得主线程id
     *
     * @return
     */
    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获得屏幕的高
     *
     * @return
     */
    public static int getScreenHeight() {
        // The size is read from the default display of the window manager obtained through the
        // application context, so it is in pixels.
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 获得屏幕的宽
     *
     * @return
     */
    public static int getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(Context c, int resId) {
        return c.getResources().getString(resId);
    }

    /**
     * 获得字符串数组
     *
     * @param resId
     * @return
     */
    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    private static WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 填充布局文件
     *
     * @param layoutId
     * @return
     */
    public static View inflate(int layoutId) {
        // With a null parent the root element's layout_ attributes have no parent to apply to, so
        // the caller must supply layout params when adding the view.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /**
     * 判断当前代码的执行结果，是否在主线程中
     *
     * @return
     */
    public static boolean isRunInMainThread() {
        // Process.myTid() is the kernel thread id of the caller, so the check is true only when it
        // equals the id that BaseApplication recorded for the main thread.
        return android.os.Process.myTid() == getMainThreadId();
    }

    /**
     * 运行在主线程中
     *
     * @param r
     * @return
     */
    public static boolean post(Runnable r) {
        // Handler.post returns false when the Runnable could not be queued, for example when the
        // main looper is quitting.
        return getHandler().post(r);

    }

    public static boolean postDelayed(Runnable r, long delayMills) {
        return getHandler().postDelayed(r, delayMills);
    }

    /**
     * px转dp
     *
     * @param px
     * @return
     */
    public static int px2dip(int px) {
        // px/dp = density;
        float density = getContext().getResources().getDisplayMetrics().density;
        // This is the inverse of dip2px with the same rounding: with density 1.5, 5 px gives 3.33
        // + 0.5 = 3.83, which truncates to 3 dp.
        int dp = (int) (px / density + 0.5f);
        return dp;
    }

    public static void removeCallbacks(Runnable r) {
        // Only pending posts of this same Runnable instance are removed, so callers must keep the
        // object they passed to post or postDelayed.
        getHandler().removeCallbacks(r);
    }

    /**
     * 显示toast
     *
     * @param content
     */
    public static void showToast(String content) {
        ToastUtils.showNormal(content);
    }

    /**
     * 显示toast，不在主线程中时转到主线程显示
     *
     * @param content
     */
    public static void showToastSafe(final String content) {
        // On the main thread the toast is shown at once; any other thread gets it queued on the
        // main handler and returns before it appears.
        if (isRunInMainThread()) {
            showToast(content);
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    showToast(content);
                }
            });
        }
    }

    public static void startActivity(Intent intent) {
        Activity preActivity = BaseActivity.getForegroundActivity();
        // When a foreground activity exists the intent starts from it, so the new screen stays in
        // the current task.
        if (preActivity != null) {//默认情况，打开双层之间的活动，跳转的方式为右进左出
            preActivity.startActivity(intent);
            // overridePendingTransition applies to the transition just started, which is why it
            // must follow startActivity.
            preActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);//转场动画
        } else {
            // Starting an activity from the application context rather than an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise the platform rejects the call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * 开启指定activity
     *
     * @param cls
     */
    public static void startActivity(Class<?> cls) {
        Activity preActivity = BaseActivity.getForegroundActivity();
        // The type check runs before the foreground activity is used, so a non-Activity class
        // throws even when no screen is showing.
        if (!Activity.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("the Class cls may be not Activity.class");
        }
        // With no foreground activity this overload does nothing at all, and unlike the Intent
        // overload it sets no transition animation.
        if (preActivity != null) {
            Intent intent = new Intent(getContext(), cls);
            preActivity.startActivity(intent);
        }
    }

    /**
     * 打开指定activity，并返回是否成功标志。
     *
     * @param intent
     * @param requetCode
     */
    public static void startActivityForResult(Intent intent, int requetCode) {
        FragmentActivity preActivity = BaseActivity.getForegroundActivity();
        // A missing foreground activity is reported with IllegalArgumentException, so no request
        // can start without a screen to receive the result.
        if (preActivity == null) {
            throw new IllegalArgumentException("the Class cls may be not Activity.class");
        }
        preActivity.startActivityForResult(intent, requetCode);
    }

    /**
     * 开启一个带有fragment子界面的activity
     *
     * @param cls 需要开启的 fragment 的 class
     */
    public static void startActivityFragment(Class<?> cls) {
        if (!Fragment.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("the Class cls may be not Fragment.class");
        }
        Intent it = new Intent(getContext(), CommonActivity.class);
        // The Fragment class travels as a Serializable extra under the key "fragment" in an intent
        // addressed to CommonActivity.
        it.putExtra("fragment", cls);
        startActivity(it);
    }

    public static void startActivityFragment(Class<?> cls, Intent i) {
        if (!Fragment.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("the Class cls may be not Fragment.class");
        }
        Intent it = new Intent(getContext(), CommonActivity.class);
        it.putExtra("fragment", cls);
        if (i != null) {
            // Only the extras of i are copied; its action, data and flags are dropped, and an
            // extra of its own named "fragment" would replace the class.
            it.putExtras(i);
        }
        startActivity(it);
    }

    public static void startActivityFragmentForResult(Class<?> cls, Intent i, int requestCode) {
        if (!Fragment.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("the Class cls may be not Fragment.class");
        }
        Intent it = new Intent(getContext(), CommonActivity.class);
        it.putExtra("fragment", cls);
        if (i != null) {
            it.putExtras(i);
        }
        // This call assumes a foreground activity exists, because the activity result is delivered
        // to it.
        BaseActivity.getForegroundActivity().startActivityForResult(it, requestCode);
    }
}
