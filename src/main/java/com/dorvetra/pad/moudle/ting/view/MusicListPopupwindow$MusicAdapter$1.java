package com.dorvetra.pad.moudle.ting.view;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click on a track name: replays the current track or switches to the tapped one.
 */
class MusicListPopupwindow$MusicAdapter$1 implements View.OnClickListener {
	final MusicListPopupwindow.MusicAdapter adapter;
	MusicListPopupwindow$MusicAdapter$1(MusicListPopupwindow.MusicAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		try {
			JoinPoint jp = Factory.makeJP(staticPart, this, this, v);
			AspectUtils aspectOf = AspectUtils.aspectOf();
			Object[] state = new Object[]{this, v, jp};
			aspectOf.OnClickListener(new MusicListPopupwindow$MusicAdapter$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Rethrows whatever the advice throws, checked or not, unchanged.
			throw rethrow(thrown);
		}
	}
	static final void handleClick(MusicListPopupwindow$MusicAdapter$1 self, View v, JoinPoint jp) {
        // The tag is the row position string set in getView. Parsing fails on a view without that
        // tag.
        int index = Integer.valueOf((String) v.getTag());
        // Tapping the playing track sends PLAY. Any other track sends ACTION_SELECTED with its
        // index and scrolls to it. setPackage keeps both intents inside this app.
        if (index == TingRetriever.getInstance(self.adapter.popupwindow.context).getCurrentIndex()) {
            Intent butongIntent = new Intent("com.dorvetra.migu.musicservice.action.PLAY");
            butongIntent.setPackage(self.adapter.popupwindow.context.getPackageName());
            self.adapter.popupwindow.context.startService(butongIntent);
        } else {
            Intent topIntent = new Intent("com.dorvetra.migu.musicservice.action.ACTION_SELECTED");
            topIntent.putExtra("index", index);
            topIntent.setPackage(self.adapter.popupwindow.context.getPackageName());
            self.adapter.popupwindow.context.startService(topIntent);
            self.adapter.popupwindow.setListViewPos(index);
        }

    }
	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	private static JoinPoint.StaticPart staticPart = null;
	static {
		initStaticPart();
	}
	private static void initStaticPart() {
		Factory factory = new Factory("MusicListPopupwindow.java", MusicListPopupwindow$MusicAdapter$1.class);
		staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "onClick",
				"com.dorvetra.pad.moudle.ting.view.MusicListPopupwindow$MusicAdapter$1", "android.view.View", "v", "",
				"void"), 231);
	}
}
