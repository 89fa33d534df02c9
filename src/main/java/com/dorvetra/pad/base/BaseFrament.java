package com.dorvetra.pad.base;

import android.support.v4.app.Fragment;

/**
 * 个人中心各页的基类。每页在 onCreateView 中自行加载布局并绑定 ButterKnife 视图。
 */
public class BaseFrament extends Fragment {
}
