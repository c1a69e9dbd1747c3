/*
 * Shows and hides loading spinners, a percentage progress popup and success or failure tip popups
 * as Android dialogs, keeping one static Dialog per kind so a later hide call can find and close
 * it. Public show methods check the calling thread. On the main thread they build the dialog
 * directly, from other threads they post to an Activity's UI thread, and with a non-Activity
 * context off the main thread they only show a toast. Most builders return early for a finishing
 * Activity, keep a dialog that is already showing, and otherwise inflate a layout and show it.
 * Hide methods close the held dialog unless its Activity is finishing, then clear the field.
 * Success and failure tips share one dialog and one Handler that can close them after a delay.
 */
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.loading.CustomStatusView;
import com.tuya.smart.uispecs.component.util.ThreadUtils;
import com.tuya.smart.uispecs.component.util.Utils;

/**
 * Holds no instances; all state is in static fields, and most entry points synchronize on the
 * class so two threads do not create or clear the same dialog at once.
 */
public class ProgressUtils {

    /**
     * Shared by both the success and the failure tip views, so showing one replaces the other's
     * content and hideSuccAndFailView closes whichever is up.
     */
    private static Dialog mFailView;
    /**
     * Set by fullPageLoadingShow and cleared by hideLoadingViewFullPage; setAlpha also styles it.
     * Dialogs built by fullPageLoadingDialog are never stored here.
     */
    private static Dialog mLoadingFullPage;
    /**
     * Cleared both by hideProgressView and by the dismiss listener attached in progressViewShow.
     */
    private static Dialog mProgressLoading;
    /**
     * Set by inPageLoadingShow and cleared by hideLoadingViewInPage.
     */
    private static Dialog mLoadingInPage;
    /**
     * Set by inPageAnimViewLoadingShow and cleared by hideLoadingAnimViewInPage.
     */
    private static Dialog mLoadingInPageAnimView;

    /**
     * Main-looper Handler that carries the delayed hide of the tip view; every timed success or
     * failure call replaces it through invalidOldAndNewHandler.
     */
    private static Handler safeHandler;

    private ProgressUtils() {
    }

