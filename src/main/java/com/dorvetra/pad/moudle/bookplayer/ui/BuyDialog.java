/*
 * Shows a purchase prompt for a resource series with its name and a price split into whole and
 * fractional parts, and reports the user's choice through OnBuyDialogClick. The bean and callback
 * from the three-argument constructor are read in onCreate and the click and back handlers; show
 * also plays a tip sound.
 */
package com.dorvetra.pad.moudle.bookplayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.utils.SoundsUtil;
import com.dorvetra.xingbookpad.R;

import java.util.Locale;

public class BuyDialog extends Dialog {

    @BindView(R.id.txt_desc)
    TextView descTextView;
    @BindView(R.id.txt_price_ex)
    TextView priceExTextView;
    @BindView(R.id.txt_price)
    TextView priceTextView;

    private ResourceSeriesBean resourceSeriesBean;

    private OnBuyDialogClick onVipDialogClick;

    /**
     * Both buttons dismiss first and then notify the callback; any other id does nothing.
     */
    @OnClick({R.id.rl_buy_vip, R.id.view_back})
    public void onClickpayView(View view) {
        switch (view.getId()) {
            case R.id.rl_buy_vip:
                dismiss();
                onVipDialogClick.goToBuy();
                break;
            case R.id.view_back:
                dismiss();
                onVipDialogClick.cancel();
                break;
        }
    }

    @Override
    public void show() {
        // The tip sound starts after super.show has been called.
        super.show();
        SoundsUtil.getInstance().playMediaPlayer(R.raw.tip);
    }

    public BuyDialog(@NonNull Context context, ResourceSeriesBean resourceSeriesBean, OnBuyDialogClick onVipDialogClick) {
        super(context, R.style.transparentDialog);
        this.onVipDialogClick = onVipDialogClick;
        this.resourceSeriesBean = resourceSeriesBean;
    }

    public BuyDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.transparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_serise);
        // Binding must follow setContentView, since the annotated views are found in the layout
        // just set.
        ButterKnife.bind(this);
        descTextView.setText("购买专辑《" + resourceSeriesBean.getName() + "》\n即可完整观看");
        // The price is in hundredths: 1999 becomes "19.99", shown as "19" and ".99".
        String[] prices = getPriceEx(resourceSeriesBean.getPayPrice());
        // If the split does not give exactly two parts, the price views keep their layout text.
        if (prices.length == 2) {
            priceTextView.setText(prices[0]);
            priceExTextView.setText("." + prices[1]);
        }
    }

    private String[] getPriceEx(int price) {
        // Locale.US fixes the decimal separator as a dot so the split on "\\." works.
        String priceStr = String.format(Locale.US, "%.2f", price * 1f / 100f);
        String[] prices = priceStr.split("\\.");
        return prices;
    }

    @Override
    public void onBackPressed() {
        // Here cancel runs before dismiss, the reverse of the view_back button's order.
        onVipDialogClick.cancel();
        dismiss();
        super.onBackPressed();
    }

    public interface OnBuyDialogClick {
        void cancel();

        void goToBuy();
    }
}
