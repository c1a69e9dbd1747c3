/*
 * Assembles and shows a dialog from optional title, content and footer managers plus layout flags
 * collected by the nested Builder. show inflates a shared frame, puts each manager's view into its
 * slot or hides that slot, and lets the footer read the content manager. It then sizes the window
 * for centre or bottom placement. setDialogSize gives one slot the spare height and, unless the
 * content is a ContentViewpagerManager, watches layout so the frame never grows past two thirds of
 * the screen height.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.Utils;

public class FamilyDialog {
    private IContentManager mContentManager;
    private IFooterManager mFooterManager;
    private ITitleManager mTitleManager;
    /**
     * When true, the dialog sits at the bottom with the bottom animation; otherwise it is centred.
     */
    private boolean isBottom = false;
    /**
     * This is applied through setCanceledOnTouchOutside, so outside taps do not cancel by default.
     */
    private boolean cancleAble = false;
    /**
     * This is applied through setCancelable, so the back key cancels by default.
     */
    private boolean backCancelAble = true;
    /**
     * With space, the frame uses the centre background and, at the bottom, a narrower width with a
     * bottom margin. Without space, a bottom frame spans the full screen width.
     */
    private boolean hasSpace = true;
    /**
     * The value is in pixels. Only values above zero are applied, so -1 leaves the height to the
     * content.
     */
    private int fixedHeight = -1;


    public static class Builder {
        /**
         * This is the dialog being configured. Every setter writes straight into it, and build
         * returns this same instance.
         */
        private FamilyDialog mFamilyDialogUtils;

        public static Builder create() {
            FamilyDialog mFamilyDialog = new FamilyDialog();
            return new Builder().init(mFamilyDialog);
        }

        private Builder init(FamilyDialog familyDialog) {
            this.mFamilyDialogUtils = familyDialog;
            return this;
        }

        /**
         * 设置title布局
         */
        public Builder TitleBuild(ITitleManager tManager) {
            mFamilyDialogUtils.mTitleManager = tManager;
            return this;
        }

        /**
         * 设置content布局
         */
        public Builder ContentBuild(IContentManager cManager) {
            mFamilyDialogUtils.mContentManager = cManager;
            return this;
        }

        /**
         * 设置footer布局
         *
         * @param fManager footer参考 FooterBottomManager
         */
        public Builder FooterBuild(IFooterManager fManager) {
            mFamilyDialogUtils.mFooterManager = fManager;
            return this;
        }

        /**
         * 设置Dialog是否底部出现
         */
        public Builder isFromBottom(Boolean isFromBottom) {
            mFamilyDialogUtils.isBottom = isFromBottom;
            return this;
        }

        /**
         * 设置Dialog是否点击外部取消
         */
        public Builder CancelBuild(Boolean cancleAable) {
            mFamilyDialogUtils.cancleAble = cancleAable;
            return this;
        }

        /**
         * 设置Dialog是否可以返回取消
         */
        public Builder BackCancelBuild(Boolean cancleAable) {
            mFamilyDialogUtils.backCancelAble = cancleAable;
            return this;
        }

        /**
         * 设置Dialog是否留有padding，true为留有，false为铺满
         */
        public Builder hasSpace(boolean hasSpace) {
            mFamilyDialogUtils.hasSpace = hasSpace;
            return this;
        }

        /**
         * 设置Dialog固定高度，默认高度适应
         */
        public Builder setFixedHeight(int fixedHeight) {
            mFamilyDialogUtils.fixedHeight = fixedHeight;
            return this;
        }

        /**
         * No copy is made, so setters called after build still change the returned dialog.
         */
        public FamilyDialog build() {
            return mFamilyDialogUtils;
        }
    }

    public CustomDialog show(Context context) {
        // A finishing Activity yields null and nothing is shown, so callers must handle a null
        // result.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }


        CustomDialog mDialog = new CustomDialog(context, R.style.FamilyDialog);
        View rootView = View.inflate(context, R.layout.uipsecs_layout_family_dialog, null);
        LinearLayout mFlTitle = (LinearLayout) rootView.findViewById(R.id.ll_title);
        LinearLayout mFlContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        LinearLayout mFlFooter = (LinearLayout) rootView.findViewById(R.id.ll_footer);
        if (mTitleManager != null) {
            View mTitleView = mTitleManager.getContentView();
            // The height is changed after addView because addView gives the view default layout
            // params, so getLayoutParams is not null here.
            mFlTitle.addView(mTitleView);
            ViewGroup.LayoutParams mTitleLayoutParams = mTitleView.getLayoutParams();
            mTitleLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mTitleView.setLayoutParams(mTitleLayoutParams);
        } else {
            mFlTitle.setVisibility(View.GONE);
        }

        if (mContentManager != null) {
            // The content manager receives the dialog it lives in and is also registered on that
            // dialog through setContentViewPagerManager.
            View mContentView = mContentManager.getContentView(mDialog);
            mFlContent.addView(mContentView);
            mDialog.setContentViewPagerManager(mContentManager);
            ViewGroup.LayoutParams mContentLayoutParams = mContentView.getLayoutParams();
            mContentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mContentView.setLayoutParams(mContentLayoutParams);
        } else {
            mFlContent.setVisibility(View.GONE);
        }

        if (mFooterManager != null) {
            View mFooterView = mFooterManager.getContentView(mDialog);
            mFlFooter.addView(mFooterView);
            // Here the footer slot itself, not the footer view, is set to wrap its content.
            ViewGroup.LayoutParams mFooterLayoutParams = mFlFooter.getLayoutParams();
            mFooterLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFlFooter.setLayoutParams(mFooterLayoutParams);

            // This runs after the content view exists so the footer can link to it; the argument
            // is null when no content manager was set.
            mFooterManager.handleData(mContentManager);
        } else {
            mFlFooter.setVisibility(View.GONE);
        }
        rootView.setBackgroundResource(hasSpace ? R.drawable.uispecs_bg_dialog_center : R.drawable.uispecs_bg_dialog_no_space);
        // setContentView must come before setDialogSize, which reads the root's layout params that
        // the dialog's content frame assigns and casts them to margin params.
        mDialog.setContentView(rootView);

        setDialogSize(rootView, mFlContent, mFlTitle);

        if (isBottom) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
        } else {
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);
        }
        // This tells CustomDialog whether it is centred, the inverse of the bottom flag.
        mDialog.setIsCenter(!isBottom);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(cancleAble);
        mDialog.setCancelable(backCancelAble);
        return mDialog;
    }

    private void setDialogSize(final View mView, final LinearLayout mFlContent, final LinearLayout mFlTitle) {

        ViewGroup.MarginLayoutParams layoutParams;

        if (isBottom) {
            layoutParams =
                    (ViewGroup.MarginLayoutParams) mView.getLayoutParams();

            // For example, on a 1080 px wide screen where 30 dp is 90 px and 15 dp is 45 px, the
            // frame is 990 px wide and sits 45 px above the bottom edge.
            if (hasSpace) {
                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext())
                        - Utils.convertDpToPixel(mView.getContext(), 30);
                layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15);
            } else {
                layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext());
            }

            if (isBottom && !hasSpace) {
                mView.setMinimumHeight(0);
            }

            // fixedHeight is applied the same way in both placements.
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }
        } else {
            layoutParams =
                    (ViewGroup.MarginLayoutParams) mView.getLayoutParams();

            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }
        }

        mView.setLayoutParams(layoutParams);

        // One slot gets weight 1 to take up spare height: the content slot if present, else the
        // title slot, else the empty content slot, which is made visible again after show hid it.
        if (mContentManager != null) {
            LinearLayout.LayoutParams contentLayoutParams =
                    (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            contentLayoutParams.weight = 1;
            mFlContent.setLayoutParams(contentLayoutParams);
        } else if (mTitleManager != null) {
            LinearLayout.LayoutParams mTitleParams =
                    (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
            mTitleParams.weight = 1;
            mFlTitle.setLayoutParams(mTitleParams);
        } else {
            LinearLayout.LayoutParams mContentParams =
                    (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
            mContentParams.weight = 1;
            mFlContent.setLayoutParams(mContentParams);
            mFlContent.setVisibility(View.VISIBLE);
        }

        // ViewPager content is left out of the height cap.
        if (!(mContentManager instanceof ContentViewpagerManager)) {
            mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    // For example, on a 1920 px tall screen the cap is 1280 px, so a frame
                    // measured at 1500 px is reset to 1280 px high and full width.
                    int heigh = mView.getHeight();
                    int size = Utils.getScreenDispalyHeight(mView.getContext()) * 2 / 3;
                    if (heigh > size) {
                        // The new params replace the width, margins and any fixedHeight set
                        // earlier, so the bottom sizing and the slot weight are applied again
                        // below.
                        mView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

                        LinearLayout.LayoutParams contentParams;

                        // A bottom dialog with space gets its 30 dp narrower width and 15 dp
                        // bottom margin back.
                        if (isBottom && hasSpace) {
                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                            layoutParams.width = Utils.getScreenDispalyWidth(mView.getContext())
                                    - Utils.convertDpToPixel(mView.getContext(), 30);
                            layoutParams.bottomMargin = Utils.convertDpToPixel(mView.getContext(), 15);
                            mView.setLayoutParams(layoutParams);
                        }

                        // This repeats the weight choice made before the listener was added.
                        if (mContentManager != null) {
                            contentParams =
                                    (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            contentParams.weight = 1;
                            mFlContent.setLayoutParams(contentParams);
                        } else if (mTitleManager != null) {
                            contentParams =
                                    (LinearLayout.LayoutParams) mFlTitle.getLayoutParams();
                            contentParams.weight = 1;
                            mFlTitle.setLayoutParams(contentParams);
                        } else {
                            contentParams =
                                    (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
                            contentParams.weight = 1;
                            mFlContent.setLayoutParams(contentParams);
                            mFlContent.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
        }
    }
}
