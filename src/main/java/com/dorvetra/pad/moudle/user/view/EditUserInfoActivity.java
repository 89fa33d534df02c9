/*
 * Edits a child's nickname, gender and birth month and saves them to the server. init fills the
 * form from the stored user, and defaultGander and defaultBirthday then hold the current choices
 * shared by the gender listener, the date picker and sure(). sure() posts them with the nickname
 * through UserApi.updateUser; on result code 0 it stores them locally and closes, while skip only
 * logs and closes. The overridden finish makes both exits return RESULT_OK.
 */
package com.dorvetra.pad.moudle.user.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.MyDatePicker;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.api.UserApi;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditUserInfoActivity extends BaseActivity {

    /**
     * EditUserInfoActivity_ViewBinding assigns these fields directly, so they must stay
     * non-private.
     */
    @BindView(R.id.im_header)
    ImageView headerImageView;
    @BindView(R.id.et_name)
    EditText nameEditText;
    @BindView(R.id.txt_year)
    TextView yearTextView;
    @BindView(R.id.txt_mouth)
    TextView mouthTextView;
    @BindView(R.id.rg_gander)
    RadioGroup ganderRadioGroup;
    @BindView(R.id.rb_boy)
    RadioButton boyRadioButton;
    @BindView(R.id.rb_girl)
    RadioButton girlRadioButton;

    /**
     * Sent unchanged when no stored birthday exists and no date is picked.
     */
    private String defaultBirthday = "2018-03-01";
    /**
     * Only 1 or 2 ever reach updateUser: init maps any other stored value to 1, and the gender
     * listener sets one of the two.
     */
    private int defaultGander = 1;    //1男 2女

    /**
     * Reached through the listeners that EditUserInfoActivity_ViewBinding attaches, after the
     * AspectUtils advice; ids not listed fall to default and do nothing.
     */
    @OnClick({R.id.ll_birthday, R.id.txt_sure, R.id.txt_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_birthday:
                pickYear();
                break;
            case R.id.txt_sure:
                sure();
                break;
            case R.id.txt_skip: {
                // The log needs the stored user's id, so with no stored user the log is skipped
                // but the screen still closes.
                UserInfo info = UserManger.getInstance().getIPCUserInfo();

                if (info != null) {
                    UserActionManager.getInstance().putAliLog(new AliLogBean()
                            .setCurrent(UserActionManager.getRunningActivityName(this))
                            .setType("EditUserInfo")
                            .setCurrentId(info.getSuberId())
                            .setOthers("跳过修改"));
                }

                // Goes through the overridden finish, so skipping returns RESULT_OK just like a
                // successful save.
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_edit_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Everything here except the gender listener runs only when a stored user exists. Without
     * one, the fields keep their layout values and the defaults are sent.
     */
    @SuppressLint("SimpleDateFormat")
    private void init() {

        UserInfo userInfo = UserManger.getInstance().getIPCUserInfo();
        if (userInfo != null) {
            defaultGander = userInfo.getChildGender();
            if (userInfo.getChildGender() == 1) {
                headerImageView.setImageResource(R.drawable.user_header_boy_default);
                boyRadioButton.setChecked(true);
            } else if (userInfo.getChildGender() == 2) {
                headerImageView.setImageResource(R.drawable.user_header_gril_default);
                girlRadioButton.setChecked(true);
            } else {
                headerImageView.setImageResource(R.drawable.user_header_boy_default);
                boyRadioButton.setChecked(true);
                defaultGander = 1;
            }

            nameEditText.setText(userInfo.getNickName());
            // Zero or a negative value counts as no birthday, and the 2018-03-01 default is shown
            // instead.
            long bir = userInfo.getChildBirthday();
            if (bir > 0) {
                // format reads the long as epoch milliseconds in the default time zone; the fixed
                // 01 day leaves the year in [0] and the month in [1] after split.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01");
                defaultBirthday = sdf.format(userInfo.getChildBirthday());
                String[] regDate = defaultBirthday.split("-");
                if (regDate.length >= 2) {
                    yearTextView.setText(regDate[0]);
                    mouthTextView.setText(regDate[1]);
                }
            } else {
                String[] regDate = defaultBirthday.split("-");
                if (regDate.length >= 2) {
                    yearTextView.setText(regDate[0]);
                    mouthTextView.setText(regDate[1]);
                }
            }
        }

        // Registered after the setChecked calls above, so they do not fire it; only later changes
        // by the user update defaultGander here.
        ganderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_boy) {
                    defaultGander = 1;
                    headerImageView.setImageResource(R.drawable.user_header_boy_default);
                } else {
                    defaultGander = 2;
                    headerImageView.setImageResource(R.drawable.user_header_gril_default);
                }
            }
        });

    }

    private void pickYear() {
        // The date listener writes the chosen values into this same Calendar before formatting it.
        Calendar calendar = Calendar.getInstance();
        MyDatePicker dialog = new MyDatePicker(this, R.style.DateDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // The picker's month is 0-based like Calendar.MONTH, so it needs no adjustment;
                // the pattern replaces the picked day with 01.
                defaultBirthday = StringUtil.clanderTodatetime(calendar, "yyyy-MM-01");
                String[] regDate = defaultBirthday.split("-");
                yearTextView.setText(regDate[0]);
                mouthTextView.setText(regDate[1]);
            }
        }, calendar.get(Calendar.YEAR) - 3, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        // setMaxDate took its value as a long, so shifting now back 18 years changes only the
        // minimum.
        now.set(Calendar.YEAR, nowYear - 18);
        dialog.getDatePicker().setMinDate(now.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void finish() {
        // Every close through finish, whether skip or save, reports RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    private void sure() {
        final String nikeName = nameEditText.getText().toString();
        // Only an empty string is refused; a name made of spaces passes through to the server.
        if (nikeName.length() == 0) {
            ToastUtils.showToast(this, "用户昵称为空");
            return;
        }

        MoreLinkHelper.getInstance().showDialog(this);
        RxHttpUtils.getInstance()
                .createApi(UserApi.class)
                .updateUser(defaultGander, defaultBirthday, nikeName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<String>>() {
                    @Override
                    protected void onError(String e) {
                        MoreLinkHelper.getInstance().hideDialog();
                        ToastUtils.showToast(EditUserInfoActivity.this, e);
                    }

                    @Override
                    public void onNext(ResponseBean<String> responseBean) {
                        MoreLinkHelper.getInstance().hideDialog();
                        // Only result code 0 counts as success: the sent values are saved to the
                        // local user and the screen closes; otherwise the server message shows and
                        // the form stays open.
                        if (responseBean.getResultCode() == 0) {
                            UserManger.getInstance().updateUser(nikeName, defaultGander, defaultBirthday);
                            ToastUtils.showToast(EditUserInfoActivity.this, "个人资料更新成功");
                            finish();
                        } else {
                            ToastUtils.showToast(EditUserInfoActivity.this, responseBean.getResultMsg());
                        }

                        UserInfo info = UserManger.getInstance().getIPCUserInfo();
                        if (info != null) {
                            UserActionManager.getInstance().putAliLog(new AliLogBean()
                                    .setCurrent(UserActionManager.getRunningActivityName(EditUserInfoActivity.this))
                                    .setType("EditUserInfo")
                                    .setCurrentId(info.getSuberId())
                                    .setOthers("修改成功"));
                        }
                    }
                });
    }
}