    /**
     * Builds and shows a fresh full-page loader on every call without storing it, so the caller
     * owns the returned dialog and must dismiss it; hideLoadingViewFullPage never reaches it.
     * Returns null when the Activity is finishing.
     */
    private synchronized static Dialog fullPageLoadingDialog(Context context, String str) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        Dialog loading = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View contentView = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_full_page, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_upgrade_device_cut_off);
        // A null or empty text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(str)) {
            tvContent.setText(str);
        }
        loading.setContentView(contentView);
        // Taps outside the loader do not close it.
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        return loading;

    }

    /**
     * Returns the held loader while it is still showing, so two calls in a row give the same
     * instance and only one dialog appears. A held dialog that is no longer showing is replaced,
     * not reused.
     */
    private synchronized static Dialog fullPageLoadingShow(Context context, String str) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }


        if (null != mLoadingFullPage && mLoadingFullPage.isShowing()) {
            return mLoadingFullPage;
        }

        mLoadingFullPage = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View contentView = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_full_page, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_upgrade_device_cut_off);
        if (!TextUtils.isEmpty(str)) {
            tvContent.setText(str);
        }
        mLoadingFullPage.setContentView(contentView);
        mLoadingFullPage.setCanceledOnTouchOutside(false);
        mLoadingFullPage.show();

        return mLoadingFullPage;
    }


    /**
     * 全页面加载圈
     */
    public synchronized static void hideLoadingViewFullPage() {
        if (mLoadingFullPage == null) {
            return;
        }
        if (mLoadingFullPage != null && mLoadingFullPage.isShowing()) {
            // Dialog wraps the context passed at creation in a themed wrapper, so getBaseContext
            // returns that original context and lets the checks below see whether it was an
            // Activity.
            Context context = ((ContextWrapper) mLoadingFullPage.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // When the owning activity is finishing, the field is cleared and this returns
                // without dismissing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    mLoadingFullPage = null;
                    return;
                }
                // Having passed the finishing check, every branch below ends in dismiss, including
                // an Activity that is destroyed but not marked finishing; isDestroyed is only
                // called from API 17 up, where it exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        if (!((Activity) context).isFinishing()) {
                            mLoadingFullPage.dismiss();
                        }
                    } else {
                        mLoadingFullPage.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        mLoadingFullPage.dismiss();
                    }
                }
            } else {
                // A non-Activity context, such as the application context, has no lifecycle to
                // check, so the dialog is dismissed directly.
                mLoadingFullPage.dismiss();
            }
        }
        // Also reached when the dialog was held but not showing, so a stale reference is dropped
        // too.
        mLoadingFullPage = null;
    }

    /**
     * Same flow as hideLoadingViewFullPage, applied to the plain in-page loader.
     */
    public synchronized static void hideLoadingViewInPage() {
        if (mLoadingInPage == null) {
            return;
        }
        if (mLoadingInPage != null && mLoadingInPage.isShowing()) {
            Context context = ((ContextWrapper) mLoadingInPage.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Same rule as the full-page hide: a finishing activity clears the field without dismissing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    mLoadingInPage = null;
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        if (!((Activity) context).isFinishing()) {
                            mLoadingInPage.dismiss();
                        }
                    } else {
                        mLoadingInPage.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        mLoadingInPage.dismiss();
                    }
                }
            } else {
                mLoadingInPage.dismiss();
            }
        }
        mLoadingInPage = null;
    }

    /**
     * Same flow as hideLoadingViewFullPage, applied to the animated in-page loader.
     */
    public synchronized static void hideLoadingAnimViewInPage() {
        if (mLoadingInPageAnimView == null) {
            return;
        }
        if (mLoadingInPageAnimView != null && mLoadingInPageAnimView.isShowing()) {
            Context context = ((ContextWrapper) mLoadingInPageAnimView.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Same rule as the full-page hide: a finishing activity clears the field without dismissing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    mLoadingInPageAnimView = null;
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        if (!((Activity) context).isFinishing()) {
                            mLoadingInPageAnimView.dismiss();
                        }
                    } else {
                        mLoadingInPageAnimView.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        mLoadingInPageAnimView.dismiss();
                    }
                }
            } else {
                mLoadingInPageAnimView.dismiss();
            }
        }
        mLoadingInPageAnimView = null;
    }


    /**
     * progress dialog 圈
     */
    public synchronized static void hideProgressView() {
        // The dismiss listener from progressViewShow also nulls this field; whichever runs first,
        // the next progressViewShow builds a new dialog.
        if (mProgressLoading == null) {
            return;
        }
        if (mProgressLoading != null && mProgressLoading.isShowing()) {
            Context context = ((ContextWrapper) mProgressLoading.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Same rule as the full-page hide: a finishing activity clears the field without dismissing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    mProgressLoading = null;
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        if (!((Activity) context).isFinishing()) {
                            mProgressLoading.dismiss();
                        }
                    } else {
                        mProgressLoading.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        mProgressLoading.dismiss();
                    }
                }
            } else {
                mProgressLoading.dismiss();
            }
        }
        mProgressLoading = null;
    }

    /**
     * Not synchronized and has no separate early return for a finishing Activity: from API 17 a
     * finishing Activity skips dismiss, and below 17 dismiss is skipped only when finishing as
     * well. When posted by a timed success or failure call it runs on the main looper.
     */
    public static void hideSuccAndFailView() {
        if (mFailView == null) {
            return;
        }
        if (mFailView != null && mFailView.isShowing()) {
            Context context = ((ContextWrapper) mFailView.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        if (!((Activity) context).isFinishing()) {
                            mFailView.dismiss();
                        }
                    } else {
                        mFailView.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        mFailView.dismiss();
                    }
                }
            } else {
                mFailView.dismiss();
            }
        }
        // Clearing the field makes the next success or failure call build a new dialog rather than
        // reuse this one, even when dismiss was skipped.
        mFailView = null;
    }

    /**
     * Skipped while an animated loader is already showing, so overlapping calls keep the first
     * dialog and its text.
     */
    private static void inPageAnimViewLoadingShow(Context context, String str) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (null != mLoadingInPageAnimView && mLoadingInPageAnimView.isShowing()) {
            return;
        }
        // Uses a window style distinct from the other loaders, and the layout holds an image view
        // that Fresco fills below.
        mLoadingInPageAnimView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount_NoWindowStyle);

        View contentView = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_in_page_anim, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_loading);
        if (!TextUtils.isEmpty(str)) {
            tvContent.setText(str);
        }

        SimpleDraweeView ivLoading = (SimpleDraweeView) contentView.findViewById(R.id.iv_loading);
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.uispecs_homepage_anim_upgrade))
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .build();
        ivLoading.setController(controller);



        // Touches outside the dialog do not close it.
        mLoadingInPageAnimView.setCanceledOnTouchOutside(false);
        mLoadingInPageAnimView.setContentView(contentView);
        mLoadingInPageAnimView.show();
    }

    /**
     * Skipped while a previous in-page loader is still showing; touch-outside is left at the
     * Dialog default here, unlike the full-page and animated loaders.
     */
    private static void inPageLoadingShow(Context context, String str) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (null != mLoadingInPage && mLoadingInPage.isShowing()) {
            return;
        }
        mLoadingInPage = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View contentView = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_in_page, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_loading);
        if (!TextUtils.isEmpty(str)) {
            tvContent.setText(str);
        }
        mLoadingInPage.setContentView(contentView);
        mLoadingInPage.show();
    }

    /**
     * Removes runnables already posted through the old handler and drops the reference, so an
     * earlier timed hide does not fire against whatever mFailView holds
     * then. A null context leaves safeHandler null, and no timed hide is posted.
     */
    private static void invalidOldAndNewHandler(Context context) {
        if (null != safeHandler) {
            // A null token removes every pending runnable and message on this Handler, not only
            // one.
            safeHandler.removeCallbacksAndMessages(null);
            safeHandler = null;
        }
        if (null != context) {
            // Bound to the context's main looper, so the delayed hide runs on the UI thread.
            safeHandler = new Handler(context.getMainLooper());
        }
    }

    /**
     * Unlike the other builders, keeps the held dialog even when it is not showing and swaps in a
     * freshly inflated view on each call, so repeated calls update the shown percentage. Progress
     * is not clamped: 42 shows "42%", 150 shows "150%".
     */
    private static void progressViewShow(Context context, int progress) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (mProgressLoading == null) {
            mProgressLoading = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_progress_loading, null);
        TextView tvProgress = (TextView) contentView.findViewById(R.id.tv_progress);
        tvProgress.setText(progress + "%");
        mProgressLoading.setContentView(contentView);
        mProgressLoading.show();
        // Registered after show on every call, replacing the earlier listener; any dismissal,
        // including one from outside this class, clears the field so the next call builds a new
        // dialog.
        mProgressLoading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mProgressLoading = null;
            }
        });
    }

    /**
     * Sizes the window from a 122 dp base: height 122 dp and width 122 − 12 = 110 dp, each
     * converted to pixels for the context's screen density.
     */
    private synchronized static void setDialogSize(Context context, Dialog dialog) {
        //The height and width of the loading ring
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int loadingPicHeight = 122;
        params.width = Utils.convertDpToPixel(context, loadingPicHeight - 12);
        params.height = Utils.convertDpToPixel(context, loadingPicHeight);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Uses the generic warn string through the untimed String overload, so the view stays until
     * hidden.
     */
    public static void showFailView(Context context) {
        String tip = context.getResources().getString(R.string.warn);
        showFailView(context, tip);
    }

    /**
     * Resolves the resource to text and delegates, so no timed hide is scheduled.
     */
    public static void showFailView(Context context, @StringRes int tipRes) {
        String tip = context.getResources().getString(tipRes);
        showFailView(context, tip);
    }

    /**
     * Resets safeHandler first, cancelling any hide that an earlier timed call had posted, then
     * schedules a hide stayMillis after the failure animation ends: with 2000 the dialog closes
     * about two seconds after the animation finishes.
     */
    public static void showFailView(Context context, @StringRes int tipRes, final int stayMillis) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // A held but hidden dialog is discarded rather than reused; a showing one keeps its window
        // and only gets new content.
        if (mFailView == null || !mFailView.isShowing()) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }

        invalidOldAndNewHandler(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv);
        textView.setText(tipRes);
        CustomStatusView statusView = contentView.findViewById(R.id.customView);
        statusView.loadFial(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // safeHandler is read when the animation ends, so the post goes to whichever
                // Handler the most recent timed call created.
                if (null != safeHandler) {
                    safeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSuccAndFailView();
                        }
                    }, stayMillis);
                }
            }
        });

        mFailView.setContentView(contentView);
        mFailView.show();
    }

    /**
     * Plays the failure animation without a listener and leaves safeHandler untouched, so nothing
     * here schedules a hide; the dialog stays until hideSuccAndFailView runs, which a hide already
     * pending from a timed call may trigger.
     */
    public static void showFailView(Context context, String msg) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (mFailView == null || !mFailView.isShowing()) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv);
        textView.setText(msg);
        CustomStatusView statusView = contentView.findViewById(R.id.customView);
        statusView.loadFial();

        mFailView.setContentView(contentView);
        mFailView.show();
    }

    /**
     * Posts the toast to the main looper, so a call from a thread without a looper does not throw.
     */
    private static void toastNotActivity(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Shown instead of a dialog, telling the developer that the call came off the main
                // thread with a non-Activity context.
                Toast.makeText(context, "Context is not an Activity or in MainThread", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On the main thread the dialog is built inside this call; otherwise runOnUiThread posts it,
     * so it is built later and outside the class lock, and inPageLoadingShow repeats the finishing
     * check at that time.
     */
    public synchronized static void showLoadViewInPage(final Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            inPageLoadingShow(context, "");
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inPageLoadingShow(context, "");
                }
            });

        } else {
            // With neither the main thread nor an Activity there is no route to the UI thread
            // here, so only the notice toast appears and no dialog is shown.
            toastNotActivity(context);
        }

    }

    /**
     * Same dispatch as the one-argument form, with msg replacing the layout's default text when it
     * is not empty.
     */
    public synchronized static void showLoadViewInPage(final Context context, final String msg) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            inPageLoadingShow(context, msg);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inPageLoadingShow(context, msg);
                }
            });
        } else {
            toastNotActivity(context);
        }

    }

    /**
     * Passes an empty message, which keeps the layout's own text.
     */
    public synchronized static void showLoadingAnimViewInPage(final Context context) {
        showLoadingAnimViewInPage(context, "");

    }

    public synchronized static void showLoadingAnimViewInPage(final Context context, final String msg) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            inPageAnimViewLoadingShow(context, msg);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inPageAnimViewLoadingShow(context, msg);
                }
            });
        } else {
            toastNotActivity(context);
        }

    }

    /**
     * Main thread only: from any other thread it returns null without posting or showing a toast.
     * The returned dialog is not held by this class, so hideLoadingViewFullPage cannot close it.
     */
    public synchronized static Dialog showLoadingDialog(final Context context) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        if (ThreadUtils.isMainThread()) {
            return fullPageLoadingDialog(context, "");
        }
        return null;


    }

    /**
     * msgRes is resolved only on the main-thread path; off the main thread the result is null and
     * nothing is shown.
     */
    public synchronized static Dialog showLoadingDialog(final Context context, @StringRes int msgRes) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        if (ThreadUtils.isMainThread()) {
            return fullPageLoadingDialog(context, context.getString(msgRes));
        }
        return null;
    }

    /**
     * Backed by the held full-page loader, so the matching close call is hideLoadingViewFullPage.
     */
    public synchronized static void showLoadingViewFullPage(final Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            fullPageLoadingShow(context, "");
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, "");
                }
            });
        } else {
            toastNotActivity(context);
        }

    }

    /**
     * In the posted case the string is resolved on the UI thread when the runnable runs.
     */
    public synchronized static void showLoadingViewFullPage(final Context context, @StringRes final int msgRes) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            fullPageLoadingShow(context, context.getString(msgRes));
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, context.getString(msgRes));
                }
            });
        } else {
            toastNotActivity(context);
        }

    }

    public synchronized static void showLoadingViewFullPage(final Context context, final String msg) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            fullPageLoadingShow(context, msg);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, msg);
                }
            });
        } else {
            toastNotActivity(context);
        }

    }

    public synchronized static Dialog showLoadingViewFullPageWithDialog(final Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        if (ThreadUtils.isMainThread()) {
            return fullPageLoadingShow(context, "");
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, "");
                }
            });
        } else {
            toastNotActivity(context);
        }
        // Only the main-thread path returns the dialog just shown; off the main thread the build
        // is merely posted, so this field still holds the previous loader or null.
        return mLoadingFullPage;
    }


    /**
     * Meant to be called repeatedly as progress changes; calls made off the main thread each post
     * a separate update, and these run on the UI thread in the order posted.
     */
    public synchronized static void showProgressView(final Context context, final int progress) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            progressViewShow(context, progress);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressViewShow(context, progress);
                }
            });
        } else {
            toastNotActivity(context);
        }

    }

    /**
     * Uses the generic success string through the untimed String overload.
     */
    public static void showSuccView(Context context) {
        String tip = context.getResources().getString(R.string.success);
        showSuccView(context, tip);
    }

    public static void showSuccView(Context context, @StringRes int tipRes) {
        String tip = context.getResources().getString(tipRes);
        showSuccView(context, tip);
    }

    /**
     * Mirrors the timed failure view with the success animation; a later timed success or failure
     * call cancels this call's pending hide by resetting safeHandler.
     */
    public static void showSuccView(Context context, @StringRes int tipRes, final int stayMillis) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (mFailView == null || !mFailView.isShowing()) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }

        invalidOldAndNewHandler(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv);
        textView.setText(tipRes);

        CustomStatusView statusView = contentView.findViewById(R.id.customView);
        statusView.loadSuccess(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != safeHandler) {
                    safeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSuccAndFailView();
                        }
                    }, stayMillis);
                }
            }
        });

        mFailView.setContentView(contentView);
        mFailView.show();

    }

    /**
     * Like the untimed failure view: plays the success animation without a listener and leaves
     * closing to the caller or to a hide already pending on safeHandler.
     */
    public static void showSuccView(Context context, String msg) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (mFailView == null || !mFailView.isShowing()) {
            mFailView = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv);
        textView.setText(msg);

        CustomStatusView statusView = contentView.findViewById(R.id.customView);
        statusView.loadSuccess();

        mFailView.setContentView(contentView);
        mFailView.show();
    }

    /**
     * Sets how far the page behind the full-page loader is dimmed and how opaque the loader is.
     */
    public synchronized static void setAlpha(float dimAmount, float alpha) {
        // Only the held full-page loader is affected; with none held the call does nothing, so it
        // must follow a shown showLoadingViewFullPage, and a show still posted to the UI thread is
        // not yet covered. The window manager reads both values as fractions from 0 to 1.
        if (mLoadingFullPage != null && mLoadingFullPage.getWindow() != null) {
            WindowManager.LayoutParams params = mLoadingFullPage.getWindow().getAttributes();
            params.dimAmount = dimAmount;
            params.alpha = alpha;
            mLoadingFullPage.getWindow().setAttributes(params);
        }
    }
}
