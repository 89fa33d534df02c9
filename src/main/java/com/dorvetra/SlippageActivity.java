package com.dorvetra;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.xingbookpad.R;

/**
 * A screen holding one ViewPager (vp_slippage) that the user swipes through. BaseActivity sets
 * the layout and binds the pager; pages are given to it through an adapter.
 */
public class SlippageActivity extends BaseActivity {

    @BindView(R.id.vp_slippage)
    ViewPager slipPager;

    @Override
    public int getLayout() {
        return R.layout.activity_slippage;
    }
}
