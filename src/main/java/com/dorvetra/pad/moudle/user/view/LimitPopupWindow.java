/*
 * Shows a fixed-size popup list of reading-time limits and records the one the user taps. The
 * constructor inflates the layout, binds the list through ButterKnife, then configures size, focus
 * and adapter, so limitListView is set before setPopConfig uses it. The adapter and the click
 * handler both index the same limits array, so the row shown and the value stored always match. A
 * tap saves the limit, resets the read-time counters, reports a display label to the caller and
 * closes the popup.
 */
package com.dorvetra.pad.moudle.user.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.StorageUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.xingbookpad.R;

public class LimitPopupWindow extends PopupWindow {

    /**
     * Minutes per row, in display order; 0 stands for the unlimited row, which both the adapter
     * and the click handler label separately.
     */
    private int[] limits = new int[]{30, 40, 60, 0};
    @BindView(R.id.lv_limit)
    ListView limitListView;

    private Context context;
    private OnLimitChange onLimitChange;

    public LimitPopupWindow(Context context, OnLimitChange onLimitChange) {
        super(context);
        this.context = context;
        this.onLimitChange = onLimitChange;
        setUp(context);
    }

    private void setUp(Context context) {

        // Inflated with a null parent because a PopupWindow has no view hierarchy to attach to
        // until it is shown.
        View mPopView = LayoutInflater.from(context).inflate(R.layout.popup_limit, null);

        setContentView(mPopView);
        // Must run before setPopConfig, which dereferences limitListView.
        ButterKnife.bind(this,mPopView);
        setPopConfig();

    }

    private void setPopConfig() {

        int width = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(),180);
        int height = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(),153);

        this.setWidth(width);
        this.setHeight(height);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // The fully transparent background is what lets the outside-touch dismissal take effect
        // and keeps the layout's own background visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        LimitAdapter limitAdapter = new LimitAdapter();
        limitListView.setAdapter(limitAdapter);

        limitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int limit = limits[position];
                // Stored multiplied by 60, so picking 40 saves 2400; the unlimited row saves 0.
                StorageUtils.saveConfig4long(XPadApplication.getInstance(),"limit-time",limit*60);
                // The elapsed read time is zeroed and its start stamped with the current time, so
                // the new limit counts from this moment.
                StorageUtils.saveConfig4long(XPadApplication.getInstance(),"read-time",0L);
                StorageUtils.saveConfig4long(XPadApplication.getInstance(),"read-time-at",System.currentTimeMillis());

                // Builds the same label the adapter shows, e.g. 30 becomes "30分钟", so the caller
                // can display the choice directly.
                if(limit>0){
                    onLimitChange.onLimitChange(limit+"分钟");
                }else{
                    onLimitChange.onLimitChange("不限时间");
                }
                dismiss();
            }
        });

    }

    public class LimitAdapter extends BaseAdapter{

        /**
         * Sizes are converted from dp once per adapter, not for every row.
         */
        int textSizePx = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 15);
        int paddingPx = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 18);

        @Override
        public int getCount() {
            return limits.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the minute value; callers needing minutes must read
            // limits[position].
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView;
            // Rows are built only when no view is recycled; a recycled row is reused as a TextView
            // and only its text is rewritten below.
            if(convertView==null){
                convertView = textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizePx);
                textView.setTextColor(ContextCompat.getColor(context,R.color.xb_black_333));
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                AbsListView .LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 37));
                textView.setLayoutParams(layoutParams);
                textView.setPadding(paddingPx,0,paddingPx,0);
                textView.setGravity(Gravity.CENTER);
            }else{
                textView = (TextView)convertView;
            }

            int limit = limits[position];
            if(limit>0){
                textView.setText(limit+"分钟");
            }else{
                textView.setText("不限时间");
            }
            return convertView;
        }
    }

    public interface OnLimitChange{
        void onLimitChange(String limit);
    }
}
