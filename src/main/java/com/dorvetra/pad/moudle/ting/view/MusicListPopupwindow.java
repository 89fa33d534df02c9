/*
 * Shows the current audio playlist in a focusable side popup, 288 dp wide and full height. It
 * reads every value from the TingRetriever singleton instead of holding its own list. The
 * constructor inflates the layout, binds views with ButterKnife and attaches MusicAdapter, then
 * setData syncs the collect button, cycle-mode icon and scroll position. showAtLocation repeats
 * that sync and toggles the empty placeholder before the window appears. Row taps start this
 * package's music service with a play or select action, row deletes call removeIndex, and each row
 * click passes through AspectUtils.OnClickListener as an around closure that runs handleClick.
 */
package com.dorvetra.pad.moudle.ting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.ting.play.TingRetriever;
import com.dorvetra.xingbookpad.R;
import android.content.Intent;
import com.dorvetra.pad.aop.AspectUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class MusicListPopupwindow extends PopupWindow implements AdapterView.OnItemClickListener {


    /**
     * Filled by MusicListPopupwindow_ViewBinding when setUp calls ButterKnife.bind; null before
     * that and after unbind.
     */
    @BindView(R.id.listview_music)
    ListView musicListView;

    @BindView(R.id.audio_collect)
    QMUIAlphaImageButton collectImageButton;
    @BindView(R.id.audio_model)
    QMUIAlphaImageButton modelImageButton;
    @BindView(R.id.im_null)
    ImageView nullImageView;
    @BindView(R.id.txt_null)
    TextView nullTextView;

    /**
     * Handles both header buttons, reached through the binding's debounced listeners. With no
     * callback set, both buttons do nothing, so the mode icon is not refreshed either.
     */
    @OnClick({R.id.audio_collect, R.id.audio_model})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.audio_collect:
                if (musicListPopCallback != null) {
                    // Passes the opposite of the button's current selected state as the requested
                    // value: a selected button yields collect(false, button). The button itself is
                    // handed over so the callback can change it.
                    musicListPopCallback.collect(!collectImageButton.isSelected(), collectImageButton);
                }
                break;
            case R.id.audio_model:
                if (musicListPopCallback != null) {
                    musicListPopCallback.changeCycleMode();
                    // The cycle type is read back from TingRetriever after the callback, so the
                    // icon shows whatever mode changeCycleMode left. Type 1 gets audio_mode_1, and
                    // every other value gets audio_mode_2.
                    int cycle = TingRetriever.getInstance().getCycleType();
                    switch (cycle) {
                        case 1:
                            modelImageButton.setImageResource(R.drawable.audio_mode_1);
                            break;
                        default:
                            modelImageButton.setImageResource(R.drawable.audio_mode_2);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Actions the popup hands to its owner; the header buttons call collect and changeCycleMode.
     */
    public interface MusicListPopCallback {
        void delete(int index);

        void changeCycleMode();

        void collect(boolean collect, View view);
    }

    private MusicAdapter musicAdapter;
    private MusicListPopCallback musicListPopCallback;

    /**
     * Used to inflate rows, resolve colors and start the music service from the row listeners.
     */
    Context context;

    /**
     * setUp must run before setData, because setData writes to the bound views and to the adapter
     * that setUp creates.
     */
    public MusicListPopupwindow(Context context, MusicListPopCallback musicListPopCallback) {
        super(context);
        this.musicListPopCallback = musicListPopCallback;
        this.context = context;
        setUp();
        setData();
    }

    private void setUp() {
        // Inflated with a null parent, so the root's layout params are dropped; the window size
        // comes from setWidth and setHeight below.
        View mPopView = LayoutInflater.from(context).inflate(R.layout.popupwindow_music_list, null);
        this.setContentView(mPopView);
        setWidth(QMUIDisplayHelper.dp2px(XPadApplication.getInstance(), 288));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Color 0 is fully transparent, so only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.music_list_animation);

        // Binding has to come before the next lines, which use musicListView.
        ButterKnife.bind(this, mPopView);
        musicListView.setOnItemClickListener(this);
        musicAdapter = new MusicAdapter();
        musicListView.setAdapter(musicAdapter);
    }

    /**
     * Returns early when there is no album, leaving the buttons at their layout defaults and the
     * list not refreshed.
     */
    public void setData() {
        if (TingRetriever.getInstance().getAlbum() == null) {
            return;
        }
        collectImageButton.setSelected(TingRetriever.getInstance().getAlbum().isCollectFlag());
        int cycle = TingRetriever.getInstance().getCycleType();
        switch (cycle) {
            case 1:
                modelImageButton.setImageResource(R.drawable.audio_mode_1);
                break;
            default:
                modelImageButton.setImageResource(R.drawable.audio_mode_2);
                break;
        }
        // On notify, the adapter rereads count and titles from TingRetriever. The scroll is posted
        // 100 ms later, and setListViewPos waits another 200 ms, so the list moves to the current
        // track about 300 ms after setData.
        musicAdapter.notifyDataSetChanged();
        musicListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setListViewPos(TingRetriever.getInstance(context).getCurrentIndex());
            }
        }, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Has no backing list: count, titles and the highlighted row all come from TingRetriever at
     * bind time, so notifyDataSetChanged is enough after the player's list changes.
     */
    class MusicAdapter extends BaseAdapter {
        // Enclosing popup window, reached by the item click listeners
        final MusicListPopupwindow popupwindow = MusicListPopupwindow.this;

        @Override
        public int getCount() {
            // Zero rows when the singleton is absent.
            return TingRetriever.getInstance() == null ? 0 : TingRetriever.getInstance().getCount();
        }

        @Override
        public Object getItem(int position) {
            // The item is just its position; each row looks up its track by index in the album
            // content.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adpter_music_list, null);
                mViewHolder = new ViewHolder();
                mViewHolder.deleteImageButton = convertView.findViewById(R.id.delete_button);
                mViewHolder.nameTextView = convertView.findViewById(R.id.name_textview);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            ResourceDetailBean detailBean = TingRetriever.getInstance().getAlbum().getContent().get(position);
            mViewHolder.nameTextView.setText(detailBean.getTitle());

            // The row at the player's current index is drawn red; with current index 2, only the
            // third row is red. Every other row gets music_item_color, which also clears red from
            // a recycled row.
            if (position == TingRetriever.getInstance().getCurrentIndex()) {
                mViewHolder.nameTextView.setTextColor(Color.RED);
            } else {
                mViewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.music_item_color));
            }

            // The position is stored as a string tag on both views and set again on every bind, so
            // a recycled row's listeners act on the track it now shows. handleClick parses it back
            // with Integer.valueOf.
            mViewHolder.nameTextView.setTag(String.valueOf(position));
            // New listeners are made on every bind; they reach the popup through the adapter's
            // popupwindow field.
            mViewHolder.nameTextView.setOnClickListener(new TrackNameClickListener(this));
            mViewHolder.deleteImageButton.setTag(String.valueOf(position));
            mViewHolder.deleteImageButton.setOnClickListener(new DeleteClickListener(this));
            return convertView;
        }

        class ViewHolder {
            TextView nameTextView;
            QMUIAlphaImageButton deleteImageButton;
        }
    }

    /**
     * Syncs the views before the window is shown, so it does not appear with stale state.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        onShow();
        super.showAtLocation(parent, gravity, x, y);
    }

    private void onShow() {
        // The scroll is scheduled before the album check, so it runs even without an album; the
        // button updates below need one.
        setListViewPos(TingRetriever.getInstance().getCurrentIndex());
        if (TingRetriever.getInstance().getAlbum() == null) {
            return;
        }
        collectImageButton.setSelected(TingRetriever.getInstance().getAlbum().isCollectFlag());
        int cycle = TingRetriever.getInstance().getCycleType();
        switch (cycle) {
            case 1:
                modelImageButton.setImageResource(R.drawable.audio_mode_1);
                break;
            case 2:
            default:
                modelImageButton.setImageResource(R.drawable.audio_mode_2);
                break;
        }
        // Swaps the list for the empty placeholder when the player has no tracks, and back when it
        // has some.
        if (TingRetriever.getInstance() == null || TingRetriever.getInstance().getCount() == 0) {
            nullImageView.setVisibility(View.VISIBLE);
            nullTextView.setVisibility(View.VISIBLE);
            musicListView.setVisibility(View.GONE);
        } else {
            nullImageView.setVisibility(View.GONE);
            nullTextView.setVisibility(View.GONE);
            musicListView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Does nothing before the list is bound. The 200 ms delay lets the list lay out pending data
     * before setSelection; pos is fixed when the call is made, not when the delay ends.
     */
    final void setListViewPos(final int pos) {
        if (musicListView != null) {
            musicListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    musicListView.setSelection(pos);
                }
            }, 200);
        }
    }

    /**
     * Listener for a row's title. onClick builds a JoinPoint from the shared static part and gives
     * AspectUtils.OnClickListener a closure; the work in handleClick runs when that closure is
     * run.
     */
    static class TrackNameClickListener implements View.OnClickListener {
    	final MusicListPopupwindow.MusicAdapter adapter;
    	TrackNameClickListener(MusicListPopupwindow.MusicAdapter adapter) {
    		super();
    		this.adapter = adapter;
    	}
    	@Override
    	public void onClick(View v) {
    		try {
    			JoinPoint jp = Factory.makeJP(staticPart, this, this, v);
    			AspectUtils aspectOf = AspectUtils.aspectOf();
    			Object[] state = new Object[]{this, v, jp};
    			aspectOf.OnClickListener(new TrackNameClickClosure(state).linkClosureAndJoinPoint(69648));
    		} catch (Throwable thrown) {
    			// Any throwable from the advice, checked ones included, propagates unchanged
    			// through rethrow.
    			throw rethrow(thrown);
    		}
    	}
    	static final void handleClick(TrackNameClickListener self, View v, JoinPoint jp) {
            int index = Integer.valueOf((String) v.getTag());
            // Tapping the track that is already current sends the PLAY action. Any other row sends
            // ACTION_SELECTED with its index in the "index" extra and scrolls the list to it; tag
            // "4" with current index 1 selects track 4.
            if (index == TingRetriever.getInstance(self.adapter.popupwindow.context).getCurrentIndex()) {
                Intent butongIntent = new Intent("com.dorvetra.migu.musicservice.action.PLAY");
                // setPackage limits the intent to a service in this app's own package.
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
    	/**
    	 * Describes the intercepted onClick; it is built once when the class loads and shared by
    	 * every instance.
    	 */
    	private static JoinPoint.StaticPart staticPart = null;
    	static {
    		initStaticPart();
    	}
    	private static void initStaticPart() {
    		Factory factory = new Factory("MusicListPopupwindow.java", TrackNameClickListener.class);
    		staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
    				"1", "onClick",
    				"com.dorvetra.pad.moudle.ting.view.MusicListPopupwindow$MusicAdapter$1", "android.view.View", "v", "",
    				"void"), 231);
    	}

        /**
         * Holds the listener, the view and the join point in its state array, in that order. run
         * ignores its args and calls handleClick with the saved state.
         */
        public static class TrackNameClickClosure extends AroundClosure {
        	public TrackNameClickClosure(Object[] args) {
        		super(args);
        	}

        	@Override
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		TrackNameClickListener.handleClick((TrackNameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }

    /**
     * Listener for a row's delete button, routed through the advice and a closure in the same way
     * as TrackNameClickListener.
     */
    static class DeleteClickListener implements View.OnClickListener {
    	final MusicListPopupwindow.MusicAdapter adapter;
    	DeleteClickListener(MusicListPopupwindow.MusicAdapter adapter) {
    		super();
    		this.adapter = adapter;
    	}
    	@Override
    	public void onClick(View v) {
    		try {
    			JoinPoint jp = Factory.makeJP(staticPart, this, this, v);
    			AspectUtils aspectOf = AspectUtils.aspectOf();
    			Object[] state = new Object[]{this, v, jp};
    			aspectOf.OnClickListener(new DeleteClickClosure(state).linkClosureAndJoinPoint(69648));
    		} catch (Throwable thrown) {
    			throw rethrow(thrown);
    		}
    	}
    	static final void handleClick(DeleteClickListener self, View v, JoinPoint jp) {
            int index = Integer.valueOf((String) v.getTag());
            // Removes the track from the player, then refreshes the adapter so it rereads the
            // count. Only the empty case is handled here: the placeholder appears once the last
            // track is gone, and the collect and mode buttons stay as they were.
            TingRetriever.getInstance(self.adapter.popupwindow.context).removeIndex(index);
            self.adapter.notifyDataSetChanged();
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
    		Factory factory = new Factory("MusicListPopupwindow.java", DeleteClickListener.class);
    		staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
    				"1", "onClick",
    				"com.dorvetra.pad.moudle.ting.view.MusicListPopupwindow$MusicAdapter$2", "android.view.View", "v", "",
    				"void"), 250);
    	}

        public static class DeleteClickClosure extends AroundClosure {
        	public DeleteClickClosure(Object[] args) {
        		super(args);
        	}

        	@Override
        	public Object run(Object[] args) {
        		Object[] state = this.state;
        		DeleteClickListener.handleClick((DeleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        		return null;
        	}
        }
    }
}
