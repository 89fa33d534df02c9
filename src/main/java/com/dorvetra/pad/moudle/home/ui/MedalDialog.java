/*
 * Full-screen dialog that pages through a list of achievement entries, one entry at a time.
 * setData stores the list and resets the position. onStart plays a sound chosen by login state,
 * then shows the current entry through next. The left button, the exit button and the back key
 * each move to the next entry, or close the dialog when the last entry is reached. On the last
 * entry the left button first opens a web page for the medal, and the right button shares the
 * current entry. Clicks reach onViewClicked through the listeners set up in
 * MedalDialog_ViewBinding. setData must be called before the dialog starts, because next reads
 * list.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.just.StorageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.tencent.smtt.sdk.QbSdk;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.home.bean.AchieveDialogBean;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.moudle.web.WebViewActivity;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.LogUtil;
import com.dorvetra.pad.utils.ShareUtils;
import com.dorvetra.pad.utils.SoundsUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.pad.utils.fresco.LoadOption;
import com.dorvetra.xingbookpad.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MedalDialog extends Dialog{
    @BindView(R.id.dialog_achieve_title)
    TextView dialogAchieveTitle;
    @BindView(R.id.dialog_achieve_show)
    TouchDraweeView dialogAchieveShow;
    @BindView(R.id.medal_desc)
    TextView medalDesc;
    @BindView(R.id.dialog_achieve_left_btn)
    Button dialogAchieveLeftBtn;
    @BindView(R.id.dialog_achieve_right_btn)
    Button dialogAchieveRightBtn;
    @BindView(R.id.dialog_achieve_exit)
    QMUIAlphaImageButton dialogAchieveExit;
    
    /**
     * Kept for the storage flag, sharing and string lookups.
     */
    private final Context context;
    private List<AchieveDialogBean.ResultBean> list;
    /**
     * Index into list of the entry on screen; it starts at 0 and only moves forward.
     */
    private int currentData = 0;
    /**
     * True once the entry on screen is the final one, so the next close action ends the dialog.
     */
    private boolean isLast;
    
    public MedalDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_achievement_home);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        // Must run after setContentView, because the binding searches the window's decor view and
        // each bound view is required.
        ButterKnife.bind(this);
        medalDesc.getPaint().setFakeBoldText(true);
    }
    
    @Override
    protected void onStart() {
        // The flag defaults to true and is set to false right away, so the exit button is hidden
        // only the first time the dialog is ever shown.
        boolean isFirst = StorageUtils.getBoolean(context,"is-first-achieve-dialog",true);
        if (isFirst){
            StorageUtils.putBoolean(context,"is-first-achieve-dialog",false);
            dialogAchieveExit.setVisibility(View.GONE);
        } else {
            dialogAchieveExit.setVisibility(View.VISIBLE);
        }
        
        UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
        if (userInfo != null && userInfo.isLogin()){
            SoundsUtil.getInstance().playMediaPlayer(R.raw.achieve_login);
        } else {
            SoundsUtil.getInstance().playMediaPlayer(R.raw.achieve_no_login);
        }
        // Fills in the views before the dialog appears, so list must already be set.
        next();
        super.onStart();
    }
    
    public void setData(List<AchieveDialogBean.ResultBean> list,int size) {
        // Uses the size argument rather than list.size(). Passing 1 makes the first entry the last
        // one, so the first press of a button closes the dialog.
        isLast = size == 1;
        this.list = list;
        currentData = 0 ;
        
    }
    
    @OnClick({R.id.dialog_achieve_left_btn, R.id.dialog_achieve_right_btn,R.id.dialog_achieve_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_achieve_left_btn:
                SoundsUtil.getInstance().stopMediaPlayer();
                if (isLast) {
                    // Logs the current entry's event_name before leaving the dialog.
                    UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(getContext())).setType("OpenMyMedal").setCurrentId(list.get(currentData).event_name).setOthers("dialog click see"));
                    // Below Lollipop, and while the web core is not yet initialised, the dialog
                    // shows a toast and closes instead of opening the page.
                    if (!QbSdk.isTbsCoreInited() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        ToastUtils.showToast(getContext(), "您的设备版本较早\n正在下载加速插件，请稍后再试");
                        dismiss();
                    } else {
                        Intent tasgsIntent = new Intent(getContext(), WebViewActivity.class);
                        // The page is chosen by the current entry's achv_id, passed as the themeId
                        // query parameter.
                        tasgsIntent.putExtra("WebActivity.INTENT_URL", Constant.MEDAK_URL + "?themeId=" + list.get(currentData).achv_id);
                        tasgsIntent.putExtra("WebActivity.INTENT_TITLE", "");
                        tasgsIntent.putExtra("WebActivity.INTENT_BACK", false);
                        getContext().startActivity(tasgsIntent);
                        // Cleared before dismiss, so the list is not read again after this close.
                        list = null;
                        dismiss();
                    }

                } else {
                    currentData++;
                    // Example with 3 entries: a first press moves to index 1 (not last), a second
                    // moves to index 2 and sets isLast, and a third press closes.
                    if (currentData == (list.size() - 1)) {
                        isLast = true;
                    }
                    next();
                }
                break;
            case R.id.dialog_achieve_right_btn:
                share();
                break;
            case R.id.dialog_achieve_exit:
                SoundsUtil.getInstance().stopMediaPlayer();
                // Same paging rule as the left button, but on the last entry it only closes and
                // opens no page.
                if (isLast) {
                    list = null;
                    dismiss();
                } else {
                    currentData++;
                    if (currentData == (list.size() - 1)) {
                        isLast = true;
                    }
                    next();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void show() {
        super.show();
        
    }
    
    @Override
    public boolean isShowing() {
        return super.isShowing();
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    private void share() {
        // Shares whichever entry is on screen.
        AchieveDialogBean.ResultBean bean = list.get(currentData);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(System.currentTimeMillis());
        // The time and event_name are percent-encoded. The time uses the device's default time zone.
        String shareUrl = Constant.MEDAL_SHARE_URL + "?id=" + bean.id + "&t=" + Uri.encode(time)+"&desc="+ Uri.encode(bean.event_name);
        // Logs the full share URL at error level.
        LogUtil.e(shareUrl);

        // The share title comes from a string resource and the description is fixed text. The body
        // names the entry's event, and the final argument is a tag for this share source.
        ShareUtils.getInstance().shareDialog(context,context.getString(R.string.setting_share_image),
                "更多的贴纸等着小朋友来发现哦",
                "我在星宝绘本完成了"+bean.event_name,
                shareUrl,"xingbookpad_wechat_share_achieve");
    }
    
    
    private void next(){
        AchieveDialogBean.ResultBean bean = list.get(currentData);
        // The last entry gets a label that invites the user to go and view it, and every other
        // entry gets a plain confirm label, because on the last entry the left button opens the
        // web page.
        dialogAchieveLeftBtn.setText(isLast?"去看看":"确定");
        medalDesc.setText(bean.event_name);
        dialogAchieveTitle.setText(bean.name);
        LoadOption option = new LoadOption();
        option.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The image is loaded from the entry's url and fitted to the centre of the view.
        ImageUtils.display(bean.url,dialogAchieveShow,option);
    }
    
    
    @Override
    public void onBackPressed() {
        // Same advance-or-close rule as the exit button. The super call runs only when closing
        // on the last entry.
        SoundsUtil.getInstance().stopMediaPlayer();
        if (isLast) {
            list = null;
            dismiss();
            super.onBackPressed();
        } else {
            currentData++;
            if (currentData == (list.size() - 1)) {
                isLast = true;
            }
            next();
        }
    }
}
