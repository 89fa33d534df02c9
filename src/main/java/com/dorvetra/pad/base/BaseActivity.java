/*
 * Base class of the app's screens. onCreate inflates the subclass's layout, binds its ButterKnife
 * fields and then wires the optional title bar. It also turns cached or fetched JSON into
 * component beans, and saves images from web pages on the shared disk thread. That save reports
 * back twice: with a toast on the UI thread and through an optional JavaScript callback.
 */
package com.dorvetra.pad.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.model.FlexibleSeriesBean;
import com.dorvetra.pad.moudle.web.base.WebViewFactory;
import com.dorvetra.pad.utils.FileUtils;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：onCreate 中加载 getLayout() 的布局并绑定 ButterKnife 视图。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Pixel offsets a page may fill before super.onCreate, e.g. for placing its floating icon.
     */
    protected int top;
    protected int right;

    /**
     * The title bar of the page's layout (back_tab and back_tv), null where the layout
     * has none. The back button acts as the back key; setTitle shows its text in back_tv.
     */
    protected View backTab;
    protected TextView backTv;

    /**
     * 页面布局 id
     */
    public abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and findViewById, because both search the
        // inflated view tree.
        setContentView(getLayout());
        ButterKnife.bind(this);
        // These are looked up by hand rather than bound, since a layout may lack the title bar;
        // then they stay null and no listener is set.
        backTab = findViewById(R.id.back_tab);
        backTv = findViewById(R.id.back_tv);
        if (backTab != null) {
            backTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // If this runs before onCreate has found backTv, or on a layout without one, only the
        // window title changes.
        super.setTitle(title);
        if (backTv != null) {
            backTv.setText(title);
        }
    }

    /**
     * 解析无表头的组件数组（首页、听页的缓存与接口数据）。Any failure, such as malformed text or a
     * null string, gives an empty list.
     */
    public ArrayList<FlexibleSeriesBean> parseNoHeaderJArray(String json) {
        try {
            // Malformed text or a top-level value that is not an array throws here, and "{}" ends
            // as an empty list. An element that fails to convert also discards the beans parsed
            // before it.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            Gson gson = new Gson();
            ArrayList<FlexibleSeriesBean> beans = new ArrayList<>();
            for (JsonElement element : array) {
                beans.add(gson.fromJson(element, FlexibleSeriesBean.class));
            }
            return beans;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 保存网页中的图片：data 为图片地址或 data:image/...;base64 数据。toAlbum 为 true 时存入系统相册目录
     * 并通知媒体库，否则存入应用缓存目录。The page's callback gets "success" or "fail".
     */
    public void saveImage(final BaseActivity activity, final WebViewFactory webView, final String data,
                          final String callback, final boolean toAlbum) {
        // Creating the directory, downloading and writing all stay off the main thread. Only the
        // toast is posted back to the UI thread; callJsFunction is called from this disk thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                File dir = toAlbum
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        : new File(Constant.CACHE_PATH, "image");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "xbly_" + System.currentTimeMillis() + "." + imageExtension(data));
                // A null data fails without writing, though the directory has already been made.
                boolean saved = data != null && writeImage(data, file);
                // Only album saves are announced to the media scanner, so the gallery lists the
                // new picture.
                if (saved && toAlbum) {
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                final String message = saved ? "成功保存至" + file.getAbsolutePath() : "保存失败";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, message);
                    }
                });
                if (webView != null && callback != null && !callback.isEmpty()) {
                    webView.callJsFunction(callback, saved ? "success" : "fail");
                }
            }
        });
    }

    /**
     * "data:image/jpeg;base64,..." gives "jpg", and "/img/cover.webp?x=1" gives "webp" from its
     * last path segment. "/img/cover", ".hidden", "cover." and "data:image/gif;..." all fall back
     * to "png".
     */
    private static String imageExtension(String data) {
        if (data != null && (data.startsWith("data:image/jpeg") || data.startsWith("data:image/jpg"))) {
            return "jpg";
        }
        if (data != null && !data.startsWith("data:")) {
            String name = Uri.parse(data).getLastPathSegment();
            if (name != null && name.lastIndexOf('.') > 0 && name.lastIndexOf('.') < name.length() - 1) {
                return name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return "png";
    }

    /**
     * Data URLs are decoded in place; any other string is downloaded to the file path by
     * FileUtils, whose result is returned.
     */
    private static boolean writeImage(String data, File file) {
        if (data.startsWith("data:")) {
            // Without a "base64," marker the data URL is rejected; the payload starts just after
            // the marker's seven characters.
            int comma = data.indexOf("base64,");
            if (comma < 0) {
                return false;
            }
            FileOutputStream out = null;
            try {
                byte[] bytes = Base64.decode(data.substring(comma + "base64,".length()), Base64.DEFAULT);
                out = new FileOutputStream(file);
                out.write(bytes);
                return true;
            } catch (IllegalArgumentException | IOException e) {
                file.delete();
                return false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return FileUtils.url2FileNoVerifier(data, file.getPath());
    }
}
