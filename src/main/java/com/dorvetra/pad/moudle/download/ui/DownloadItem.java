/*
 * Builds one download tile in code: a card with the cover, VIP tag, status overlay and progress
 * bar, plus a title below it and a close icon at the top corner. Every size is a design value
 * scaled by screen height over 1080. setBookLocal binds a record, resizes the tile for video or
 * book covers and redraws the status. While attached, the tile listens to the shared download
 * client and ignores events whose task id differs from the bound record's id. Matching events
 * update the record and call changeStatus.
 */
package com.dorvetra.pad.moudle.download.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.custom.TouchDraweeView;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.download.service.DownloadDateBase;
import com.dorvetra.pad.moudle.download.service.ViewDownloadListener;
import com.dorvetra.pad.utils.ImageUtils;
import com.dorvetra.pad.utils.fresco.LoadOption;
import com.dorvetra.xingbookpad.R;

public class DownloadItem extends RelativeLayout implements ViewDownloadListener{

    private BookLocal bookLocal;

    /**
     * Read once per tile from the application resources. Only heightPixels is used, so widths also
     * scale with screen height.
     */
    private final DisplayMetrics appDisplayMetrics = XPadApplication.getInstance().getResources().getDisplayMetrics();
    private TouchDraweeView roundAngleImageView;
    private TextView nameTexView;
    private TextView statusTextView;
    private ImageView vipImageView;
    private ImageView deleteImage;
    private RelativeLayout relativeLayout;
    private RelativeLayout item;
    private ProgressBar progressBar;

    /**
     * This is the constructor the adapter uses, and it builds the child views.
     */
    public DownloadItem(Context context) {
        super(context);
        init();
    }

    public DownloadItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // Worked example on a screen 1200 pixels high: margin (int)22.2 = 22, coverWidth
        // (int)384.4 = 384, blankWidth (int)33.3 = 33, so the tile is 384+44+66 = 494 wide and
        // (int)466.7 = 466 high.
        int margin = (int) (20f * appDisplayMetrics.heightPixels / 1080f);
        int coverHeight = (int) (260f * appDisplayMetrics.heightPixels / 1080f);
        int itemHeight = (int) (420f * appDisplayMetrics.heightPixels / 1080f);
        int coverWidth = (int) (346f * appDisplayMetrics.heightPixels / 1080f);
        int blankWidth = (int) (30f * appDisplayMetrics.heightPixels / 1080f);

        item = new RelativeLayout(getContext());
        addView(item);
        // Tile width is cover width + 2 × padding + 2 × card margin, so the card's inner area is
        // exactly one cover wide.
        item.setLayoutParams(new RelativeLayout.LayoutParams(coverWidth + margin * 2 + blankWidth * 2, itemHeight));

        relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams relativeLayoutP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight + margin * 2);
        relativeLayoutP.setMargins(blankWidth, blankWidth, blankWidth, blankWidth);
        relativeLayout.setLayoutParams(relativeLayoutP);
        relativeLayout.setPadding(margin, margin, margin, margin);
        relativeLayout.setBackgroundResource(R.drawable.sh_download_item);
        // The title is placed under the card through this id.
        relativeLayout.setId(R.id.download_item);
        item.addView(relativeLayout);

        roundAngleImageView = new TouchDraweeView(getContext());
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                coverWidth,
                coverHeight);
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundAngleImageView.setLayoutParams(imageViewParams);
        roundAngleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(roundAngleImageView);
        // The adapter registers click listeners for this id, so the cover is where taps on the
        // tile land.
        roundAngleImageView.setId(R.id.download_item_image);
        roundAngleImageView.setClickable(true);
        roundAngleImageView.setFocusable(true);
        roundAngleImageView.setImageResource(R.drawable.cover_ver_default);


        progressBar = new ProgressBar(getContext(),null,android.R.attr.progressBarStyleHorizontal);
        progressBar.setPadding(0, 0, 0, 0);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(),R.drawable.layer_progress));
        progressBar.setMax(100);
        // Starts at 10 of 100, so a thin bar shows before the first progress event.
        progressBar.setProgress(10);

        int statusHeight = (int) (200f * appDisplayMetrics.heightPixels / 1080f);
        int statusBottom = (int) (30f * appDisplayMetrics.heightPixels / 1080f);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p2.leftMargin = statusBottom;
        p2.rightMargin = statusBottom;
        // Puts the bar along the card's bottom, inset by the same scaled distance on left, right
        // and bottom.
        p2.bottomMargin = statusBottom;


        float statusTextSize = 36f * appDisplayMetrics.heightPixels / 1080f;
        nameTexView = new TextView(getContext());
        nameTexView.setTextColor(ContextCompat.getColor(getContext(),R.color.xb_black_333));
        nameTexView.setTextSize(TypedValue.COMPLEX_UNIT_PX,statusTextSize);
        nameTexView.setSingleLine();
        nameTexView.setEllipsize(TextUtils.TruncateAt.END);
        nameTexView.setMaxLines(1);
        nameTexView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        // The single line, end ellipsis and centring keep long titles on one line under the card.
        nameTexView.setGravity(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams nameP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameP.leftMargin = margin*2;
        nameP.rightMargin = margin*2;
        nameP.addRule(RelativeLayout.BELOW,R.id.download_item);
        item.addView(nameTexView,nameP);



        statusTextView = new TextView(getContext());
        statusTextView.setTextColor(ContextCompat.getColor(getContext(), com.just.agentweb.R.color.white));

        statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,statusTextSize);

        // The explicit line spacing is applied only on API 23 and up; older versions keep the
        // default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            statusTextView.setLineSpacing(QMUIDisplayHelper.dip2px(getContext(), 2), 1.2f);
        statusTextView.setMaxLines(2);
        statusTextView.getPaint().setFakeBoldText(true);
        statusTextView.setIncludeFontPadding(false);
        statusTextView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.sh_download_status));

        // The overlay fills the card's padded area, covering the cover image.
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p3.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTextView.setGravity(Gravity.CENTER);

        vipImageView = new ImageView(getContext());
        vipImageView.setImageResource(R.drawable.vip_tag);
        vipImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams((int)(72f * appDisplayMetrics.heightPixels / 1080f),
                (int)(44f * appDisplayMetrics.heightPixels / 1080f));
        vipParams.leftMargin = (int) (52f * appDisplayMetrics.heightPixels / 1080f);
        // Added after the cover, so the tag draws on top of it. It sits at the card's top-left,
        // inset by the scaled left margin.
        relativeLayout.addView(vipImageView,vipParams);


        // Added after the VIP tag and before the progress bar, so the overlay hides the tag while
        // it is visible and the bar draws over the overlay.
        relativeLayout.addView(statusTextView,p3);
        relativeLayout.addView(progressBar,p2);

        deleteImage = new ImageView(getContext());
        deleteImage.setImageResource(R.drawable.down_close);
        deleteImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams((int)(60f * appDisplayMetrics.heightPixels / 1080f),
                (int)(60f * appDisplayMetrics.heightPixels / 1080f));
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteParams.addRule(RelativeLayout.ALIGN_RIGHT);
        deleteParams.rightMargin = (int) (8f * appDisplayMetrics.heightPixels / 1080f);
        deleteParams.topMargin = (int) (8f * appDisplayMetrics.heightPixels / 1080f);

        item.addView(deleteImage,deleteParams);
        deleteImage.setId(R.id.download_close);
        // Hidden by default; setIsDeleteModel shows it.
        deleteImage.setVisibility(GONE);



        // Turned off so child drawing is not cut off at this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Only changes the close icon's visibility; clicks on the icon are handled through the
     * adapter's registered id.
     */
    public void setIsDeleteModel(boolean isDeleteModel) {
        if (isDeleteModel){
            deleteImage.setVisibility(VISIBLE);
        }else{
            deleteImage.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Finished downloads (state 4) need no progress updates
        if(bookLocal == null || bookLocal.getState() != DownloadDateBase.DOWNSTATE_DOWNLOADED){
            // The choice is made once per attach, so a tile whose download finishes while on
            // screen keeps listening until it is detached.
            XPadApplication.getDownloadClient().addViewDownloadListener(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on every detach, whether or not attach registered the tile.
        XPadApplication.getDownloadClient().removeViewDownloadListener(this);
    }

    @Override
    public void onState(String taskId, int state) {
        // Task ids are compared with the record id ignoring case; events for other tasks are
        // dropped.
        if(bookLocal!= null && taskId.equalsIgnoreCase(bookLocal.getId())){
            bookLocal.setTaskState(state);
            changeStatus();
        }
    }

    @Override
    public void onProgress(String taskId, int pecent) {
        if(bookLocal!=null && taskId.equalsIgnoreCase(bookLocal.getId()))
        {
            // Percent updates move the bar only for VIDEO records; books get their progress from
            // onConutProgress.
            if (bookLocal.getResType().equalsIgnoreCase("VIDEO")) {
                progressBar.setProgress(pecent);
            }
            // Any progress event for this task shows the bar and an empty overlay, whatever state
            // was drawn before.
            if (progressBar.getVisibility() != VISIBLE) {
                progressBar.setVisibility(VISIBLE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText("");
            }
        }
    }

    @Override
    public void onError(String taskId, int respCode) {
        if(bookLocal!=null && taskId.equalsIgnoreCase(bookLocal.getId())) {
            // Marks the record as failed and redraws, which shows the retry text and hides the
            // bar.
            bookLocal.setState(DownloadDateBase.DOWNSTATE_DOWNLOAD_FAILED);
            changeStatus();
        }
    }

    @Override
    public void onConutProgress(String taskId,int count,int total){
        if(bookLocal != null && taskId.equalsIgnoreCase(bookLocal.getId()) && bookLocal.getResType().equalsIgnoreCase("BOOK"))
        {
            // Integer percent, for example count 3 of total 12 gives 300/12 = 25. A total of 0
            // throws ArithmeticException.
            progressBar.setProgress(count * 100/ total);
        }
    }

    @Override
    public void onCreateDownloadTask(String taskId) {

    }

    @Override
    public void onList() {

    }

    @Override
    public void onDelete(String taskId) {


    }

    /**
     * Expects a non-null record: the title, VIP flag and resource type are read from it right
     * away.
     */
    public void setBookLocal(BookLocal bookLocal) {
        this.bookLocal = bookLocal;

        nameTexView.setText(bookLocal.getTitle());
        if(bookLocal.isPayFree()){
            vipImageView.setVisibility(GONE);
        }else{
            vipImageView.setVisibility(VISIBLE);
        }

        int margin = (int) (20f * appDisplayMetrics.heightPixels / 1080f);
        int coverHeight = (int) (260f * appDisplayMetrics.heightPixels / 1080f);
        int itemHeight = (int) (420f * appDisplayMetrics.heightPixels / 1080f);
        int blankWidth = (int) (30f * appDisplayMetrics.heightPixels / 1080f);
        int coverWidth = (int) (346f * appDisplayMetrics.heightPixels / 1080f);
        // Any resource type other than VIDEO gets a cover 260 wide instead of 346, so at 1080
        // pixels high the tile shrinks from 446 to 360 wide.
        if (!bookLocal.getResType().equalsIgnoreCase("VIDEO")) {
            coverWidth = (int) (260f * appDisplayMetrics.heightPixels / 1080f);
        }
        item.setLayoutParams(new RelativeLayout.LayoutParams(coverWidth + margin * 2 + blankWidth * 2, itemHeight));

        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                coverWidth,
                coverHeight);
        // The new params carry no CENTER_IN_PARENT rule, but the card's inner area equals the
        // cover size, so the cover still fills it.
        roundAngleImageView.setLayoutParams(imageViewParams);

        LoadOption option = new LoadOption(coverWidth, coverHeight);
        // The rounded corners use a 25dp radius converted to pixels for this device.
        option.setRoundRadius(QMUIDisplayHelper.dip2px(XPadApplication.getInstance(),25));
        ImageUtils.display(bookLocal.getCover(), roundAngleImageView, option);

        // Also called from the event callbacks, always after they check that a record is bound; it
        // reads bookLocal with no null check of its own.
        changeStatus();
    }


    private void changeStatus() {
        // Each state decides whether the bar and the overlay are shown and what text the overlay
        // carries. A finished download hides both so the cover shows clearly.
        switch (bookLocal.getState()) {
            case DownloadDateBase.DOWNSTATE_DOWNLOADING:
                progressBar.setVisibility(VISIBLE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText("");
                break;
            case DownloadDateBase.DOWNSTATE_DOWNLOAD_FAILED:
                progressBar.setVisibility(GONE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText("下载出错\n点击重试");
                break;
            case DownloadDateBase.DOWNSTATE_DOWNLOADED:
                progressBar.setVisibility(GONE);
                statusTextView.setVisibility(GONE);
                break;
            case DownloadDateBase.DOWNSTATE_DOWNLOAD_PAUSE:
                progressBar.setVisibility(GONE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText("暂停\n点击继续");
                break;
            case DownloadDateBase.DOWNSTATE_DOWNLOAD_WAIT:
                progressBar.setVisibility(GONE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText("等待下载");
                break;
            case DownloadDateBase.DOWNSTATE_NOEXIST:
                progressBar.setVisibility(GONE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText("本地文件不存在\n点击删除");
                break;
            // Any state not listed is drawn the same way as a failed download.
            default:
                progressBar.setVisibility(GONE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText("下载出错\n点击重试");
                break;
        }
    }
}
