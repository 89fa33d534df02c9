/*
 * Shows images in SimpleDraweeViews through Fresco and downloads encoded images to files. loadNet
 * and loadRes turn a URL or resource id into a Uri, and buildController wraps the request from
 * getImageRequest, which is resized when a LoadOption gives both sides. load then applies the
 * option's scale type and rounding to the view's hierarchy before it sets the controller.
 * downLoadImage fetches the undecoded bytes, copies them to a file with writeToFile and reports
 * the outcome to an ImageListener. Every path goes through Fresco's static entry points, so Fresco
 * must already be initialised.
 */
package com.dorvetra.pad.utils.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fresco 图片加载：网络图、资源图、gif，以及把网络图片原样下载到文件。
 */
public class FrescoManager {

    public void loadNet(String url, SimpleDraweeView view) {
        // A null option leaves the view's hierarchy as it is and decodes at the image's own size.
        loadNet(url, view, null);
    }

    public void loadNet(String url, SimpleDraweeView view, LoadOption option) {
        Uri uri = Uri.parse(url);
        load(uri, view, option, buildController(uri, view, option));
    }

    public void loadRes(int res, SimpleDraweeView view) {
        // Resources get a Uri too, so they go through the same pipeline as network images, with no
        // option.
        Uri uri = UriUtil.getUriForResourceId(res);
        load(uri, view, null, buildController(uri, view, null));
    }

    /**
     * A controller that plays the animation as soon as it is ready.
     */
    public DraweeController getControllerForGif(Uri uri) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
    }

    /**
     * The request for uri; with an option that has a size, the image is decoded at that size.
     */
    public ImageRequest getImageRequest(Uri uri, SimpleDraweeView view, LoadOption option) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sides must be positive. An option with width 200 and height 0 is ignored, and the
        // image is decoded at full size.
        if (option != null && option.getWidth() > 0 && option.getHeight() > 0) {
            builder.setResizeOptions(new ResizeOptions(option.getWidth(), option.getHeight()));
        }
        return builder.build();
    }

    /**
     * Applies the option's scale type and corner radius to the view, then shows controller in it.
     */
    public void load(Uri uri, SimpleDraweeView view, LoadOption option, DraweeController controller) {
        // Only values that are set are applied. The hierarchy belongs to the view, so a scale type
        // or rounding set here stays for later loads into the same view that pass no option.
        if (option != null) {
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            if (option.getScaleType() != null) {
                hierarchy.setActualImageScaleType(option.getScaleType());
            }
            if (option.getRoundRadius() > 0) {
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(option.getRoundRadius()));
            }
        }
        view.setController(controller);
    }

    /**
     * Fetches the encoded bytes of url through the image pipeline and writes them to file. The
     * listener is called on the pipeline's thread.
     */
    public void downLoadImage(Context context, String url, final File file, final ImageListener<File> listener) {
        ImageRequest request = ImageRequest.fromUri(url);
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(request, context);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                // Intermediate results of a progressive fetch are skipped, so only the final bytes
                // are written.
                if (!source.isFinished()) {
                    return;
                }
                // The caller owns the reference that getResult returns. The finally block closes
                // it on every path after this null check.
                CloseableReference<PooledByteBuffer> reference = source.getResult();
                if (reference == null) {
                    listener.onFail(new IOException("no image data: " + url));
                    return;
                }
                try {
                    writeToFile(reference.get(), file);
                    listener.onSuccess(file);
                } catch (IOException e) {
                    // A half-written file is removed so that it cannot pass for a complete
                    // download.
                    file.delete();
                    listener.onFail(e);
                } finally {
                    CloseableReference.closeSafely(reference);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                listener.onFail(source.getFailureCause());
            }
        }, CallerThreadExecutor.getInstance());
    }

    private DraweeController buildController(Uri uri, SimpleDraweeView view, LoadOption option) {
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // for each load. Auto-play makes animated images loaded through loadNet or loadRes play
        // too.
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(getImageRequest(uri, view, option))
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build();
    }

    private static void writeToFile(PooledByteBuffer buffer, File file) throws IOException {
        InputStream in = new PooledByteBufferInputStream(buffer);
        // This constructor truncates an existing file, so a repeated download replaces the old
        // copy.
        OutputStream out = new FileOutputStream(file);
        try {
            // The copy runs in 8 KB chunks until read returns -1. The pooled buffer itself is
            // released by the caller's closeSafely, not here.
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
