/*
 * A horizontal slider widget that lets the user pick one of four fixed settings and stores the
 * choice in app config. Touches on the whole widget drive the inner SeekBar directly: a tap sets
 * its position, a horizontal drag moves it, and release snaps it. The SeekBar's own drag end snaps
 * it the same way. Snapping uses getProgress to pick the nearest row of ints, sets progress to its
 * second value and saves its first value under "limit-time", resets "total-user-time" to 0 and
 * stamps "set-limit-time" with the current time. A triangle image follows the progress through its
 * left margin, and on creation the saved value is read back and applied after layout.
 */
package com.dorvetra.pad.moudle.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.StorageUtils;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.xingbookpad.R;

public class XSeekBar extends LinearLayout implements OnTouchListener {

    /**
     * Each row pairs the value saved under "limit-time" (first) with its snap progress (second);
     * getProgressByTime holds the same pairs in reverse, so a saved 0 or any unlisted value maps
     * to 100.
     */
    private int[][] ints = {{1200, 25}, {2400, 50}, {3600, 75}, {0, 100}};

    @BindView(R.id.seek)
    SeekBar seekBar;
    @BindView(R.id.seek_triangle)
    ImageView triangleImageView;

    public XSeekBar(Context context) {
        super(context);
        init(context);
    }

    public XSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void init(Context context) {
        // Inflated with no parent and then added with MATCH_PARENT params so it fills this layout;
        // seekBar and triangleImageView stay null until the bind on the next line runs.
        View pageView = inflate(context, R.layout.linear_seekbar, null);
        addView(pageView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, pageView);
        // A max of 100 keeps progress equal to the percentages used in ints and in the touch
        // maths.
        seekBar.setMax(100);
        setFocusable(true);
        // Touches anywhere on the widget go to onTouch, which sets the SeekBar's progress itself.
        setOnTouchListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The triangle's margin is progress as a share of the bar width, e.g. progress 50
                // on a 400 px bar gives 200 px; left and start margins get the same value.
                int sbWidth = seekBar.getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triangleImageView.getLayoutParams();
                params.leftMargin = (int) (((double) progress / seekBar.getMax()) * sbWidth);
                params.setMarginStart((int) (((double) progress / seekBar.getMax()) * sbWidth));
                triangleImageView.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps and saves when the SeekBar's own drag ends, exactly as onTouch does on up
                // or cancel.
                int[] progerss = getProgress(seekBar.getProgress());
                seekBar.setProgress(progerss[1]);
                StorageUtils.saveConfig4String(XPadApplication.getInstance(), "limit-time",
                        String.valueOf(progerss[0]));
                StorageUtils.saveConfig4String(XPadApplication.getInstance(), "total-user-time",
                        String.valueOf(0));
                StorageUtils.saveConfig4String(XPadApplication.getInstance(), "set-limit-time",
                        String.valueOf(System.currentTimeMillis()));
            }
        });
        // Integer.valueOf throws NumberFormatException if the stored string is not a whole number;
        // an absent key yields "0", which maps to progress 100.
        int t = getProgressByTime(Integer.valueOf(
                StorageUtils.getConfig4String(XPadApplication.getInstance(), "limit-time", "0")));
        // Posted so it runs after layout, when getWidth returns the real bar width; only the left
        // margin is set here.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(t);
                int sbWidth = seekBar.getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triangleImageView.getLayoutParams();
                params.leftMargin = (int) (((double) t / seekBar.getMax()) * sbWidth);
                triangleImageView.setLayoutParams(params);
            }
        });

    }

    private int getProgressByTime(int time) {
        int i = 100;
        switch (time) {
            case 1200:
                i = 25;
                break;
            case 2400:
                i = 50;
                break;
            case 3600:
                i = 75;
                break;
            default:
                i = 100;
                break;
        }
        return i;
    }

    /**
     * The last touch point used: set on down, and x advances only when a drag step is actually
     * applied.
     */
    private float x;
    private float y;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops the parent from intercepting, so the rest of the gesture reaches this widget.
            getParent().requestDisallowInterceptTouchEvent(true);
            x = event.getX();
            y = event.getY();
            int sbWidth = seekBar.getWidth();
            // Progress is the touch x as a percentage of the bar width, e.g. x 150 on a 600 px bar
            // gives 25; SeekBar clamps values outside 0 to max.
            int progress = (int) ((x * 100) / sbWidth);
            seekBar.setProgress(progress);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float curx = event.getX();
            float cury = event.getY();
            // Mostly vertical movement hands the gesture back to the parent, and this widget stops
            // handling it.
            if (Math.abs(y - cury) > Math.abs(x - curx)) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            int sbWidth = seekBar.getWidth();
            // A step is one percent of the width in whole pixels, e.g. 6 px on a 600 px bar;
            // smaller moves are skipped, and because x is not updated they add up until one
            // exceeds it.
            int step = sbWidth / 100;
            if (Math.abs(x - curx) > step) {
                int progress = seekBar.getProgress();
                // The change is the horizontal distance as a percentage, e.g. 30 px right on a 600
                // px bar adds 5.
                progress += (int) ((curx - x) * 100 / sbWidth);
                x = curx;
                seekBar.setProgress(progress);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // On up, the final finger position sets progress first; on cancel, the current
            // progress is snapped as it stands.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                x = event.getX();
                int sbWidth = seekBar.getWidth();
                int progress = (int) ((x * 100) / sbWidth);
                seekBar.setProgress(progress);
            }
            int[] progerss = getProgress(seekBar.getProgress());
            seekBar.setProgress(progerss[1]);
            StorageUtils.saveConfig4String(XPadApplication.getInstance(), "limit-time",
                    String.valueOf(progerss[0]));
            StorageUtils.saveConfig4String(XPadApplication.getInstance(), "total-user-time", String.valueOf(0));
            StorageUtils.saveConfig4String(XPadApplication.getInstance(), "set-limit-time",
                    String.valueOf(System.currentTimeMillis()));
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    /**
     * 获取最接近的时间
     */
    private int[] getProgress(int p) {
        // Measures distance from the SeekBar's current progress; the first row is always below 100
        // away for progress 0 to 100, and strict < keeps the earlier row. Example: progress 60
        // gives distances 35, 10, 15, 40, so {2400, 50} is returned.
        int min = 100;
        int progress = seekBar.getProgress();
        int temp = 0;
        for (int i = 0; i < ints.length; i++) {
            int tmp = Math.abs(progress - ints[i][1]);
            if (tmp < min) {
                min = tmp;
                temp = i;
            }
        }
        return ints[temp];
    }
}
