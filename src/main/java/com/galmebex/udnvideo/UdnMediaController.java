/*
 * Overlays a video view with a player-control skin: it inflates the controller layout into itself,
 * reads boolean and int flags from the XML attributes to decide which buttons exist and get click
 * listeners, and sizes the center and lead widgets for the device's screen-size bucket. After
 * setMediaPlayer supplies the player, showController and hideControls toggle the overlay, while
 * updateProgressBar and updateOuterProgress turn the player's millisecond position into 0–1000
 * seek-bar progress and formatted time text. Shared flags such as controllerShowing,
 * isLeadShowing, leadNextEnabled, isCompleted and seeking decide which layer (center buttons,
 * lead-next panel, loading or error view) is visible at any time. Key handling and the play-button
 * refresh cast the player to UdnVideoView, so the player must be that type.
 */
package com.galmebex.udnvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.PostedTask;

import app.util.AppHelpers;

import com.galmebex.news.R;
import com.galmebex.news.vip.content.ArticleHolderCallbacks;
import com.galmebex.udnvideo.customview.CircularSeekBar;
import com.galmebex.udnvideo.customview.VerticalSeekBar;

import java.util.Formatter;
import java.util.Locale;

import app.video.ArticleViewCallback;
import app.video.PlayerAttrs;
import app.video.ControlClickListener;
import app.video.SeekListener;
import app.video.TouchListener;
import app.video.MediaPlayerControl;
import app.video.BackBtnListener;
import app.video.ArticleLinkListener;
import app.video.JumpBeforeListener;
import app.video.JumpNextListener;
import app.video.CenterNextBtnListener;
import app.video.CenterPreviousBtnListener;
import app.video.HidingProcessListener;
import app.video.LeadCountdownListener;
import app.video.ArticleErrorListener;
import app.video.MediaTouchListener;
import app.video.QuitBtnListener;
import app.video.ScaleBtnListener;
import app.video.ArticleActionCallback;
import app.video.SettingBtnListener;
import app.video.ArticleStateListener;
import app.video.ShowingProcessListener;
import app.video.TurnPositionListener;
import app.video.VolumeBtnListener;

/**
 * Click, seek, touch and handler helper objects are built in the constructor with this instance
 * passed in, and the fields are public so those helpers can reach them.
 */
