package com.dorvetra.pad.moudle.ting.view;

import android.view.View;

import com.dorvetra.pad.aop.AspectUtils;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click on a row's delete button. It goes through the AspectUtils advice the same way as the name
 * click.
 */
class MusicListPopupwindow$MusicAdapter$2 implements View.OnClickListener {
	final MusicListPopupwindow.MusicAdapter adapter;
	MusicListPopupwindow$MusicAdapter$2(MusicListPopupwindow.MusicAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		try {
			JoinPoint jp = Factory.makeJP(staticPart, this, this, v);
			AspectUtils aspectOf = AspectUtils.aspectOf();
			Object[] state = new Object[]{this, v, jp};
			aspectOf.OnClickListener(new MusicListPopupwindow$MusicAdapter$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	static final void handleClick(MusicListPopupwindow$MusicAdapter$2 self, View v, JoinPoint jp) {
        // Row position from the tag set in getView.
        int index = Integer.valueOf((String) v.getTag());
        // Rows are redrawn after the removal so their tags get the shifted positions. For example,
        // deleting 2 of 5 turns old 3 and 4 into 2 and 3.
        TingRetriever.getInstance(self.adapter.popupwindow.context).removeIndex(index);
        self.adapter.notifyDataSetChanged();
        // Removing the last track switches to the empty state. Only onShow switches back.
        if (TingRetriever.getInstance() == null || TingRetriever.getInstance().getCount() == 0) {
            self.adapter.popupwindow.nullImageView.setVisibility(View.VISIBLE);
            self.adapter.popupwindow.nullTextView.setVisibility(View.VISIBLE);
            self.adapter.popupwindow.musicListView.setVisibility(View.GONE);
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
		Factory factory = new Factory("MusicListPopupwindow.java", MusicListPopupwindow$MusicAdapter$2.class);
		staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "onClick",
				"com.dorvetra.pad.moudle.ting.view.MusicListPopupwindow$MusicAdapter$2", "android.view.View", "v", "",
				"void"), 250);
	}
}
