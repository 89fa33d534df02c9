/*
 * A confirmation dialog with up to three text buttons (yes, no, hide) and a close icon. The
 * setters store the title, message and button labels, and onCreate copies them into the views
 * after inflating R.layout.dialog_layout. Clicks go through small listener classes that read this
 * dialog's callback fields at click time, so a callback set after showing still takes effect.
 * setType then resizes the dialog and restyles views for one of eleven numbered variants. It reads
 * views found in onCreate, so it must run after the dialog has been created or shown. Yes, no and
 * hide never dismiss the dialog here; only the close icon does.
 */
package com.dorvetra.pad.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.xingbookpad.R;

/**
 * 自定义dialog
 */
public class CustomDialog extends Dialog {
    private Button yes;
    private Button no;
    private Button hide;
    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private String hideStr;
    /**
     * Callbacks for the three buttons. They are package-private so the listener classes in this
     * package can read them on each click. A null callback means that click is ignored.
     */
    HideOnclickListener hideOnclickListener;
    NoOnclickListener noOnclickListener;
    YesOnclickListener yesOnclickListener;
    private float uiScale;
    private RelativeLayout mRelativeLayout;
    private LinearLayout mLinearLayout;

    /**
     * Vertical divider images beside the buttons. setType sizes them, and type 8 makes some of
     * them visible.
     */
    private ImageView hideline, noline, yesline;
    /**
     * Containers around the hide, no and yes buttons. setType toggles their visibility to choose
     * how many buttons appear.
     */
    private RelativeLayout mRlhide, mRlno, mRlyes;
    private ImageView mClose;
    /**
     * Extra message line whose text size and bottom margin setType adjusts. Nothing in this class
     * sets its text.
     */
    private TextView vipmessageTv;

    /**
     * Sets the no button's label and callback. A null label keeps the earlier label, or the
     * layout's own text if none was given. A null callback makes the button do nothing. The label
     * reaches the button only in onCreate, so it must be set before the dialog is first shown.
     */
    public void setNoOnclickListener(String str, NoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }


    /**
     * Same rules as setNoOnclickListener, for the yes button.
     */
    public void setYesOnclickListener(String str, YesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Same rules, for the hide button, whose container only type 8 makes visible here.
     */
    public void setHideOnclickListener(String str, HideOnclickListener onYesOnclickListener) {
        if (str != null) {
            hideStr = str;
        }
        this.hideOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call. initView must run before
        // initData and initEvent, because both use the fields it fills.
        setContentView(R.layout.dialog_layout);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_dialog);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_button);
        // Touches outside the dialog do not dismiss it. Cancelling with the back key is left at
        // the default.
        this.setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    public CustomDialog(Context context) {
        // The window takes the MyDialog theme style.
        super(context, R.style.MyDialog);
    }

    private void initEvent() {
        // Each wrapper gets this dialog and looks up the matching callback only when clicked,
        // rather than capturing it now.
        yes.setOnClickListener(new YesClickListener(this));
        no.setOnClickListener(new NoClickListener(this));
        hide.setOnClickListener(new HideClickListener(this));
        mClose.setOnClickListener(new CloseClickListener(this));
    }





    private void initData() {
        // A null or empty title hides the title view entirely; for example, setTitle("") removes
        // the title row. For the message and the labels, null leaves the layout's own text in
        // place.
        if (!TextUtils.isEmpty(titleStr)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleStr);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        if (hideStr != null){
            hide.setText(hideStr);
        }
    }

    private void initView() {//获取控件
        // The casts assume each id names a view of that class in dialog_layout.
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        hide = (Button) findViewById(R.id.hide);

        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);

        hideline = (ImageView) findViewById(R.id.iv_line0);
        noline = (ImageView) findViewById(R.id.iv_line1);
        yesline = (ImageView) findViewById(R.id.iv_line0);