public class UdnMediaController extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;
    public final View controlLayout;
    public final ProgressBar seekBar, outerSeekBar;
    public final TextView durationText, playedText;
    public final TextView titleText, dayText;
    public final TextView leadComingSoonText;
    public final TextView leadTitleText;
    public final TextView leadDayText, leadCancelBtn;
    public final TextView jumpBeforeText;
    public final TextView jumpNextText;
    public final StringBuilder formatBuilder;
    public final Formatter formatter;
    public final ImageButton turnButton, scaleButton, volumeButton;
    public final ImageButton settingBtn;
    public final ImageButton shareBtn;
    public final ImageButton quitBtn;
    /**
     * isCompleted switches the center icon to replay in updatePlayButton; noCenterLead is only
     * stored by its setter here.
     */
    public boolean isCompleted, noCenterLead;
    public final ImageView centerPlayBtn, centerNextBtn,
            centerPreviousBtn;
    public final ImageView jumpBeforeBtn;
    public final ImageView jumpNextBtn;
    public final View backBtn;
    public final View titleLayout;
    public final View centerLayout;
    public final RelativeLayout leadLayout;
    public final ImageView leadPlayBtn;
    public final ViewGroup errorLayout, loadingLayout;
    public MediaPlayerControl mediaPlayer;
    public final ControlClickListener nextClickListener;
    public Context context;
    /**
     * Starts true, so the first hideControls call really hides, and the first showController call
     * skips its first-show block (progress refresh, focus, pause check).
     */
    public boolean controllerShowing = true;
    public boolean hasScaleBtn = false, volumeMuted, touchEnabled;
    /**
     * isLeadShowing and leadNextEnabled are both needed before showController brings up the
     * lead-next panel; seeking freezes both progress updaters while the user drags.
     */
    public boolean isFullScreen = false, isLeadShowing, leadNextEnabled,
            keepFullScreen = false, nextBtnShown = true,
            previousBtnShown = true, needUpdateSecond = true, seeking;
    /**
     * Phone-sized dp defaults. The constructor's device switch overwrites every one of them, and
     * setLayoutSize converts them to pixels when it resizes the views.
     */
    public int lastSecond, jumpSecond = 10, centerBtnSizeDp = 50, centerLayoutSizeDp = 80,
            jumpMarginSmallDp = 5, jumpMarginTopDp = 10, jumpMarginSideDp = 20,
            jumpMarginEndDp = 40, leadBtnSizeDp = 45,
            leadCircleSizeDp = 70, leadCircleRadiusDp = 37, leadCircleStrokeDp = 3,
            leadNextBtnSizeDp = 80, leadCircleLayoutDp = 105, leadCircleRadiusLargeDp = 65,
            leadStrokeLargeDp = 3;
    /**
     * Text sizes in sp; jumpTextSize and centerTextSize stay 0 until the device switch in the
     * constructor assigns them.
     */
    public float leadComingSoonTextSize = 14, leadTitleTextSize = 20, leadCancelTextSize = 16,
            leadComingSoonTextSizeLarge = 16, leadTitleTextSizeLarge = 22, leadCancelTextSizeLarge = 18,
            jumpTextSize, centerTextSize;
    public final boolean hasPlayBtn, hasSettingBtn, hasShareBtn;
    public final boolean hasBackBtn, hasQuitBtn, hasVolumeBtn;
    public final boolean isJumpMode;
    /**
     * centerBtnType defaults to 1000 when the attribute is absent (see the constructor), which is
     * the value that wires the next and previous buttons.
     */
    public final int playerType, leadType, centerBtnType;
    /**
     * Cleared on every ACTION_DOWN in onTouchEvent; if it is true when the finger lifts, the up
     * event neither re-shows the controller nor posts the update message.
     */
    public boolean touchHandled;
    public final LinearLayout nextHintLayout;
    public ArticleLinkListener centerBtnListener;
    public ArticleViewCallback volumeClickListener;
    public ScaleBtnListener scaleListener;
    public ArticleActionCallback scaleNoRotateListener;
    public ArticleStateListener shareListener;
    public ArticleErrorListener mediaProgressListener;
    public VolumeBtnListener volumeBtnListener;
    public AudioManager audioManager;
    public final CircularSeekBar leadCircularSeekBar;
    public CountDownTimer leadCountDownTimer;
    public LeadCountdownListener leadCountdownListener;
    public final VerticalSeekBar volumeSeekBar;
    /**
     * Every message code this class sends (1, 2, 7, 9) goes through this handler, and hideControls
     * and showController also remove pending ones.
     */
    public final androidx.appcompat.app.MainThreadHandler controlHandler;
    /**
     * leadDelayStep is always one hundredth of leadDelayMs (10000 / 100 = 100); nowVideoPosition
     * stays -1 until the first updateOuterProgress and after that holds whole seconds.
     */
    public int leadDelayMs = 10000, leadDelayStep = 100, nowVideoPosition = -1;

    public UdnMediaController(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The indices below are positions in PlayerAttrs.barAttrs, not attribute ids.
        // Reordering that array changes which flag each read gets.
        TypedArray array = context.obtainStyledAttributes(attrs, PlayerAttrs.barAttrs);

        // Every flag falls back to false or 0 when the attribute is absent, except centerBtnType,
        // which falls back to 1000.
        hasScaleBtn = array.getBoolean(12, false);
        playerType = array.getInt(4, 0);
        hasVolumeBtn = array.getBoolean(10, false);
        leadType = array.getInt(11, 0);
        hasPlayBtn = array.getBoolean(9, false);
        hasSettingBtn = array.getBoolean(6, false);
        hasShareBtn = array.getBoolean(7, false);
        hasBackBtn = array.getBoolean(0, false);
        centerBtnType = array.getInt(1, 1000);
        leadNextEnabled = array.getBoolean(3, false);
        hasQuitBtn = array.getBoolean(5, false);
        int titleLayoutType = array.getInt(8, 0);
        isJumpMode = array.getBoolean(2, false);
        // The array must be recycled only after the last read; every value is copied into a field
        // or local first.
        array.recycle();

        this.context = context;

        // Each button gets its own ControlClickListener carrying an int selector. They are all
        // created up front but attached below only to buttons whose flag is set.
        ControlClickListener backClickListener = new ControlClickListener(this, 1);

        ControlClickListener scaleClickListener = new ControlClickListener(this, 0);

        ControlClickListener shareClickListener = new ControlClickListener(this, 10);

        ControlClickListener quitClickListener = new ControlClickListener(this, 11);

        ControlClickListener volumeListener = new ControlClickListener(this, 12);

        controlHandler = new androidx.appcompat.app.MainThreadHandler(this, 3);

        touchHandled = false;

        TouchListener touchListener = new TouchListener(this, 0);

        LinearLayout.LayoutParams layoutParams;

        ControlClickListener turnClickListener = new ControlClickListener(this, 13);

        ControlClickListener jumpBeforeClickListener = new ControlClickListener(this, 5);

        ControlClickListener jumpNextClickListener = new ControlClickListener(this, 6);

        this.nextClickListener = new ControlClickListener(this, 3);

        ControlClickListener previousClickListener = new ControlClickListener(this, 4);

        ControlClickListener settingClickListener = new ControlClickListener(this, 9);

        ControlClickListener centerPlayClickListener = new ControlClickListener(this, 2);

        // uiHandler and autoHideTask are final fields declared at the end of the class; Java
        // requires them to be assigned here in the constructor.
        uiHandler = new Handler();
        autoHideTask = new PostedTask(this, 17);

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns the
        // root, so controllerView is this controller itself and every findViewById below searches
        // its own children.
        View controllerView = layoutInflater.inflate(R.layout.udn_player_controller,
                this);
        // Because controllerView is this view, the TouchListener is the view's OnTouchListener and
        // receives touches before onTouchEvent further down; it decides whether onTouchEvent runs
        // at all.
        controllerView.setOnTouchListener(touchListener);
        nextHintLayout = controllerView.findViewById(R.id.udn_next_hint_layout);
        ImageView nextHintImage = controllerView.findViewById(R.id.udn_next_hint_img);
        TextView nextHintTitle = controllerView.findViewById(R.id.udn_next_hint_title);
        leadCircularSeekBar = controllerView.findViewById(R.id.lead_udn_circular_seekbar);
        leadLayout = controllerView.findViewById(R.id.lead_layout);
        leadPlayBtn = controllerView.findViewById(R.id.lead_play_btn);
        leadComingSoonText = controllerView.findViewById(R.id.lead_text_coming_soon);
        leadTitleText = controllerView.findViewById(R.id.lead_text_title);
        leadDayText = controllerView.findViewById(R.id.lead_text_day);
        leadCancelBtn = controllerView.findViewById(R.id.lead_cancel);

        // The lead countdown ring starts empty and ignores touches, so it only shows progress.
        leadCircularSeekBar.setProgress(0);
        leadCircularSeekBar.setIsTouchEnabled(false);

        titleLayout = controllerView.findViewById(R.id.title_part);
        controlLayout = controllerView.findViewById(R.id.control_layout);
        loadingLayout = controllerView.findViewById(R.id.loading_layout);
        errorLayout = controllerView.findViewById(R.id.error_layout);
        turnButton = controllerView.findViewById(R.id.turn_button);
        scaleButton = controllerView.findViewById(R.id.scale_button);
        centerLayout = controllerView.findViewById(R.id.center_layout);
        controllerView.findViewById(R.id.center_btn_layout);
        centerPlayBtn = controllerView.findViewById(R.id.center_play_btn);

        // For player type 0 the center button opens with the pause icon; updatePlayButton later
        // replaces it according to the player state.
        if (playerType == 0) {
            centerPlayBtn.setImageResource(R.drawable.btn_pause);
        }

        centerNextBtn = controllerView.findViewById(R.id.center_next_btn);
        centerPreviousBtn = controllerView.findViewById(R.id.center_previous_btn);
        backBtn = controllerView.findViewById(R.id.back_btn);
        jumpBeforeBtn =
                controllerView.findViewById(R.id.center_jump_before_btn);
        jumpNextBtn =
                controllerView.findViewById(R.id.center_jump_next_btn);
        jumpBeforeText =
                controllerView.findViewById(R.id.center_jump_before_text);
        jumpNextText =
                controllerView.findViewById(R.id.center_jump_next_text);
        settingBtn = controllerView.findViewById(R.id.control_top_setting_btn);
        shareBtn = controllerView.findViewById(R.id.control_top_share_btn);
        quitBtn = controllerView.findViewById(R.id.control_top_quit_btn);
        // getDeviceType only returns 0, 1 or 2, so exactly one case below always runs. That case
        // is the only place centerTextSize and jumpTextSize get nonzero values.
        int deviceType = getDeviceType();
        switch (deviceType) {
            case 0: // handphone
                centerBtnSizeDp = 50;
                centerLayoutSizeDp = 80;
                jumpMarginSmallDp = 5;
                jumpMarginTopDp = 10;
                jumpMarginSideDp = 20;
                jumpMarginEndDp = 40;
                centerTextSize = 16;
                jumpTextSize = 20;
                leadBtnSizeDp = 45;
                leadCircleSizeDp = 70;
                leadCircleRadiusDp = 37;
                leadCircleStrokeDp = 3;
                leadNextBtnSizeDp = 80;
                leadCircleLayoutDp = 105;
                leadCircleRadiusLargeDp = 65;
                leadStrokeLargeDp = 3;
                leadComingSoonTextSize = 14;
                leadTitleTextSize = 20;
                leadCancelTextSize = 16;
                leadComingSoonTextSizeLarge = 16;
                leadTitleTextSizeLarge = 22;
                leadCancelTextSizeLarge = 18;
                break;
            case 1: // seven-inch tablet
                centerBtnSizeDp = 100;
                centerLayoutSizeDp = 150;
                jumpMarginSmallDp = 20;
                jumpMarginTopDp = 30;
                jumpMarginSideDp = 35;
                jumpMarginEndDp = 50;
                centerTextSize = 24;
                jumpTextSize = 30;
                leadBtnSizeDp = 100;
                leadCircleSizeDp = 125;
                leadCircleRadiusDp = 65;
                leadCircleStrokeDp = 4;
                leadNextBtnSizeDp = 150;
                leadCircleLayoutDp = 180;
                leadCircleRadiusLargeDp = 90;
                leadStrokeLargeDp = 6;
                leadComingSoonTextSize = 16;
                leadTitleTextSize = 22;
                leadCancelTextSize = 18;
                leadComingSoonTextSizeLarge = 22;
                leadTitleTextSizeLarge = 28;
                leadCancelTextSizeLarge = 24;
                break;
            case 2: // ten-inch tablet
                centerBtnSizeDp = 150;
                centerLayoutSizeDp = 250;
                jumpMarginSmallDp = 30;
                jumpMarginTopDp = 50;
                jumpMarginSideDp = 50;
                jumpMarginEndDp = 70;
                centerTextSize = 32;
                jumpTextSize = 48;
                leadBtnSizeDp = 150;
                leadCircleSizeDp = 180;
                leadCircleRadiusDp = 90;
                leadCircleStrokeDp = 6;
                leadNextBtnSizeDp = 250;
                leadCircleLayoutDp = 280;
                leadCircleRadiusLargeDp = 140;
                leadStrokeLargeDp = 8;
                leadComingSoonTextSize = 22;
                leadTitleTextSize = 28;
                leadCancelTextSize = 24;
                leadComingSoonTextSizeLarge = 36;
                leadTitleTextSizeLarge = 42;
                leadCancelTextSizeLarge = 38;
                break;
        }

        // Must run after the device switch, because it reads the sizes assigned there, and after
        // the findViewById calls, because it dereferences the center, jump and lead views. The
        // false argument applies the non-full-screen sizes.
        setLayoutSize(false);

        if (hasPlayBtn) {
            if (turnButton != null) {
                turnButton.setVisibility(View.VISIBLE);
                turnButton.requestFocus();
                turnButton.setOnClickListener(turnClickListener);
            }
        } else {
            if (turnButton != null) {
                turnButton.setVisibility(View.GONE);
            }
        }

        if (hasScaleBtn) {
            if (scaleButton != null) {
                scaleButton.setVisibility(View.VISIBLE);
                scaleButton.setOnClickListener(scaleClickListener);
            }
        } else {
            if (scaleButton != null) {
                scaleButton.setVisibility(View.GONE);
            }
        }

        if (centerLayout != null) {
            if (centerPlayBtn != null) {
                centerPlayBtn.requestFocus();
                centerPlayBtn.setOnClickListener(centerPlayClickListener);
            }

            // 1000 wires the next and previous buttons, and 1001 hides them. Any other value
            // leaves both as inflated without a click listener. The whole center layout starts
            // hidden either way and is shown later through updateStateView or updatePlayButton.
            if (centerBtnType == 1000) {
                if (centerNextBtn != null) {
                    centerNextBtn
                            .setOnClickListener(this.nextClickListener);
                }

                if (centerPreviousBtn != null) {
                    centerPreviousBtn
                            .setOnClickListener(previousClickListener);
                }
            } else if (centerBtnType == 1001) {
                if (centerNextBtn != null) {
                    centerNextBtn.setVisibility(View.GONE);
                }

                if (centerPreviousBtn != null) {
                    centerPreviousBtn.setVisibility(View.GONE);
                }
            }

            centerLayout.setVisibility(View.GONE);
        }

        // When lead-next is off the panel is hidden for good here. When it is on, the panel keeps
        // its inflated visibility until showController shows it.
        if (leadNextEnabled) {
            if (leadLayout != null) {
                if (leadPlayBtn != null) {
                    leadPlayBtn.setOnClickListener(new ControlClickListener(this, 7));
                }

                if (leadCancelBtn != null) {
                    leadCancelBtn.setOnClickListener(new ControlClickListener(this, 8));
                }
            }
        } else {
            leadLayout.setVisibility(View.GONE);
        }

        if (backBtn != null) {
            backBtn.setOnClickListener(backClickListener);
        }
        // One SeekListener instance serves both the inner and the outer bar.
        SeekListener seekBarListener = new SeekListener(this);

        seekBar = controllerView.findViewById(R.id.seekbar);

        if (seekBar != null) {
            // The fields are typed ProgressBar, so a layout may hold a plain progress bar. Only a
            // real SeekBar gets the drag listener, and both bar types get the 0–1000 scale.
            if (seekBar instanceof SeekBar) {
                ((SeekBar) seekBar).setOnSeekBarChangeListener(
                        seekBarListener);
            }

            // A max of 1000 means progress is in per-mille of the duration; the buffer percentage
            // (0–100) is scaled by 10 to match.
            seekBar.setMax(1000);
        }

        outerSeekBar = controllerView.findViewById(R.id.outer_seekbar);

        if (outerSeekBar != null) {
            if (outerSeekBar instanceof SeekBar) {
                ((SeekBar) outerSeekBar).setOnSeekBarChangeListener(
                        seekBarListener);
            }

            outerSeekBar.setMax(1000);
        }

        durationText = controllerView.findViewById(R.id.duration);
        playedText = controllerView.findViewById(R.id.has_played);
        titleText = controllerView.findViewById(R.id.udn_control_title);
        dayText = controllerView.findViewById(R.id.udn_control_day);

        // Title layout type 1 allows up to two title lines with no top margin and hides the date.
        // The cast assumes titleText sits inside a LinearLayout.
        if (titleLayoutType == 1) {
            layoutParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            layoutParams.topMargin = 0;
            titleText.setLayoutParams(layoutParams);
            titleText.setSingleLine(false);
            titleText.setMaxLines(2);
            dayText.setVisibility(View.GONE);
        }

        // formatBuilder is the Formatter's output buffer, and formatTime clears it before each
        // use.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        volumeButton = controllerView.findViewById(R.id.volume_button);
        volumeSeekBar = controllerView.findViewById(R.id.udn_volume_seekbar);
        volumeSeekBar.setEnabled(true);

        if (hasVolumeBtn) {
            if (volumeButton != null) {
                volumeButton.setVisibility(View.VISIBLE);
                volumeButton.setOnClickListener(volumeListener);
                // A volume bar that starts at 0 shows the muted drawable and sets volumeMuted, so
                // the icon matches the bar from the first frame.
                if (volumeSeekBar.getProgress() == 0) {
                    volumeButton.setImageResource(2131165558);
                    volumeMuted = true;
                }
            }
        } else {
            if (volumeButton != null) {
                volumeButton.setVisibility(View.GONE);
            }
        }

        if (hasBackBtn) {
            if (backBtn != null) {
                backBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (backBtn != null) {
                backBtn.setVisibility(View.GONE);
            }
        }

        if (hasSettingBtn) {
            if (settingBtn != null) {
                settingBtn.setVisibility(View.VISIBLE);
                settingBtn.setOnClickListener(settingClickListener);
            }
        } else {
            if (settingBtn != null) {
                settingBtn.setVisibility(View.GONE);
            }
        }

        if (hasShareBtn) {
            if (shareBtn != null) {
                shareBtn.setVisibility(View.VISIBLE);
                shareBtn.setOnClickListener(shareClickListener);
            }
        } else {
            if (shareBtn != null) {
                shareBtn.setVisibility(View.GONE);
            }
        }

        if (hasQuitBtn) {
            if (quitBtn != null) {
                quitBtn.setVisibility(View.VISIBLE);
                quitBtn.setOnClickListener(quitClickListener);
            }
        } else {
            if (quitBtn != null) {
                quitBtn.setVisibility(View.GONE);
            }
        }

        // Jump mode replaces the next and previous buttons with seek-back and seek-forward buttons
        // and their labels. These calls run after the center-button wiring above, so they override
        // the 1000 and 1001 choices.
        if (this.isJumpMode) {
            centerNextBtn.setVisibility(View.GONE);
            centerPreviousBtn.setVisibility(View.GONE);
            jumpBeforeBtn.setVisibility(View.VISIBLE);
            jumpNextBtn.setVisibility(View.VISIBLE);
            jumpBeforeText.setVisibility(View.VISIBLE);
            jumpNextText.setVisibility(View.VISIBLE);

            if (jumpBeforeBtn != null) {
                jumpBeforeBtn.requestFocus();
                jumpBeforeBtn.setOnClickListener(jumpBeforeClickListener);
            }

            if (jumpNextBtn != null) {
                jumpNextBtn.requestFocus();
                jumpNextBtn.setOnClickListener(jumpNextClickListener);
            }
        }
    }

    /**
     * Static helper that hides the lead-next panel, clears isLeadShowing so showController and
     * updateStateView stop treating the lead as active, and cancels any countdown that is running.
     * It does nothing to the timer if none was created.
     */
    public static void resetLead(UdnMediaController mediaController) {
        mediaController.leadLayout.setVisibility(View.GONE);
        mediaController.isLeadShowing = false;
        if (mediaController.leadCountDownTimer != null) {
            mediaController.leadCountDownTimer.cancel();
        }
    }

    /**
     * Uses a view id as a selector and makes that layer the only visible one among loading, center
     * and error. For example, passing R.id.error_layout shows the error view and hides the other
     * two. The center layer stays hidden while the lead panel is showing, and any other id changes
     * nothing.
     */
    public static void updateStateView(UdnMediaController
                                                mediaController, int viewId) {
        if (viewId == R.id.loading_layout) {
            if (mediaController.loadingLayout.getVisibility() != View.VISIBLE) {
                mediaController.loadingLayout.setVisibility(VISIBLE);
            }

            if (mediaController.centerLayout.getVisibility() == View.VISIBLE) {
                mediaController.centerLayout.setVisibility(GONE);
            }

            if (mediaController.errorLayout.getVisibility() == View.VISIBLE) {
                mediaController.errorLayout.setVisibility(GONE);
            }

        } else if (viewId == R.id.center_play_btn) {
            if (mediaController.centerLayout
                    .getVisibility() != View.VISIBLE) {
                if (mediaController.isLeadShowing) {
                    mediaController.centerLayout.setVisibility(GONE);
                } else {
                    mediaController.centerLayout.setVisibility(VISIBLE);
                }
            }

            if (mediaController.loadingLayout
                    .getVisibility() == View.VISIBLE) {
                mediaController.loadingLayout.setVisibility(GONE);
            }

            if (mediaController.errorLayout
                    .getVisibility() == View.VISIBLE) {
                mediaController.errorLayout.setVisibility(GONE);
            }

        } else if (viewId == R.id.error_layout) {
            if (mediaController.errorLayout.getVisibility() != VISIBLE) {
                mediaController.errorLayout.setVisibility(VISIBLE);
            }

            if (mediaController.centerLayout.getVisibility() == VISIBLE) {
                mediaController.centerLayout.setVisibility(GONE);
            }

            if (mediaController.loadingLayout.getVisibility() == View.VISIBLE) {
                mediaController.loadingLayout.setVisibility(GONE);
            }

        }
    }

    /**
     * Acts only when centerBtnType is 1000. In jump mode the state is ignored and the jump layout
     * is re-applied. Otherwise 10 shows next, 11 hides next, 12 shows previous and 13 hides
     * previous, and each one records the result in nextBtnShown or previousBtnShown. Any other
     * state changes nothing.
     */
    public static void updateCenterButtons(UdnMediaController mediaController
            , int state) {
        if (mediaController.centerBtnType == 1000) {
            if (mediaController.isJumpMode) {
                mediaController.centerNextBtn.setVisibility(View.GONE);
                mediaController.centerPreviousBtn.setVisibility(View.GONE);
                mediaController.jumpBeforeBtn.setVisibility(View.VISIBLE);
                mediaController.jumpNextBtn.setVisibility(View.VISIBLE);
                mediaController.jumpBeforeText.setVisibility(View.VISIBLE);
                mediaController.jumpNextText.setVisibility(View.VISIBLE);
            } else {
                switch (state) {
                    case 10:
                        mediaController.centerNextBtn.setVisibility(View.VISIBLE);
                        mediaController.nextBtnShown = true;
                        return;
                    case 12:
                        mediaController.centerPreviousBtn.setVisibility(View.VISIBLE);
                        mediaController.previousBtnShown = true;
                        return;
                    case 11:
                        mediaController.centerNextBtn.setVisibility(View.GONE);
                        mediaController.nextBtnShown = false;
                        return;
                    case 13:
                        mediaController.centerPreviousBtn.setVisibility(View.GONE);
                        mediaController.previousBtnShown = false;
                        return;
                    default:
                }
            }
        }
    }

    /**
     * Buckets the screen by Configuration.screenLayout size class: XLARGE gives 2 and LARGE gives
     * 1. Normal, small and undefined sizes all give 0.
     */
    private int getDeviceType() {
        if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration
                .SCREENLAYOUT_SIZE_XLARGE) {
            // "10 inch" tablet
            return 2;
        }
        if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration
                .SCREENLAYOUT_SIZE_LARGE) {
            // 7 inch tablet
            return 1;
        }
        return 0;
    }

    /**
     * Stores the jump length and relabels both jump texts. For example, 15 gives "-15秒" and
     * "+15秒". Outside jump mode the call has no effect, and jumpSecond keeps 10.
     */
    private void setJumpSecond(int seconds) {
        if (this.isJumpMode) {
            this.jumpSecond = seconds;
            String beforeText = "-" + seconds + "秒";
            this.jumpBeforeText.setText(beforeText);
            String nextText = "+" + seconds + "秒";
            this.jumpNextText.setText(nextText);
        }
    }

    /**
     * Acts only while controllerShowing is true, so repeated calls do nothing. Pending message 2
     * is removed first so it does not arrive after the views are hidden. The bottom control bar
     * stays visible while the lead panel is up.
     */
    public final void hideControls() {
        if (this.controllerShowing) {
            this.controlHandler.removeMessages(2);
            this.titleLayout.setVisibility(GONE);
            this.centerLayout.setVisibility(GONE);
            if (!this.isLeadShowing) {
                this.controlLayout.setVisibility(GONE);
            } else {
                this.controlLayout.setVisibility(VISIBLE);
            }

            this.volumeSeekBar.setEnabled(false);
            this.volumeSeekBar.setVisibility(GONE);
            this.controllerShowing = false;
        }
    }

    /**
     * Needs mediaPlayer to be a UdnVideoView already set through setMediaPlayer. isFirstDown is
     * true only for the initial KeyEvent.ACTION_DOWN (action 0, repeat 0), so key repeats and
     * key-up events never toggle playback twice.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isFirstDown = event.getRepeatCount() == 0 && event.getAction() == 0;
        // Headset hook, media play/pause and space all toggle playback. The event is consumed even
        // when it is not the first down, so none of these keys reaches super.
        if (keyCode == 79 || keyCode == 85 || keyCode == 62) {
            if (isFirstDown) {
                if (((UdnVideoView) this.mediaPlayer).isPlaying()) {
                    ((UdnVideoView) this.mediaPlayer).pause();
                } else {
                    ((UdnVideoView) this.mediaPlayer).start();
                }

                this.updatePlayButton();
                this.showController(3000);
                if (this.turnButton != null) {
                    this.turnButton.requestFocus();
                    return true;
                }

            }

            return true;
        } else if (keyCode == 126) {
            if (isFirstDown && !((UdnVideoView) this.mediaPlayer).isPlaying()) {
                ((UdnVideoView) this.mediaPlayer).start();
                this.updatePlayButton();
                this.showController(3000);
                return true;
            }

        } else if (keyCode != 86 && keyCode != 127) {
            // Volume up, down, mute and camera keys pass straight to super without showing the
            // controller.
            if (keyCode != 25 && keyCode != 24 && keyCode != 164 && keyCode != 27) {
                // Back and menu hide the controls on their first down and are always consumed
                // here. Any other key re-shows the controller for 3000 ms and is then dispatched
                // normally.
                if (keyCode != 4 && keyCode != 82) {
                    this.showController(3000);
                    return super.dispatchKeyEvent(event);
                } else if (isFirstDown) {
                    this.hideControls();
                    return true;
                }

                return true;
            }

            return super.dispatchKeyEvent(event);
        } else {
            if (isFirstDown && ((UdnVideoView) this.mediaPlayer).isPlaying()) {
                ((UdnVideoView) this.mediaPlayer).pause();
                this.updatePlayButton();
                this.showController(3000);
                return true;
            }

        }
        return true;
    }

    /**
     * Hides the center, error and loading layers without touching the title or control bars.
     * showController calls it when the lead panel takes over.
     */
    public final void hideStateViews() {
        if (centerLayout.getVisibility() == VISIBLE) {
            centerLayout.setVisibility(GONE);
        }
        if (errorLayout.getVisibility() == VISIBLE) {
            errorLayout.setVisibility(GONE);
        }
        if (loadingLayout.getVisibility() == VISIBLE) {
            loadingLayout.setVisibility(GONE);
        }
    }

    /**
     * Feeds the outer bar and reports position once per whole second. For example, at 12,345 ms of
     * 120,000 ms the progress is 102 (per-mille). If lastSecond was 11, needUpdateSecond is set
     * and 12345 is written to the listener owner's videoPosition. It returns the position in ms,
     * but stores seconds in nowVideoPosition. It returns 0 without changing anything while seeking
     * or before a player is set.
     */
    public final int updateOuterProgress() {
        if (this.mediaPlayer != null && !this.seeking) {
            int currentPosition = this.mediaPlayer.getCurrentPosition();
            int durationCur = this.mediaPlayer.getDuration();
            if (this.outerSeekBar != null) {
                // A zero or negative duration leaves the bar where it was, so there is no division
                // by zero.
                if (durationCur > 0) {
                    long durationRawCur = currentPosition;
                    long progress = 0;
                    try {
                        // The long multiply keeps large positions from overflowing int: at
                        // 3,000,000 ms, times 1000 is 3e9, which is above Integer.MAX_VALUE.
                        progress = durationRawCur * 1000L / durationCur;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.outerSeekBar.setProgress((int) progress);
                }

                int percent = this.mediaPlayer.getBufferPercentage();
                this.outerSeekBar.setSecondaryProgress(percent * 10);
            }
            int nowVideoTime = currentPosition / 1000;
            if (lastSecond != nowVideoTime) {
                needUpdateSecond = true;
            }

            if (needUpdateSecond) {
                if (mediaProgressListener != null) {
                    // Hand the current position to the listener's owner
                    ((ArticleHolderCallbacks) mediaProgressListener).fragment.videoPosition = currentPosition;
                }
                needUpdateSecond = false;
            }

            lastSecond = nowVideoTime;
            nowVideoPosition = nowVideoTime;
            return currentPosition;
        }
        return 0;
    }

    /**
     * Updates the inner bar and both time labels. For example, pos 30,000 and duration 120,000
     * give progress 250, and a 40% buffer gives secondary progress 400. Like updateOuterProgress,
     * it returns 0 and changes nothing while seeking or with no player.
     */
    public final int updateProgressBar() {
        if (mediaPlayer != null && !seeking) {
            int pos = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (seekBar != null) {
                if (duration > 0) {
                    long progress = (long) 1000 * pos / duration;
                    seekBar.setProgress((int) progress);
                }
                int percent = mediaPlayer.getBufferPercentage();
                seekBar.setSecondaryProgress(percent * 10);
            }

            if (durationText != null) {
                durationText.setText(formatTime(duration));
            }
            if (playedText != null) {
                playedText.setText(formatTime(pos));
            }
            return pos;
        }
        return 0;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public int getCenterBtnType() {
        return centerBtnType;
    }

    public int getNowVideoPosition() {
        return nowVideoPosition;
    }

    public int getPlayerType() {
        return playerType;
    }

    public final void showControllerDelayed() {
        showController(3000);
    }

    /**
     * The first-show block runs only when the controller was hidden. Every call refreshes the
     * outer progress and icons and re-shows the title and control bars, unless the lead panel is
     * up. Message 2 is sent at once and message 9 is replaced. A nonzero timeout schedules message
     * 1 that many ms later and first removes any earlier one. A timeout of 0 schedules nothing but
     * also leaves an already pending message 1 in the queue.
     */
    public final void showController(int timeout) {
        if (!this.controllerShowing) {
            this.updateProgressBar();

            if (this.turnButton != null) {
                this.turnButton.requestFocus();
            }

            try {
                // Disables the turn button when the player reports it cannot pause. The guard only
                // disables and never re-enables, so a later player that can pause needs
                // setEnabled.
                if (this.turnButton != null && this.mediaPlayer != null && !((UdnVideoView) this.mediaPlayer).canPause) {
                    this.turnButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ignored) {
            }

            this.controllerShowing = true;
        }

        this.updateOuterProgress();
        this.updatePlayButton();
        this.updateBackButton();
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(VISIBLE);
        }
        if (this.titleLayout.getVisibility() != VISIBLE) {
            this.titleLayout.setVisibility(VISIBLE);
        }
        if (this.controlLayout.getVisibility() != VISIBLE) {
            this.controlLayout.setVisibility(VISIBLE);
        }

        // With the lead panel active, the title bar gives way to the lead layout, and the state
        // views are cleared so they cannot cover it.
        if (this.isLeadShowing && this.leadNextEnabled) {
            this.titleLayout.setVisibility(GONE);
            this.controlLayout.setVisibility(VISIBLE);
            this.leadLayout.setVisibility(VISIBLE);
            this.hideStateViews();
        }

        this.controlHandler.sendEmptyMessage(2);
        this.controlHandler.removeMessages(9);
        this.controlHandler.sendEmptyMessage(9);
        Message msg;

        // Only player types 0 and 1 ever schedule message 1; any other type never schedules it
        // from here.
        if (this.playerType == 0) {
            if (timeout != 0) {
                msg = this.controlHandler.obtainMessage(1);
                this.controlHandler.removeMessages(1);
                this.controlHandler.sendMessageDelayed(msg, timeout);
            }
        } else if (this.playerType == 1) {
            msg = this.controlHandler.obtainMessage(1);
            if (timeout != 0) {
                this.controlHandler.removeMessages(1);
                this.controlHandler.sendMessageDelayed(msg, timeout);
            }
        }
    }

    public final void postUpdateMessage() {
        this.controlHandler.sendEmptyMessage(7);
    }

    /**
     * Integer division throws away sub-second parts. For example, 3,725,000 ms gives 1 hour, 62 %
     * 60 = 2 minutes and 3725 % 60 = 5 seconds, so "1:02:05"; 65,000 ms gives "01:05". The shared
     * builder is reset first, otherwise the Formatter would append to the previous result. Because
     * of that shared buffer, calls must not overlap across threads.
     */
    public final String formatTime(int ms) {
        int seconds = (ms / 1000);
        int minutes = (ms / 1000 / 60);
        int hours = (ms / 1000 / 60 / 60);
        seconds %= 60;
        minutes %= 60;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format(
                "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * The back button shows only in full screen, and only if the hasBackBtn attribute allowed it
     * at all.
     */
    public final void updateBackButton() {
        if (this.hasBackBtn) {
            this.backBtn.setVisibility(isFullScreen ? VISIBLE : GONE);
        } else {
            this.backBtn.setVisibility(GONE);
        }
    }

    /**
     * Full screen sizes the center, jump and lead widgets from the larger dp set, and the normal
     * mode from the smaller one. For example, on a phone the center buttons are 80 dp in full
     * screen and 50 dp otherwise. Unit 2 in setTextSize is TypedValue.COMPLEX_UNIT_SP. The method
     * reassigns existing LayoutParams, so every view involved must already be inside a
     * RelativeLayout.
     */
    public final void setLayoutSize(boolean fullScreen) {
        boolean jumpMode = this.isJumpMode;
        int dp;
        RelativeLayout.LayoutParams layoutParams;

        if (fullScreen) {
            dp = (int) AppHelpers.dpToPx(this.centerLayoutSizeDp, this.getContext());
            layoutParams = (RelativeLayout.LayoutParams) this.centerPreviousBtn.getLayoutParams();
            layoutParams.width = dp;
            layoutParams.height = dp;
            this.centerPreviousBtn.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) this.centerNextBtn.getLayoutParams();
            layoutParams.width = dp;
            layoutParams.height = dp;
            this.centerNextBtn.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) this.centerPlayBtn.getLayoutParams();
            layoutParams.width = dp;
            layoutParams.height = dp;
            this.centerPlayBtn.setLayoutParams(layoutParams);

            if (jumpMode) {
                layoutParams = (RelativeLayout.LayoutParams) this.jumpBeforeBtn.getLayoutParams();
                layoutParams.width = dp;
                layoutParams.height = dp;
                this.jumpBeforeBtn.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) this.jumpNextBtn.getLayoutParams();
                layoutParams.width = dp;
                layoutParams.height = dp;
                this.jumpNextBtn.setLayoutParams(layoutParams);

                // The before label gets top and right margins and the next label gets left and top
                // margins, mirroring each other around the center. For example, on a phone in full
                // screen that is 10 dp top and 40 dp side, with 20 sp text.
                RelativeLayout.LayoutParams beforeTextParams = (RelativeLayout.LayoutParams) this.jumpBeforeText.getLayoutParams();
                beforeTextParams.setMargins(0, (int) AppHelpers
                        .dpToPx(this.jumpMarginTopDp,
                                this.getContext()), (int) AppHelpers.dpToPx(this.jumpMarginEndDp, this.getContext()), 0);
                this.jumpBeforeText.setLayoutParams(beforeTextParams);
                this.jumpBeforeText.setTextSize(2, this.jumpTextSize);

                RelativeLayout.LayoutParams nextTextParams = (RelativeLayout.LayoutParams) this.jumpNextText.getLayoutParams();
                nextTextParams.setMargins((int) AppHelpers
                        .dpToPx(this.jumpMarginEndDp,
                                this.getContext()), (int) AppHelpers.dpToPx(this.jumpMarginTopDp, this.getContext()), 0, 0);
                this.jumpNextText.setLayoutParams(nextTextParams);
                this.jumpNextText.setTextSize(2, this.jumpTextSize);
            }

            int leadBtnSize = (int) AppHelpers.dpToPx(this.leadNextBtnSizeDp, this.getContext());
            RelativeLayout.LayoutParams leadParams = (RelativeLayout.LayoutParams) this.leadPlayBtn.getLayoutParams();
            leadParams.width = leadBtnSize;
            leadParams.height = leadBtnSize;
            this.leadPlayBtn.setLayoutParams(leadParams);

            // The ring's view box and its radius change together. For example, a phone in full
            // screen uses a 105 dp box with a 65 dp radius and a 3 dp stroke, against 70 dp, 37 dp
            // and 3 dp otherwise.
            dp = (int) AppHelpers.dpToPx(this.leadCircleLayoutDp, this.getContext());
            leadParams = (RelativeLayout.LayoutParams) this.leadCircularSeekBar.getLayoutParams();
            leadParams.width = dp;
            leadParams.height = dp;
            this.leadCircularSeekBar.setLayoutParams(leadParams);
            this.leadCircularSeekBar.setmCircleXRadius(AppHelpers.dpToPx(this.leadCircleRadiusLargeDp, this.getContext()));
            this.leadCircularSeekBar.setmCircleYRadius(AppHelpers.dpToPx(this.leadCircleRadiusLargeDp, this.getContext()));
            this.leadCircularSeekBar.setmCircleStrokeWidth(AppHelpers.dpToPx(this.leadStrokeLargeDp, this.getContext()));

            this.leadComingSoonText.setTextSize(2, this.leadComingSoonTextSizeLarge);
            this.leadTitleText.setTextSize(2, this.leadTitleTextSizeLarge);
            this.leadCancelBtn.setTextSize(2, this.leadCancelTextSizeLarge);
        } else {
            dp = (int) AppHelpers.dpToPx(this.centerBtnSizeDp, this.getContext());
            layoutParams = (RelativeLayout.LayoutParams) this.centerPreviousBtn.getLayoutParams();
            layoutParams.width = dp;
            layoutParams.height = dp;
            this.centerPreviousBtn.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) this.centerNextBtn.getLayoutParams();
            layoutParams.width = dp;
            layoutParams.height = dp;
            this.centerNextBtn.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) this.centerPlayBtn.getLayoutParams();
            layoutParams.width = dp;
            layoutParams.height = dp;
            this.centerPlayBtn.setLayoutParams(layoutParams);

            if (jumpMode) {
                layoutParams = (RelativeLayout.LayoutParams) this.jumpBeforeBtn.getLayoutParams();
                layoutParams.width = dp;
                layoutParams.height = dp;
                this.jumpBeforeBtn.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) this.jumpNextBtn.getLayoutParams();
                layoutParams.width = dp;
                layoutParams.height = dp;
                this.jumpNextBtn.setLayoutParams(layoutParams);

                // The normal-size jump labels use jumpMarginSmallDp and jumpMarginSideDp and take
                // centerTextSize instead of jumpTextSize, for example 5 dp, 20 dp and 16 sp on a
                // phone.
                RelativeLayout.LayoutParams beforeTextParams = (RelativeLayout.LayoutParams) this.jumpBeforeText.getLayoutParams();
                beforeTextParams.setMargins(0, (int) AppHelpers
                        .dpToPx(this.jumpMarginSmallDp,
                                this.getContext()), (int) AppHelpers.dpToPx(this.jumpMarginSideDp, this.getContext()), 0);
                this.jumpBeforeText.setLayoutParams(beforeTextParams);
                this.jumpBeforeText.setTextSize(2, this.centerTextSize);

                RelativeLayout.LayoutParams nextTextParams = (RelativeLayout.LayoutParams) this.jumpNextText.getLayoutParams();
                nextTextParams.setMargins((int) AppHelpers
                        .dpToPx(this.jumpMarginSideDp,
                                this.getContext()), (int) AppHelpers.dpToPx(this.jumpMarginSmallDp, this.getContext()), 0, 0);
                this.jumpNextText.setLayoutParams(nextTextParams);
                this.jumpNextText.setTextSize(2, this.centerTextSize);
            }

            int leadBtnSize = (int) AppHelpers.dpToPx(this.leadBtnSizeDp, this.getContext());
            RelativeLayout.LayoutParams leadParams = (RelativeLayout.LayoutParams) this.leadPlayBtn.getLayoutParams();
            leadParams.width = leadBtnSize;
            leadParams.height = leadBtnSize;
            this.leadPlayBtn.setLayoutParams(leadParams);

            dp = (int) AppHelpers.dpToPx(this.leadCircleSizeDp, this.getContext());
            leadParams = (RelativeLayout.LayoutParams) this.leadCircularSeekBar.getLayoutParams();
            leadParams.width = dp;
            leadParams.height = dp;
            this.leadCircularSeekBar.setLayoutParams(leadParams);
            this.leadCircularSeekBar.setmCircleXRadius(AppHelpers.dpToPx(this.leadCircleRadiusDp, this.getContext()));
            this.leadCircularSeekBar.setmCircleYRadius(AppHelpers.dpToPx(this.leadCircleRadiusDp, this.getContext()));
            this.leadCircularSeekBar.setmCircleStrokeWidth(AppHelpers.dpToPx(this.leadCircleStrokeDp, this.getContext()));

            this.leadComingSoonText.setTextSize(2, this.leadComingSoonTextSize);
            this.leadTitleText.setTextSize(2, this.leadTitleTextSize);
            this.leadCancelBtn.setTextSize(2, this.leadCancelTextSize);
        }

    }

    /**
     * Three independent steps run in order: the turn-button icon, the center layer by player type,
     * then the completion override. The override runs last, so the replay icon wins over the play
     * or pause icon set just before it. A null player counts as not playing.
     */
    public final void updatePlayButton() {
        if (this.hasPlayBtn) {
            if (this.mediaPlayer != null && ((UdnVideoView) this.mediaPlayer).isPlaying()) {
                this.turnButton.setImageResource(R.drawable.udn_stop_btn);
            } else {
                this.turnButton.setImageResource(R.drawable.udn_player_player_btn);
            }
        }

        if (this.playerType == 0) {
            if (this.mediaPlayer != null && ((UdnVideoView) this.mediaPlayer).isPlaying()) {
                this.centerPlayBtn.setImageResource(R.drawable.btn_pause);
            } else {
                this.centerPlayBtn.setImageResource(R.drawable.btn_play);
            }
        } else if (this.playerType == 1) {
            if (this.mediaPlayer != null && ((UdnVideoView) this.mediaPlayer).isPlaying()) {
                this.centerLayout.setVisibility(GONE);
            } else {
                this.centerLayout.setVisibility(VISIBLE);
            }
        }

        if (this.isCompleted) {
            this.centerPlayBtn.setImageResource(R.drawable.btn_replay);
            // When playback has finished and lead-next is on, only the control bar stays, so the
            // lead panel is not covered by the title or center button.
            if (this.leadNextEnabled) {
                this.titleLayout.setVisibility(GONE);
                this.controlLayout.setVisibility(VISIBLE);
                this.centerLayout.setVisibility(GONE);
            }
        }

    }

    /**
     * Only sets the icon from isFullScreen; the caller must set isFullScreen first.
     */
    public final void updateScaleButton() {
        if (this.isFullScreen) {
            this.scaleButton.setImageResource(R.drawable.icon_screentosmall);
        } else {
            this.scaleButton.setImageResource(R.drawable.icon_screentobig);
        }

    }

    /**
     * Action 0 (ACTION_DOWN) shows the controller with timeout 0, so no new hide message is
     * scheduled while the finger is down. Action 1 (ACTION_UP) then schedules the 3000 ms hide,
     * and action 3 (ACTION_CANCEL) hides at once. Every event is consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.showController(0);
                this.touchHandled = false;
                return true;
            case 1:
                if (!this.touchHandled) {
                    this.touchHandled = false;
                    this.showController(3000);
                    if (this.playerType == 0) {
                        this.postUpdateMessage();
                    }
                }
                break;
            case 3:
                this.hideControls();
        }

        return true;
    }

    /**
     * Returning false leaves the trackball event unconsumed after re-showing the controller.
     */
    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        this.showController(3000);
        return false;
    }

    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    /**
     * Has no effect when the hasBackBtn attribute was false, so the XML flag always gates runtime
     * visibility. The share, setting and quit variants below follow the same rule.
     */
    public void setBackBtnShowAble(boolean show) {
        if (this.hasBackBtn) {
            if (show) {
                this.backBtn.setVisibility(VISIBLE);
            } else {
                this.backBtn.setVisibility(GONE);
            }
        }
    }

    public void setDay(String day) {
        this.dayText.setText(day);
    }

    /**
     * Views that may be missing from the layout are null-checked. The optional buttons are reached
     * only when their flag is set, since only then were they set up in the constructor.
     */
    @Override
    public void setEnabled(boolean enabled) {

        if (this.turnButton != null) {
            this.turnButton.setEnabled(enabled);
        }
        if (this.seekBar != null) {
            this.seekBar.setEnabled(enabled);
        }
        if (this.centerPlayBtn != null) {
            this.centerPlayBtn.setEnabled(enabled);
        }

        if (this.hasScaleBtn) {
            this.scaleButton.setEnabled(enabled);
        }

        if (this.hasVolumeBtn) {
            this.volumeButton.setEnabled(enabled);
        }

        if (this.hasBackBtn) {
            this.backBtn.setEnabled(enabled);
        }

        if (this.hasSettingBtn) {
            this.settingBtn.setEnabled(enabled);
        }
        if (this.hasShareBtn) {
            this.shareBtn.setEnabled(enabled);
        }
    }

    public void setKeepFullScreen(boolean keepFullScreen) {
        this.keepFullScreen = keepFullScreen;
    }

    public void setLeadNextDay(String day) {
        this.leadDayText.setText(day);
    }

    /**
     * Values under 5 seconds are ignored and the previous delay is kept. For example, 8 gives 8000
     * ms and a step of 80 ms, so the step stays one hundredth of the delay.
     */
    public void setLeadNextDelayTime(int seconds) {
        if (seconds >= 5) {
            this.leadDelayMs = seconds * 1000;
            this.leadDelayStep = this.leadDelayMs / 100;
        }

    }

    public void setLeadNextTitle(String title) {
        this.leadTitleText.setText(title);
    }

    /**
     * Refreshes the icons at once so they match the new player's state before the next
     * showController.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.mediaPlayer = player;
        this.updatePlayButton();
    }

    public void setNoCenterLead(boolean noCenterLead) {
        this.noCenterLead = noCenterLead;
    }

    public void setOnBackBtnClickListener(BackBtnListener listener) {
    }

    public void setOnCenterBtnClickListener(ArticleLinkListener listener) {
        this.centerBtnListener = listener;
    }

    public void setOnCenterJumpbeforeListener(JumpBeforeListener listener) {
    }

    public void setOnCenterJumpnextListener(JumpNextListener listener) {
    }

    public void setOnCenterNextBtnListener(CenterNextBtnListener listener) {
    }

    public void setOnCenterPreviousBtnListener(CenterPreviousBtnListener listener) {
    }

    /**
     * Clears the error container before inflating, so repeated calls replace the view instead of
     * stacking. The inflated layout is attached directly to the container.
     */
    public void setOnErrorView(int layoutId) {
        this.errorLayout.removeAllViews();
        LayoutInflater.from(this.context).inflate(layoutId, this.errorLayout, true);
    }

    /**
     * Android throws IllegalStateException if the passed view already has a parent, so it must be
     * detached first.
     */
    public void setOnErrorView(View view) {
        this.errorLayout.removeAllViews();
        this.errorLayout.addView(view);
    }

    public void setOnErrorViewClick(OnClickListener listener) {
        this.errorLayout.setOnClickListener(listener);
    }

    public void setOnFastTurnPositionListener(TurnPositionListener listener) {
    }

    public void setOnHideingProcessListener(HidingProcessListener listener) {
    }

    public void setOnLeadCountdownPostExecuteListener(LeadCountdownListener listener) {
        this.leadCountdownListener = listener;
    }

    /**
     * Same replace-not-stack rule as setOnErrorView, applied to the loading container.
     */
    public void setOnLoadingView(int layoutId) {
        this.loadingLayout.removeAllViews();
        LayoutInflater.from(this.context).inflate(layoutId, this.loadingLayout, true);
    }

    public void setOnLoadingView(View view) {
        this.loadingLayout.removeAllViews();
        this.loadingLayout.addView(view);
    }

    public void setOnMediaProgressListener(ArticleErrorListener listener) {
        this.mediaProgressListener = listener;
    }

    public void setOnMediaTouchEventListener(MediaTouchListener listener) {
        this.touchEnabled = true;
    }

    public void setOnQuitBtnListener(QuitBtnListener listener) {
    }

    public void setOnReverseTurnPositionListener(TurnPositionListener listener) {
    }

    public void setOnScaleBtnClickListener(ScaleBtnListener listener) {
        this.scaleListener = listener;
    }

    public void setOnScaleNoRotateBtnClickListener(ArticleActionCallback listener) {
        this.scaleNoRotateListener = listener;
    }

    public void setOnSettingBtnListener(SettingBtnListener listener) {
    }

    public void setOnShareBtnListener(ArticleStateListener listener) {
        this.shareListener = listener;
    }

    public void setOnShowingProcessListener(ShowingProcessListener listener) {
    }

    public void setOnVolumeBtnClickListener(VolumeBtnListener listener) {
        this.volumeBtnListener = listener;
    }

    public void setOnVolumeClickListener(ArticleViewCallback listener) {
        this.volumeClickListener = listener;
    }

    public void setQuitBtnShowAble(boolean show) {
        if (this.hasQuitBtn) {
            if (show) {
                this.quitBtn.setVisibility(VISIBLE);
            } else {
                this.quitBtn.setVisibility(GONE);
            }
        }
    }

    public void setSettingBtnShowAble(boolean show) {
        if (this.hasSettingBtn) {
            if (show) {
                this.settingBtn.setVisibility(VISIBLE);
            } else {
                this.settingBtn.setVisibility(GONE);
            }
        }
    }

    public void setShareBtnImg(int resId) {
        if (this.hasShareBtn) {
            this.shareBtn.setImageResource(resId);
        }
    }

    public void setShareBtnShowAble(boolean show) {
        if (this.hasShareBtn) {
            if (show) {
                this.shareBtn.setVisibility(VISIBLE);
            } else {
                this.shareBtn.setVisibility(GONE);
            }
        }
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    /**
     * true picks the same drawable id the constructor uses for a volume bar at zero, and false
     * picks the other id.
     */
    public void setVolumeButtonEnable(boolean enabled) {
        if (enabled) {
            this.volumeButton.setImageResource(2131165558);
        } else {
            this.volumeButton.setImageResource(2131165559);
        }
    }

    /**
     * Changing this after construction does not rewire the lead buttons or undo hiding the lead
     * panel; it only affects the later checks in showController and updatePlayButton.
     */
    public void setisLeadNextLayoutAble(boolean enabled) {
        this.leadNextEnabled = enabled;
    }

    public void setmOnMediaTouchEnable(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Final fields declared here are still assigned in the constructor; Java allows the
     * declaration anywhere in the class body.
     */
    public final PostedTask autoHideTask;
    public final Handler uiHandler;

}
