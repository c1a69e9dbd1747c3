/*
 * Shows a camera device's live video, its arm state and its alarm counts, and lets the user pan
 * the camera from a four-way round menu. The device arrives as JSON in the launching intent. If
 * the device's parameters mark live viewing as open, a password popup appears, and submitting it
 * asks the presenter for the stream address. The presenter answers through onSuccess, where the
 * address reply stores url and calls playVideo. playVideo waits for the surface, then hands url to
 * a single MediaPlayer. The lifecycle methods pause, resume and release that player, and the
 * settings screen can send back an updated or deleted device.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AlarmLogDate;
import com.solrelin.wywl.wygateway.bean.CameraParemsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.RoundMenuView;

/**
 * Acts both as the MVP view the presenter reports to and as the host whose stop flag,
 * roundMenuView, Pause and playVideo PlayToggleListener uses.
 */
public class SwitchVideoPlayActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Request code for opening device settings; onActivityResult acts on RESULT_OK without
     * comparing it.
     */
    private static final int REQUESTCODE = 110;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.tv_novideo)
    TextView tvNovideo;
    @BindView(R.id.roundMenuView)
    RoundMenuView roundMenuView;
    @BindView(R.id.rt_bfstate)
    RelativeLayout rtBfstate;
    @BindView(R.id.tv_bfstate)
    TextView tvBfstate;
    @BindView(R.id.tv_todaywarnnum)
    TextView tvTodaywarnnum;
    @BindView(R.id.lt_todaywarn)
    LinearLayout ltTodaywarn;
    @BindView(R.id.tv_allwarnnum)
    TextView tvAllwarnnum;
    @BindView(R.id.lt_allwarn)
    LinearLayout ltAllwarn;


    /**
     * The single player, created by initPlayerObj, reused by every Play call through reset, and
     * set to null by ReleasePlayer.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private Context context;
    /**
     * Set and cleared by the surface callbacks; the delayed step in playVideo calls Play only
     * while this is true.
     */
    private boolean isSurfaceCreated;
    private CommonPopupWindow makePassPopupWindow;
    /**
     * Playback position in milliseconds, saved by Pause and by surfaceDestroyed when the player
     * was playing.
     */
    private int curIndex;
    /**
     * Stream address, empty until the presenter's address reply fills it; onResume and playVideo
     * start playback only when it is non-empty.
     */
    private String url;
    private DeviceDateBean databean;
    private CameraParemsBean cameraParemsBean;
    /**
     * Paging arguments for the alarm-log request in initData: page 0 with one entry per page.
     */
    private int pageIndex = 0;
    private int pageSize = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchvideoplay;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                // The settings screen gets the current device as JSON and is opened for a result,
                // so onActivityResult can pick up edits or deletion.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            // Both alarm panels open the same record screen by device number; today's gives it today.
            case R.id.lt_todaywarn:
                intent = new Intent(this, VideoWarnRecordActivity.class);
                intent.putExtra("devno",databean.getDevNo());
                // Current time in milliseconds, sent as a string.
                intent.putExtra("time", System.currentTimeMillis() + "");
                UIUtils.startActivity(intent);
                break;
            case R.id.lt_allwarn:
                intent = new Intent(this, VideoWarnRecordActivity.class);
                intent.putExtra("devno",databean.getDevNo());
                UIUtils.startActivity(intent);
                break;
        }
    }


    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        // The popup must exist before the posted runnables below and the lock click try to show
        // it.
        setPasswordPopupWindow();
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=============" + data);
        if (databean != null) {
            // The alarm-log reply comes back to onSuccess and fills the today and total counts.
            myPresenter.alarmlog(HomePageFragment.HOOMID, databean.getDevNo(), System.currentTimeMillis() + "", pageIndex, pageSize);
            // A home id of 0 gets the add icon with the category name as title; any other value
            // gets the settings icon with the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            if (!TextUtils.isEmpty(databean.getDevParams())) {
                cameraParemsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), CameraParemsBean.class);
                // Only an openlive value of "yes" shows the lock and prompts for a password;
                // anything else shows the no-video notice.
                if (cameraParemsBean != null && cameraParemsBean.getOpenlive().equals("yes")) {
                    tvNovideo.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    ivLock.setVisibility(View.VISIBLE);//默认加密有小锁
                    LogUtils.d("直播播放地址url====" + url);
                    // Deferred with post so the popup is shown once the activity window can anchor
                    // it, rather than while initData is still running.
                    getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            makePassPopupWindow.showAtLocation(rtContainer, Gravity.CENTER, 0, 0);
                            // Dims the screen behind the popup; the popup's dismiss listener
                            // restores full alpha.
                            backgroundAlpha(0.6f);
                        }
                    });
                } else {
                    tvNovideo.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    ivLock.setVisibility(View.GONE);
                }
            } else {
                tvNovideo.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);
            }
        } else {
            // Without a parsed device, only a generic camera title is set.
            titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.camera));
        }

        // The player and its surface callback are built even when no stream is known yet, so a
        // later address reply can use them.
        initPlayerObj();
        initMenu();
        // Tapping the lock reopens the password prompt in the same deferred way as the initial
        // prompt.
        ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        makePassPopupWindow.showAtLocation(rtContainer, Gravity.CENTER, 0, 0);
                        backgroundAlpha(0.6f);
                    }
                });

            }
        });
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Kept for the string lookups in initData and onResume.
        context = this;
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title bar is fixed at 50dp high with no margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
        layoutParams.setMargins(0, 0, 0, 0);
        titleBar.mBar.setLayoutParams(layoutParams);
        // Registers the activity as click listener for both alarm panels, whose ids onChildClick2
        // handles.
        ViewUtils.setOnClickListeners(this, ltTodaywarn, ltAllwarn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled settings screen, leaves everything
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            boolean delete = data.getBooleanExtra("delete", false);
            if (delete) {
                finish();
            }

            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                if (!TextUtils.isEmpty(databean.getDevParams())) {
                    cameraParemsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), CameraParemsBean.class);
                    LogUtils.d("cameraParemsBean======" + databean.getDevParams());
                    // If live viewing is still open, the lock is shown so the user can re-enter
                    // the password, and the return leaves the status and alarm panels as they are.
                    if (cameraParemsBean != null && cameraParemsBean.getOpenlive().equals("yes")) {
                        tvNovideo.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        ivLock.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached when the parameters are empty or live viewing is off, so the arm-state
                // and alarm panels are hidden too.
                tvNovideo.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);
                rtBfstate.setVisibility(View.GONE);
                ltTodaywarn.setVisibility(View.GONE);
                ltAllwarn.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReleasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground; onResume decides whether to
        // restart it.
        Pause();
        LogUtils.d("直播暂停了?onPause");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when an address is known and live viewing is open; playVideo then rebuilds
        // the stream from url through Play.
        if (!TextUtils.isEmpty(url) && cameraParemsBean != null && cameraParemsBean.getOpenlive().equals("yes")) {
            playVideo();
        } else {
            Pause();
        }
        // The arm-state and alarm panels show only for live-open devices. A defense value of "yes"
        // gives the protecting text and colour; anything else gives the not-protecting ones.
        if (cameraParemsBean != null && cameraParemsBean.getOpenlive().equals("yes")) {
            if (cameraParemsBean != null && cameraParemsBean.getDefense().equals("yes")) {
                tvBfstate.setText(UIUtils.getString(context, R.string.protectioning));
                rtBfstate.setBackgroundColor(UIUtils.getColor(R.color.half_bfcolor));
            } else {
                tvBfstate.setText(UIUtils.getString(context, R.string.notprotection));
                rtBfstate.setBackgroundColor(UIUtils.getColor(R.color.half_bfnocolor));
            }
            rtBfstate.setVisibility(View.VISIBLE);
            ltTodaywarn.setVisibility(View.VISIBLE);
            ltAllwarn.setVisibility(View.VISIBLE);
        } else {
            rtBfstate.setVisibility(View.GONE);
            ltTodaywarn.setVisibility(View.GONE);
            ltAllwarn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 创建surface
     */
    private void CreateSurface() {
        // The surface callbacks bind the player to the display and track isSurfaceCreated, which
        // gates the delayed Play in playVideo.
        surfaceHolder = surfaceView.getHolder();
        // Keeps the display awake while the surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isSurfaceCreated = true;
                // Attaches output as soon as the surface exists; Play also sets the display again
                // after each reset.
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Once the surface is gone the player is stopped rather than paused, so playing
                // again needs the reset and prepare in Play.
                isSurfaceCreated = false;
                if (mediaPlayer.isPlaying()) {
                    LogUtils.d("暂停直播");
                    //正在播放，则记下位置并停止播放
                    curIndex = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }

            }
        });
    }

    //暂停
    final void Pause() {
        // Does nothing when there is no player or it isn't playing, so onPause, onResume and the
        // toggle can call it in any state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            curIndex = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    //恢复
    final void playVideo() {
        // The spinner stays up until onPrepared hides it, or until Play fails and shows the lock.
        // If Play is skipped, it stays visible.
        progressBar.setVisibility(View.VISIBLE);
        ivLock.setVisibility(View.GONE);
        tvNovideo.setVisibility(View.GONE);
        // The 10 ms delay gives the surface callback a chance to run first. If the surface still
        // isn't ready or url is empty, Play is skipped and not retried.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSurfaceCreated && !TextUtils.isEmpty(url))
                    Play(curIndex, url);
            }
        }, 10);
    }

    /**
     * 播放
     */
    private void Play(int curIndex, String url) {
        try {

            // reset returns the player to idle, so setDataSource is legal whatever state an
            // earlier Play or stop left it in; the stream then loops and prepares asynchronously.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            // prepareAsync returns at once and preparation is reported later through the player's
            // callbacks, so the listeners set just after it are in place for that report.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //缓冲完毕，开始播放
                    progressBar.setVisibility(View.GONE);
                    LogUtils.d("mp========="+mp.getCurrentPosition());
                    // Hiding the spinner and starting here ends the wait that playVideo began.
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Only logs buffering progress.
                    LogUtils.d(mp.isPlaying()+"hahha=========" + percent);

                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a playback error the spinner gives way to the lock so the user can retry
                    // with the password. Returning false lets MediaPlayer go on to its completion
                    // listener, and none is set here.
                    progressBar.setVisibility(View.GONE);
                    ivLock.setVisibility(View.VISIBLE);
                    return false;
                }
            });

        } catch (Exception e) {
            LogUtils.d("line:210--GuidVideoActivity--Play--error");
            // Any setup exception, such as a bad address or an illegal player state, gets the same
            // spinner-to-lock fallback as onError.
            progressBar.setVisibility(View.GONE);
            ivLock.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 释放
     */
    private void ReleasePlayer() {
        if (mediaPlayer != null) {
            // Stopped if playing and released once, then the field is cleared so later calls skip it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Adds four pan segments in the order down, left, up, right, all with the same colours and
     * arrow icon. Each sends a "start" cameraMotion on long press and a "stop" one when
     * RoundMenuView calls its stop listener, always with the device number and "middle".
     */
    private void initMenu() {
        // 1、向下转动菜单
        RoundMenuView.RoundMenu item1 = new RoundMenuView.RoundMenu();
        item1.selectSolidColor = getResources().getColor(R.color.bg_d9dbda);
        item1.strokeColor = getResources().getColor(R.color.white);
        item1.icon = BitmapFactory.decodeResource(getResources(), R.mipmap.right_jt);
        item1.onStopListener = new RoundMenuView.OnStopListener() {
            @Override
            public void onStop(View v) {
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "down", "stop", "middle");//向下转动暂停
            }
        };
        item1.onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "down", "start", "middle");//开始向下转动
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        };
        roundMenuView.addRoundMenu(item1);
        // 2、向左转动菜单
        RoundMenuView.RoundMenu item2 = new RoundMenuView.RoundMenu();
        item2.selectSolidColor = getResources().getColor(R.color.bg_d9dbda);
        item2.strokeColor = getResources().getColor(R.color.white);
        item2.icon = BitmapFactory.decodeResource(getResources(), R.mipmap.right_jt);
        item2.onStopListener = new RoundMenuView.OnStopListener() {
            @Override
            public void onStop(View v) {
                // Only the left segment also shows toasts on start and stop.
                UIUtils.showToast("向左转动暂停");
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "left", "stop", "middle");//向左转动暂停
            }
        };
        item2.onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UIUtils.showToast("向左转动");
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "left", "start", "middle");//开始向左转动
                return false;
            }
        };
        roundMenuView.addRoundMenu(item2);
        // 3、向上转动菜单
        RoundMenuView.RoundMenu item3 = new RoundMenuView.RoundMenu();
        item3.selectSolidColor = getResources().getColor(R.color.bg_d9dbda);
        item3.strokeColor = getResources().getColor(R.color.white);
        item3.icon = BitmapFactory.decodeResource(getResources(), R.mipmap.right_jt);
        item3.onStopListener = new RoundMenuView.OnStopListener() {
            @Override
            public void onStop(View v) {
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "up", "stop", "middle");//向上转动暂停
            }
        };
        item3.onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "up", "start", "middle");//开始向上转动
                return false;
            }
        };
        roundMenuView.addRoundMenu(item3);
        // 4、向右转动菜单
        RoundMenuView.RoundMenu item4 = new RoundMenuView.RoundMenu();
        item4.selectSolidColor = getResources().getColor(R.color.bg_d9dbda);
        item4.strokeColor = getResources().getColor(R.color.white);
        item4.icon = BitmapFactory.decodeResource(getResources(), R.mipmap.right_jt);
        item4.onStopListener = new RoundMenuView.OnStopListener() {
            @Override
            public void onStop(View v) {
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "right", "stop", "middle");//向右转动暂停
            }
        };
        item4.onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                myPresenter.cameraMotion(HomePageFragment.HOOMID, databean.getDevNo(), "right", "start", "middle");//开始向右转动
                return false;
            }
        };
        roundMenuView.addRoundMenu(item4);

        // The center starts with no icon and no click handler; PlayToggleListener later redraws it
        // the same way, with an icon and itself as handler.
        roundMenuView.setCoreMenu(getResources().getColor(R.color.bg_graye), //核心菜单的颜色
                getResources().getColor(R.color.bg_d9dbda), //核心菜单的边的颜色
                getResources().getColor(R.color.white),

                0,
                0.6,
                null,

                null);
    }

    /**
     * Play toggle state shared with PlayToggleListener. It starts false, and the first toggle sets
     * it to true and pauses.
     */
    boolean stop;
    private void initPlayerObj() {
        // Audio goes to the music stream. The player must exist before CreateSurface registers
        // callbacks that use it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        CreateSurface();
    }


    /**
     * 设置输入密码窗体
     */
    private void setPasswordPopupWindow() {
        // Builds the password popup once, and finds its views in the inflated popup layout.
        makePassPopupWindow = new CommonPopupWindow(this,R.layout.popup_inputpassword);

        View popupView = makePassPopupWindow.getMenuView();
        EditText passwordEdit = (EditText) popupView.findViewById(R.id.et_password);
        TextView cancleTV = (TextView) popupView.findViewById(R.id.tv_cancle);
        TextView commitTV = (TextView) popupView.findViewById(R.id.tv_commit);
        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePassPopupWindow.dismiss();
            }
        });

        commitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d(" 请求播放地址密码");
                // Sends the typed password with the device number and "live"; the reply arrives in
                // onSuccess, where an address reply starts playback.
                myPresenter.liveAddress(HomePageFragment.HOOMID, databean.getDevNo(), passwordEdit.getText().toString(), "live");
                makePassPopupWindow.dismiss();
            }
        });
        makePassPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by cancel, by commit or otherwise, restores full
                // brightness and clears the typed password.
                backgroundAlpha(1f);
                passwordEdit.setText(null);
            }
        });
    }

    @Override
    public void onSuccess(int code, Object msg) {
        // Each code is checked on its own, and codes other than these three are ignored; code 51
        // is only logged.
        if (code == 51) {
            LogUtils.d("转动成功");
        }
        if (code == 54) {
            // The reply is serialised back to JSON, its "data" field is taken as the stream
            // address, and playback starts at once.
            url = JsonUtils.getFieldValue(JsonUtils.parseBeantojson(msg), "data");
            playVideo();
        }
        if (code == 59) {
            // Code 59 carries an AlarmLogDate, whose today and total values fill the two alarm
            // panels.
            AlarmLogDate alarmLogDate = (AlarmLogDate) msg;
            if (alarmLogDate != null) {
                tvTodaywarnnum.setText(alarmLogDate.getData().getToday());
                tvAllwarnnum.setText(alarmLogDate.getData().getTotal());
            }
        }


    }

    @Override
    public void onfailed(int code, String msg) {
        // Every failure only shows its message as a toast; playback and views stay as they were.
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }



}