        mRlhide = (RelativeLayout) findViewById(R.id.rl_hide);
        mRlno = (RelativeLayout) findViewById(R.id.rl_no);
        mRlyes = (RelativeLayout) findViewById(R.id.rl_yes);
        mClose = (ImageView) findViewById(R.id.iv_close);
        vipmessageTv = (TextView) findViewById(R.id.tv_vip_message);
    }

    /**
     * 设置dialog的标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // The title is only stored here. initData copies it to the view in onCreate, so calling
        // this after the dialog was first shown does not change the displayed title.
        this.titleStr = title;
    }

    /**
     * 设置dialog的消息
     *
     * @param message
     */
    public void setMessage(String message) {
        // Stored only. It is shown through initData in onCreate, so a later call does not update a
        // dialog that was already created.
        this.messageStr = message;
    }
    //dialog显示样式
    public void setType(int type) {
        this.uiScale =uiScale;


        //linearlayout
        ViewGroup.MarginLayoutParams linearout = (ViewGroup.MarginLayoutParams) mLinearLayout.getLayoutParams();

        //宽度 480
        int dialogw = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 480);
        // Candidate dialog heights in dp, converted to pixels for the current screen. For example,
        // at a density of 2.0, 258 dp becomes 516 px. The cases below use 258 for types 2, 4, 7
        // and 8, 228 for 9 to 11, 225 for 1 and 3, 174 for 5 and 144 for 6. Every case uses the
        // same 480 dp width.
        int dialogh = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 258);
        int diallogh = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 228);

        int longdilgh = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 225);
        int longtwolinedgh = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 174);

        int onelinedh = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 144);



        //根据尺寸来为控件赋值
        int linearlayouth = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 60);
        // The button bar is 60 dp high for every type.
        linearout.height = linearlayouth;
        //为消息赋值
        ViewGroup.MarginLayoutParams messagemargin = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();

        // Shared pixel sizes, reused below as margins, text sizes and divider heights whatever
        // their variable names say.
        int messageHh = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 24);//字体大小

        int markgin30 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 30);
        int markgin9 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 9);
        int markgin6 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 6);

        int markgin21 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 21);
        int markgin18 = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 18);//字体大小

        // Message side margins of 30 dp apply to every type.
        messagemargin.leftMargin = markgin30;
        messagemargin.rightMargin = markgin30;


        // Text sizes use COMPLEX_UNIT_PX, so the values count as pixels and the user's font scale
        // is not applied again. Title, message and yes are 24 dp, no and hide are 21 dp, and the
        // extra message line is 18 dp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageHh);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageHh);

        vipmessageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, markgin18);
        yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageHh);
        no.setTextSize(TypedValue.COMPLEX_UNIT_PX, markgin21);
        hide.setTextSize(TypedValue.COMPLEX_UNIT_PX, markgin21);

        // Adds 9 dp between message lines on top of the normal spacing, since the multiplier is
        // 1.0.
        messageTv.setLineSpacing(markgin9, 1.0f);//行间距
        // Each divider becomes 2 px wide, a fixed pixel count not scaled by density, and 30 dp
        // tall.
        ViewGroup.MarginLayoutParams hidelinelp = (ViewGroup.MarginLayoutParams) hideline.getLayoutParams();
        hidelinelp.width = 2;
        hidelinelp.height = markgin30;
        ViewGroup.MarginLayoutParams nolinelp = (ViewGroup.MarginLayoutParams) noline.getLayoutParams();
        nolinelp.width = 2;
        nolinelp.height = markgin30;
        ViewGroup.MarginLayoutParams yeslinelp = (ViewGroup.MarginLayoutParams) yesline.getLayoutParams();
        yeslinelp.width = 2;
        yeslinelp.height = markgin30;


        // The settings above apply to every type, and each case then overrides some of them.
        // Visibility, colors and max lines are not reset here, so calling setType again keeps any
        // earlier change the new case does not overwrite. For example, type 3 then type 1 leaves
        // the yes button hidden. A type outside 1 to 11 applies only the shared settings.
        switch (type) {
            case 1://一行标题  一行内容

                // The dialog is 480 by 225 dp, with a 30 dp title top margin and a 21 dp message
                // top margin. Cases 2 and 7 repeat this with a 258 dp height.
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams1.width = dialogw;
                layoutParams1.height = longdilgh;


                //标题



                ViewGroup.MarginLayoutParams lpTtitle = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                lpTtitle.topMargin = markgin30;

                ViewGroup.MarginLayoutParams lpContent = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();

                lpContent.topMargin = markgin21;

                break;
            case 2://两行标题   一行内容


                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams2.width = dialogw;
                layoutParams2.height = dialogh;


                //标题
                ViewGroup.MarginLayoutParams lpTtitle2 = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                lpTtitle2.topMargin = markgin30;

                ViewGroup.MarginLayoutParams lpContent2 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();
                lpContent2.topMargin = markgin21;
                break;
            case 3://一行内容   一个按钮

                ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams3.width = dialogw;
                layoutParams3.height = longdilgh;





                // The message is limited to one line. The yes container is hidden so only the no
                // button remains, recolored with the primary color.
                messageTv.setMaxLines(1);
                //去掉yes
                mRlyes.setVisibility(View.GONE);
                no.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

                break;
            case 4://两行内容   一个按钮

                // Same as type 3, but 258 dp high and allowing two message lines.
                ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams4.width = dialogw;
                layoutParams4.height = dialogh;

                //内容位置不变
                //一个最多两行
                messageTv.setMaxLines(2);

                //去掉yes
                mRlyes.setVisibility(View.GONE);
                no.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

                break;
            case 5://两行内容   无标题

                // The title is hidden whatever text setTitle stored, because this overrides the
                // visibility initData chose. The message gets the title color and a 30 dp top
                // margin.
                ViewGroup.MarginLayoutParams layoutParams5 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams5.width = dialogw;
                layoutParams5.height = longtwolinedgh;


                //去掉yes
                mRlyes.setVisibility(View.GONE);
                no.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

                //无标题

                titleTv.setVisibility(View.GONE);

                messageTv.setTextColor(ContextCompat.getColor(getContext(), R.color.title_color));
                //内容位置
                ViewGroup.MarginLayoutParams lpContent3 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();
                lpContent3.topMargin = markgin30;
                break;
            case 6://一行内容   无标题 两个按钮

                // Like type 5, but the yes container stays, so two buttons remain. The dialog is
                // 144 dp high with a one-line message.
                ViewGroup.MarginLayoutParams layoutParams6 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams6.width = dialogw;
                layoutParams6.height = onelinedh;

                //内容限制为一行
                messageTv.setMaxLines(1);
                //无标题
                titleTv.setVisibility(View.GONE);
                messageTv.setTextColor(ContextCompat.getColor(getContext(), R.color.title_color));
                //内容位置
                ViewGroup.MarginLayoutParams lpContent4 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();
                lpContent4.topMargin = markgin30;

                no.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                break;
            case 7://两行标题   一行内容


                ViewGroup.MarginLayoutParams layoutParams7 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams7.width = dialogw;
                layoutParams7.height = dialogh;


                //标题




                ViewGroup.MarginLayoutParams lpTtitle7 = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                lpTtitle7.topMargin =  markgin30;

                ViewGroup.MarginLayoutParams lpContent7 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();

                lpContent7.topMargin = markgin21;
                break;
            case 8://两行标题   一行内容    三个


                ViewGroup.MarginLayoutParams layoutParams8 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams8.width = dialogw;
                layoutParams8.height = dialogh;


                //标题
                ViewGroup.MarginLayoutParams lpTtitle8 = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                lpTtitle8.topMargin = markgin30;

                ViewGroup.MarginLayoutParams lpContent8 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();
                lpContent8.topMargin = markgin21;

                // Shows the hide container and two dividers to give three buttons. The button
                // colors here are fixed ARGB values rather than color resources.
                mRlhide.setVisibility(View.VISIBLE);
                hideline.setVisibility(View.VISIBLE);
                noline.setVisibility(View.VISIBLE);

                no.setTextColor(0xff55c9c4);
                yes.setBackgroundColor(0xffffffff);
                yes.setTextColor(0xff999999);
                no.setBackgroundColor(0xffffffff);
                hide.setTextColor(0xff999999);
                break;
            case 9://内部按钮只有一个yes  带有取消按钮
                ViewGroup.MarginLayoutParams layoutParams9 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams9.width = dialogw;
                layoutParams9.height = diallogh;


                //标题


                ViewGroup.MarginLayoutParams lpTtitle9 = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                lpTtitle9.topMargin = markgin30;
                ViewGroup.MarginLayoutParams lpContent9 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();
                lpContent9.topMargin = markgin21;

                // Hides the no container so yes is the only text button, and shows the close icon
                // as the other way out. The icon is a 30 dp square with 6 dp top and right margins
                // and 6 dp padding.
                mRlno.setVisibility(View.GONE);
                yes.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.my_dialog_button_bg1));

                ViewGroup.MarginLayoutParams lpcloseCon = (ViewGroup.MarginLayoutParams) mClose.getLayoutParams();
                lpcloseCon.topMargin = markgin6;
                lpcloseCon.rightMargin = markgin6;
                mClose.setPadding(markgin6, markgin6, markgin6, markgin6);
                lpcloseCon.height = markgin30;
                lpcloseCon.width = markgin30;
                mClose.setVisibility(View.VISIBLE);
                break;
            case 10://带有取消按钮和内容
                ViewGroup.MarginLayoutParams layoutParams10 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams10.width = dialogw;
                layoutParams10.height = diallogh;


                //标题


                ViewGroup.MarginLayoutParams lpTtitle10 = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                lpTtitle10.topMargin = markgin30;
                ViewGroup.MarginLayoutParams lpContent10 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();
                lpContent10.topMargin = markgin21;

                // Type 10 makes the no container visible again, which undoes type 9 on a reused
                // dialog. It also gives the extra message line a 21 dp bottom margin.
                ViewGroup.MarginLayoutParams vipContent10 = (ViewGroup.MarginLayoutParams) vipmessageTv.getLayoutParams();
                vipContent10.bottomMargin = markgin21;

                mRlno.setVisibility(View.VISIBLE);
                yes.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.my_dialog_button_bg2));
                mClose.setVisibility(View.VISIBLE);

                ViewGroup.MarginLayoutParams lpcloseCon2 = (ViewGroup.MarginLayoutParams) mClose.getLayoutParams();
                lpcloseCon2.topMargin = markgin6;
                lpcloseCon2.rightMargin = markgin6;
                mClose.setPadding(markgin6, markgin6, markgin6, markgin6);
                lpcloseCon2.height = markgin30;
                lpcloseCon2.width = markgin30;


                no.setTextColor(0xff55c9c4);

                break;
            case 11://带有取消按钮和内容

                ViewGroup.MarginLayoutParams layoutParams11 = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams11.width = dialogw;
                layoutParams11.height = diallogh;


                //标题
                ViewGroup.MarginLayoutParams lpTtitle11 = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                lpTtitle11.topMargin = markgin30;

                ViewGroup.MarginLayoutParams lpContent11 = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();

                lpContent11.topMargin = markgin21;

                ViewGroup.MarginLayoutParams vipContent11 = (ViewGroup.MarginLayoutParams) vipmessageTv.getLayoutParams();
                vipContent11.bottomMargin = markgin21;


                mRlno.setVisibility(View.VISIBLE);
                yes.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.my_dialog_button_bg2));
                ViewGroup.MarginLayoutParams lpcloseCon3 = (ViewGroup.MarginLayoutParams) mClose.getLayoutParams();
                lpcloseCon3.topMargin = markgin6;
                lpcloseCon3.rightMargin = markgin6;
                mClose.setPadding(markgin6, markgin6, markgin6, markgin6);
                lpcloseCon3.height = markgin30;
                lpcloseCon3.width = markgin30;
                mClose.setVisibility(View.VISIBLE);


                no.setTextColor(0xff55c9c4);

                // Type 11 differs from type 10 only in the no button: its text drops from the
                // shared 21 dp to 15 dp and may wrap to two lines.
                int closeText = QMUIDisplayHelper.dp2px(XPadApplication.getInstance(),15);


                no.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeText);
                no.setMaxLines(2);
                break;
        }
    }
    /**
     * 单击事件的监听回调
     *
     */
    public interface YesOnclickListener {
        /**
         * Called by YesClickListener on each yes click. The dialog stays open unless the
         * implementation dismisses it.
         */
        public abstract void onYesClick();
    }

    public interface NoOnclickListener {
        /**
         * Called by NoClickListener on each no click. It does not dismiss the dialog by itself.
         */
        public abstract void onNoClick();
    }

    public interface HideOnclickListener {
        /**
         * Called by HideClickListener on each hide click. It does not dismiss the dialog by
         * itself.
         */
        public abstract void onHideClick();
    }
}
