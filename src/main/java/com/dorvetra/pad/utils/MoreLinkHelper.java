/*
 * Turns link addresses and configured content entries into screen launches, history records and
 * usage-log events. dealRoute parses a URI string, drops calls that come within one second of the
 * last accepted one, and branches on scheme and host. excuteResource and excuteLinkValue branch on
 * a resource type or link type instead. Both routes end in the same open helpers, which fetch data
 * from ResourceApi on an IO thread, handle the reply on the main thread, check LimitUtils and then
 * start a player activity. The loading dialog and the click timestamp are fields of one shared
 * instance, so every caller shares them.
 */
package com.dorvetra.pad.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.Flexible;
import com.dorvetra.pad.custom.LimitDialog;
import com.dorvetra.pad.custom.LoadingDialog;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceSeriesBean;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.collect.CollectActivity;
import com.dorvetra.pad.moudle.download.ui.DownloadActivity;
import com.dorvetra.pad.moudle.flexiable.FlexiableActvity;
import com.dorvetra.pad.moudle.history.HistoryActivity;
import com.dorvetra.pad.moudle.myorder.OrderActivity;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.report.ReportActivity;
import com.dorvetra.pad.moudle.resource.api.ResourceApi;
import com.dorvetra.pad.moudle.series.FreeSeriseActivity;
import com.dorvetra.pad.moudle.series.StoriesActivity;
import com.dorvetra.pad.moudle.ting.play.MusicService;
import com.dorvetra.pad.moudle.ting.view.AudioActivity;
import com.dorvetra.pad.moudle.user.LimitUtils;
import com.dorvetra.pad.moudle.user.UserManger;
import com.dorvetra.pad.moudle.user.view.PersonalActivity;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.moudle.video.view.VideoPlayActivity;
import com.dorvetra.pad.moudle.web.WebViewActivity;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreLinkHelper {

	/**
	 * Created on the first getInstance call, so lastClickTime and loadingDailog hold state across
	 * every caller in the process.
	 */
	private static MoreLinkHelper moreLinkHelper;

	/**
	 * Returns the same object on every call after the first, which creates it.
	 */
	public static MoreLinkHelper getInstance() {
		if (moreLinkHelper == null) {
			moreLinkHelper = new MoreLinkHelper();
		}
		return moreLinkHelper;
	}

	/**
	 * Time in milliseconds of the last dealRoute call that was let through. It starts at 0, so the
	 * first call always passes because the current clock is far past 1000.
	 */
	private long lastClickTime = 0;
	/**
	 * Debounce window in milliseconds that dealRoute enforces between accepted calls.
	 */
	private final static int MIN_CLICK_DELAY_TIME = 1000;

	/**
	 * Example: scheme xbmg, host audioplay, path /detail and query orid=abc give scheme "xbmg",
	 * condition "audioplay", path "/detail" and a map {orid=abc}. The audioplay case then calls
	 * openAudio(context, "abc") and logs PlayAudio.
	 */
	public void dealRoute(Context context, String linkAddress) {

		// The timestamp is stored before the null checks below, so even a call that then returns
		// for a null context or empty address starts a new 1000 ms window.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
		} else {
			return;
		}

		// A null context, null address or empty address is ignored without any message.
		if (context == null || linkAddress == null || linkAddress.equals("")) {
			return;
		}

		String scheme = Uri.parse(linkAddress).getScheme();
		String condition = Uri.parse(linkAddress).getHost();
		String path = Uri.parse(linkAddress).getPath();
		// Read here but used only by the fullScreenWeb host, which opens it in a web view.
		String url = Uri.parse(linkAddress).getQueryParameter(QUERY_URL);

		LogUtil.d("画板:" + scheme + "   " + condition + "   " + path);
		// A URI with no host, such as an opaque or relative string, falls through and nothing
		// happens.
		if (condition != null && !"".equals(condition)) {
			Set<String> querrySet;
			Iterator<String> it;
			SerializableMap<String> serializableMap;
			// Copies every query parameter into a map. For a repeated key, getQueryParameter
			// returns the first value, so only that one is kept.
			querrySet = Uri.parse(linkAddress).getQueryParameterNames();
			it = querrySet.iterator();
			serializableMap = new SerializableMap<>();
			while (it.hasNext()) {
				String key = it.next();
				serializableMap.getMap().put(key, Uri.parse(linkAddress).getQueryParameter(key));
			}
			// A missing scheme only shows a toast and does not try any route.
			if (scheme != null && !"".equals("scheme")) {
				// The scheme is compared ignoring case, but the switch on condition below uses
				// String.equals, so hosts must match the constants exactly, for example
				// "fullScreenWeb".
				if (scheme.equalsIgnoreCase("xbmg")) {
					switch (condition) {
					// Opens a list page for the "url" query value under the "name" title and logs
					// OpenPage with that url.
					case HOST_LINKPAGE:
						String name = serializableMap.getMap().get("name");
						String pageUrl = serializableMap.getMap().get("url");
						Intent linkPageIntent = new Intent(context, FreeSeriseActivity.class);
						linkPageIntent.putExtra("FreeSeriseActivity.SERVICE_URL", pageUrl);
						linkPageIntent.putExtra("FreeSeriseActivity.SERVICE_TITLE", name);
						context.startActivity(linkPageIntent);
						UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("OpenPage").setCurrentId(pageUrl).setOthers(""));
						break;
					// Same query keys as the link host, but opens the configurable page screen and
					// logs OpenRecommendedContent.
					case HOST_DYNAMICPAGE:
						name = serializableMap.getMap().get("name");
						pageUrl = serializableMap.getMap().get("url");
						Intent intent = new Intent(context, FlexiableActvity.class);
						intent.putExtra("FlexiableActvity.SERVICE_URL", pageUrl);
						intent.putExtra("FlexiableActvity.INTENT_TITLE", name);
						context.startActivity(intent);
						UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("OpenRecommendedContent").setCurrentId(pageUrl));
						break;

					// pageUrl holds the resource id from "orid" here. Path /detail opens a single
					// book and /series opens a book series. Any other path only breaks out of the
					// switch.
					case HOST_DORVETRA:
						pageUrl = serializableMap.getMap().get("orid");
						name = serializableMap.getMap().get("name");
						if (path.equalsIgnoreCase(PATH_DETAIL)) {//打开资源
							UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("PlayDorveTra").setCurrentId(pageUrl));
							openBook(context, pageUrl, "", name);
						} else if (path.equalsIgnoreCase(PATH_SERIES)) {//打开专辑
							UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("OpenDorveTraAlbum").setCurrentId(pageUrl));
							excuteSerise(context, pageUrl, name);
						}
						break;
					// The id comes from "orid". /detail plays one audio item inside its
					// surrounding list, while /series loads a whole series. No name is passed to
					// either.
					case HOST_AUDIOPLAY:
						pageUrl = serializableMap.getMap().get("orid");
						if (path.equalsIgnoreCase(PATH_DETAIL)) {//打开资源
							UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("PlayAudio").setCurrentId(pageUrl));
							openAudio(context, pageUrl);
						} else if (path.equalsIgnoreCase(PATH_SERIES)) {//打开专辑
							UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("OpenAudioAlbum").setCurrentId(pageUrl));
							openAudioSeries(context, pageUrl);
						}
						break;
					// Like the audio host, but the "name" value is also passed on to the video
					// helpers.
					case HOST_VIDEOPLAY: {
						name = serializableMap.getMap().get("name");
						pageUrl = serializableMap.getMap().get("orid");
						if (path.equalsIgnoreCase(PATH_DETAIL)) {//打开资源
							UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("PlayVideo").setCurrentId(pageUrl));
							openVideo(context, pageUrl, name);
						} else if (path.equalsIgnoreCase(PATH_SERIES)) {
							UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("OpenVideoAlbum").setCurrentId(pageUrl));
							openVideoSeries(context, pageUrl, name);
						}
						break;
					}
					// Opens the "url" query value, not the whole address, in a web view with an
					// empty title.
					case HOST_FULLSCREEN:
						intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("WebActivity.INTENT_URL", url);
						intent.putExtra("WebActivity.INTENT_TITLE", "");
						context.startActivity(intent);
						break;
					// Both profile and vippay fall through to the same personal page.
					case HOST_PROFILE:
					case HOST_VIP_PAY:
						intent = new Intent(context, PersonalActivity.class);
						context.startActivity(intent);
						break;
					case HOST_LOGIN:
						UserManger.doLogin(context);
						break;
					case HISTORY:
						context.startActivity(new Intent(context, HistoryActivity.class));
						break;
					case HOST_DOWNLOAD:
						UserActionManager.getInstance().putAliLog(new AliLogBean().setCurrent(UserActionManager.getRunningActivityName(context)).setType("OpenMyDownload").setOthers("web or more link"));
						context.startActivity(new Intent(context, DownloadActivity.class));
						break;
					case COLLECT:
						context.startActivity(new Intent(context, CollectActivity.class));
						break;
					case ORDER:
						context.startActivity(new Intent(context, OrderActivity.class));
						break;
					// Opens the report only when IPC user info exists and reports a login.
					// Otherwise it starts the login flow.
					case HOST_READINGPLAN:
						if (UserManger.getInstance().getIPCUserInfo() != null && UserManger.getInstance().getIPCUserInfo().isLogin()) {
							Intent intentreport = new Intent(context, ReportActivity.class);
							context.startActivity(intentreport);
						} else {
							UserManger.doLogin(context);
						}
						break;

					// The flutter host and any unknown host get the same unsupported toast.
					case FLUTTER:
					default:
						ToastUtils.showToast(context, "暂不支持,这种跳转~");
						break;
					}
				} else if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("WebActivity.INTENT_URL", linkAddress);
					context.startActivity(intent);
				}
			} else {
				ToastUtils.showToast(context, "scheme:为空");
			}
		}
	}

	/**
	 * xingbook或者audioplay
	 */
	private void dealDorveTraDetail(Context context, SerializableMap<String> serializableMap) {
		// Start time that is passed on unchanged to whichever loader runs.
		long t = System.currentTimeMillis();
		// Only a resType of exactly "1" picks getDataByOrid. A resType key with a null value
		// throws inside the try, the exception is swallowed, and control falls through to getData
		// like any other value.
		try {
			if (serializableMap.getMap().containsKey("resType")) {
				if (serializableMap.getMap().get("resType").equals("1")) {
					getDataByOrid(context, serializableMap, t);
					return;
				}
			}
		} catch (Exception e) {
		}
		getData(context, serializableMap, t);
	}

	protected void getDataByOrid(final Context context, SerializableMap<String> serializableMap, long t) {
	}

	protected void getData(Context context, SerializableMap<String> serializableMap, long t) {
	}

	private void openActivityByDetail(Context context, ResourceDetailBean data) {
	}

	/**
	 * Host names matched by the switch in dealRoute, exactly and with case.
	 */
	private static final String HOST_LINKPAGE = "link";
	private static final String HOST_DYNAMICPAGE = "dynamicpage";
	private static final String HOST_FULLSCREEN = "fullScreenWeb";
	private static final String HOST_DORVETRA = "dorvetra";
	private static final String HOST_VIP_PAY = "vippay";
	public static final String HOST_PROFILE = "profile";
	private static final String HOST_LOGIN = "login";
	private static final String HOST_VIDEOPLAY = "videoplay";
	public static final String HOST_AUDIOPLAY = "audioplay";
	private static final String HOST_READINGPLAN = "readingplan";
	private static final String HOST_DOWNLOAD = "download";
	public static final String HISTORY = "history";
	public static final String ORDER = "order";
	public static final String COLLECT = "collect";

	private static final String FLUTTER = "flutter";

	/**
	 * Paths keep the leading slash because Uri.getPath returns it that way. They are compared
	 * ignoring case.
	 */
	private static final String PATH_DETAIL = "/detail";
	private static final String PATH_SERIES = "/series";
	public static final String QUERY_ORID = "orid";
	public static final String QUERY_SERIAL_ORID = "serialOrid";
	public static final String QUERY_SERIAL_TYPE = "serialResType";
	public static final String QUERY_SORID = "sorid";
	public static final String QUERY_URL = "url";
	public static final String QUERY_NAME = "name";
	/**
	 * Extra key under which openBook hands the fetched detail bean to the book player.
	 */
	public static final String INTENT_SERIALIZABLE_DETALDATA = "com.zhexinit.utils.INTENT_SERIALIZABLE_DETALDATA";

	//弹窗
	private LoadingDialog loadingDailog;
	private boolean isLoading = false;

	/**
	 * Only an Activity context gets a dialog, because a dialog needs a window. Any earlier dialog
	 * is dismissed and dropped first, so the single field always holds at most one. The dialog can
	 * be cancelled by back or by an outside touch.
	 */
	public void showDialog(Context context) {
		if (context == null || !(context instanceof Activity)) {
			return;
		}
		if (loadingDailog != null) {
			if (loadingDailog.isShowing()) {
				loadingDailog.dismiss();
			}
			loadingDailog = null;
		}
		LoadingDialog.Builder loadBuilder = new LoadingDialog.Builder(context)
				.setCancelable(true)
				.setMessage("加载中")
				.setCancelOutside(true);
		loadingDailog = loadBuilder.create();
		loadingDailog.show();
	}

	/**
	 * Clears the field only while the dialog is showing. Because the field is shared, when two
	 * requests overlap, the first reply to arrive hides the dialog that the second one opened.
	 */
	public void hideDialog() {
		if (loadingDailog != null && loadingDailog.isShowing()) {
			loadingDailog.dismiss();
			loadingDailog = null;
		}

	}

	/**
	 * Uses the bean name as the log label and 0, 0 as the position indices.
	 */
	public void excuteResource(Activity context, ResourceDetailBean resourceBean) {
		excuteResource(context, resourceBean, resourceBean.getName(), 0, 0);
	}

	/**
	 * Picks a helper from resType, compared ignoring case, and from seriesFlag. A type other than
	 * VIDEO, AUDIO or BOOK opens nothing but is still logged with the default OpenDorveTraAlbum.
	 * The others field reads like "Banner-2-0" for flexibleName "Banner", index 2 and index1 0.
	 * The log is written as soon as the request starts, not after a screen opens.
	 */
	public void excuteResource(Activity context, ResourceDetailBean resourceBean, String flexibleName, int index, int index1) {
		String aliLogType = "OpenDorveTraAlbum";
		if (resourceBean.getResType().equalsIgnoreCase("VIDEO")) {
			if (resourceBean.isSeriesFlag()) {
				aliLogType = "OpenVideoAlbum";
				openVideoSeries(context, resourceBean.getId(), resourceBean.getTitle());
			} else {
				aliLogType = "PlayVideo";
				openVideo(context, resourceBean.getId(), resourceBean.getTitle());
			}
		} else if (resourceBean.getResType().equalsIgnoreCase("AUDIO")) {
			if (resourceBean.isSeriesFlag()) {
				aliLogType = "OpenAudioAlbum";
				openAudioSeries(context, resourceBean.getId());
			} else {
				aliLogType = "PlayAudio";
				openAudio(context, resourceBean.getId());
			}

		} else if (resourceBean.getResType().equalsIgnoreCase("BOOK")) {
			if (resourceBean.isSeriesFlag()) {
				excuteSerise(context, resourceBean.getId(), resourceBean.getTitle());
				aliLogType = "OpenDorveTraAlbum";
			} else {
				aliLogType = "PlayDorveTra";
				// Playback is stopped before the book request starts.
				stopMusic();
				openBook(context, resourceBean.getId(), "", resourceBean.getTitle());
			}
		}
		UserActionManager.getInstance().
				putAliLog(new AliLogBean()
						.setCurrent(UserActionManager.getRunningActivityName(context))
						.setType(aliLogType)
						.setCurrentId(resourceBean.getId())
						.setOthers(flexibleName + "-" + index + "-" + index1));
	}

	/**
	 * Branches on the link type, ignoring case. An unmatched type does nothing and logs nothing.
	 * For interface, link and page, a link value shorter than 2 characters, such as "a", only
	 * shows an error toast.
	 */
	public void excuteLinkValue(Context context, Flexible flexible, String flexibleName, int index, int index1) {
		if (flexible.getLinkType().equalsIgnoreCase("interface")) {
			if (flexible.getLinkValue().length() < 2) {
				ToastUtils.showToast(context, "链接地址有误");
				return;
			}
			Intent linkPageIntent = new Intent(context, FreeSeriseActivity.class);
			linkPageIntent.putExtra("FreeSeriseActivity.SERVICE_URL", flexible.getLinkValue());
			linkPageIntent.putExtra("FreeSeriseActivity.SERVICE_TITLE", flexible.getTitle());
			context.startActivity(linkPageIntent);
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType("OpenPage").
					setCurrentId(flexible.getLinkValue())
					.setOthers(flexibleName + "-" + index + "-" + index1));
		} else if (flexible.getLinkType().equalsIgnoreCase("link")) {
			if (flexible.getLinkValue().length() < 2) {
				ToastUtils.showToast(context, "链接地址有误");
				return;
			}
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("WebActivity.INTENT_TITLE", flexible.getTitle());
			intent.putExtra("WebActivity.INTENT_URL", flexible.getLinkValue());
			context.startActivity(intent);
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType("OpenWebPage").
					setCurrentId(flexible.getLinkValue())
					.setOthers(flexibleName + "-" + index + "-" + index1));

		} else if (flexible.getLinkType().equalsIgnoreCase("page")) {
			if (flexible.getLinkValue().length() < 2) {
				ToastUtils.showToast(context, "链接地址有误");
				return;
			}
			Intent intent = new Intent(context, FlexiableActvity.class);
			intent.putExtra("FlexiableActvity.SERVICE_URL", flexible.getLinkValue());
			intent.putExtra("FlexiableActvity.INTENT_TITLE", flexible.getTitle());
			context.startActivity(intent);
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType("OpenRecommendedContent").
					setCurrentId(flexible.getLinkValue())
					.setOthers(flexibleName + "-" + index + "-" + index1));

		} else if (flexible.getLinkType().equalsIgnoreCase("series")) {
			String aliLogType;
			if (flexible.getResourceType().equalsIgnoreCase("BOOK")) {
				excuteSerise(context, flexible.getLinkValue(), flexible.getTitle());
				aliLogType = "OpenDorveTraAlbum";
			} else if (flexible.getResourceType().equalsIgnoreCase("AUDIO")) {
				openAudioSeries(context, flexible.getLinkValue());
				aliLogType = "OpenAudioAlbum";
			} else {
				openVideoSeries(context, flexible.getLinkValue(), flexible.getTitle());
				aliLogType = "OpenVideoAlbum";
			}
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType(aliLogType).
					setSource(flexible.getLinkType()).
					setCurrentId(flexible.getLinkValue())
					.setOthers(flexibleName + "-" + index + "-" + index1));
		} else if (flexible.getLinkType().equalsIgnoreCase("resource")) {
			// Starts empty, so a resource type other than BOOK, VIDEO or AUDIO opens nothing but
			// still logs an event with an empty type.
			String aliLogType = "";
			if (flexible.getResourceType().equalsIgnoreCase("BOOK")) {
				openBook(context, flexible.getLinkValue(), "", flexible.getTitle());
				aliLogType = "PlayDorveTra";
			} else if (flexible.getResourceType().equalsIgnoreCase("VIDEO")) {
				openVideo(context, flexible.getLinkValue(), flexible.getTitle());
				aliLogType = "PlayVideo";
			} else if (flexible.getResourceType().equalsIgnoreCase("AUDIO")) {
				openAudio(context, flexible.getLinkValue());
				aliLogType = "PlayAudio";
			}
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType(aliLogType).
					setSource(flexible.getLinkType()).
					setCurrentId(flexible.getLinkValue())
					.setOthers(flexibleName + "-" + index + "-" + index1));
		} else if (flexible.getLinkType().equalsIgnoreCase("ids")) {
			// The link value is passed through as a string of series ids. The log stores the title
			// in others instead of the position label.
			Intent intent = new Intent(context, StoriesActivity.class);
			intent.putExtra("StoriesActivity.SERIES_IDS", flexible.getLinkValue());
			intent.putExtra("name", flexible.getTitle());
			context.startActivity(intent);
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType("OpenRecommendedContent").
					setCurrentId(flexible.getLinkValue())
					.setOthers(flexible.getTitle()));
		} else if (flexible.getLinkType().equalsIgnoreCase("book")) {
			// Direct book and video types skip the resource-type check and open the link value
			// right away.
			openBook(context, flexible.getLinkValue(), "", flexible.getTitle());
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType("PlayDorveTra").
					setSource(flexible.getLinkType()).
					setCurrentId(flexible.getLinkValue()).
					setOthers(flexibleName + "-" + index + "-" + index1));
		} else if (flexible.getLinkType().equalsIgnoreCase("video")) {
			openVideo(context, flexible.getLinkValue(), flexible.getTitle());
			UserActionManager.getInstance().putAliLog(new AliLogBean().
					setCurrent(UserActionManager.getRunningActivityName(context)).
					setType("PlayVideo").
					setSource(flexible.getLinkType()).
					setCurrentId(flexible.getLinkValue()).
					setOthers(flexibleName + "-" + index + "-" + index1));
		}

	}


	/**
	 * xingbook本地阅读
	 */
	private void openBook(Context context, final String orid, final String sorid, String name) {
		// Final copy so the anonymous callbacks below can capture it.
		final Context context1 = context;
		showDialog(context);
		// Fetches the resource detail on the IO scheduler and delivers the result on the main
		// thread, where the dialog and toasts must run.
		RxHttpUtils.getInstance().createApi(ResourceApi.class).getDetailApi(orid)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsAPICallback<ResponseBean<ResourceDetailBean>>() {
					@Override
					protected void onError(String msg) {
						hideDialog();
						ToastUtils.showToast(XPadApplication.getInstance(), msg);
					}

					@Override
					public void onNext(final ResponseBean<ResourceDetailBean> retrofitEntity) {
						// The dialog is hidden before the null check, so an empty result clears
						// the spinner and only shows a toast.
						final ResourceDetailBean data = retrofitEntity.getResult();
						hideDialog();
						if (data == null) {
							ToastUtils.showToast(context1, "资源内容为空");
							return;
						}
						// The history write runs on the disk executor, off the main thread. It
						// stamps the bean with the current time, inserts it and then calls
						// deleteOver. If the database is full, the book cache is cleared but the
						// insert is not retried. The write is queued before the limit check, so it
						// happens even when the limit dialog is shown.
						AppExecutors.getInstance().diskIO().execute(new Runnable() {
							@Override
							public void run() {
								data.setDate(System.currentTimeMillis());
								try {
									XPadApplication.getDataBase().historyDao().insert(data);
									XPadApplication.getDataBase().historyDao().deleteOver();
								} catch (SQLiteFullException e) {
									try {
										FileUtils.deleteBookCache();
									} catch (Exception s) {
										s.printStackTrace();
									}
								}
							}
						});
						// LimitUtils picks one branch. limit shows a LimitDialog whose dismiss
						// listener does nothing. unlimit stops music and opens the book player
						// with the caller's sorid, the response's id and the bean as a Parcelable.
						LimitUtils.isLimit(context1, new LimitUtils.OnLimitCallback() {
							@Override
							public void limit() {
								LimitDialog limitDialog = new LimitDialog(context1);
								limitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
									}
								});
								limitDialog.show();
							}

							@Override
							public void unlimit() {
								stopMusic();
								Intent intent = new Intent(context1, XBookPlayerActivity.class);
								intent.putExtra("sorid", sorid);
								intent.putExtra("orid", data.getId());
								// The cast requires ResourceDetailBean to implement Parcelable.
								// Otherwise it throws ClassCastException at this point.
								intent.putExtra(INTENT_SERIALIZABLE_DETALDATA, (Parcelable) data);
								context1.startActivity(intent);
							}
						});
					}
				});
	}

	/**
	 * Makes no network call. The series id is sent as "sorid" with the name and no "orid", and the
	 * book player resolves the series itself.
	 */
	private void excuteSerise(Context context, String orid, String name) {
		final Context context1 = context;
		final String tmp = orid;
		final String name1 = name;
		LimitUtils.isLimit(context1, new LimitUtils.OnLimitCallback() {
			@Override
			public void limit() {
				LimitDialog limitDialog = new LimitDialog(context1);
				limitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				limitDialog.show();
			}

			@Override
			public void unlimit() {
				stopMusic();
				Intent intent = new Intent(context1, XBookPlayerActivity.class);
				intent.putExtra("sorid", tmp);
				intent.putExtra("name", name1);
				context1.startActivity(intent);
			}
		});
	}

	/**
	 * Loads the series list by its id. A null result, null content or empty content only shows a
	 * toast. Otherwise, after the limit check, playback starts at the first item of the series.
	 */
	private void openVideoSeries(Context context, final String orid, final String name) {
		showDialog(context);
		final Context context1 = context;
		RxHttpUtils.getInstance().createApi(ResourceApi.class).getSeriesList(orid)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
					@Override
					protected void onError(String msg) {
						hideDialog();
						ToastUtils.showToast(context1, msg);
					}

					@Override
					public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
						hideDialog();
						final ResourceSeriesBean contentBeans = retrofitEntity.getResult();
						if (contentBeans == null) {
							ToastUtils.showToast(context1, "专辑内容为空");
						} else if (contentBeans.getContent() == null || contentBeans.getContent().size() == 0) {
							ToastUtils.showToast(context1, "专辑内容为空");
						} else {
							LimitUtils.isLimit(context1, new LimitUtils.OnLimitCallback() {
								@Override
								public void limit() {
									LimitDialog limitDialog = new LimitDialog(context1);
									limitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
										}
									});
									limitDialog.show();
								}

								@Override
								public void unlimit() {
									stopMusic();
									Intent intent = new Intent(context1, VideoPlayActivity.class);
									intent.putExtra(VideoPlayActivity.VIDEOLIST, (Parcelable) contentBeans);
									// Safe to index 0 because the branch above has already ruled
									// out empty content.
									intent.putExtra(VideoPlayActivity.VIDEOITEM, contentBeans.getContent().get(0).getId());
									context1.startActivity(intent);
								}
							});

						}
					}

				});

	}

	/**
	 * Loads the list that contains this single video. The player receives the whole list and the
	 * requested id, so it can start at that item inside the list.
	 */
	private void openVideo(Context context, String beanId, String name) {
		showDialog(context);
		final Context context1 = context;
		final String tmpBeadId = beanId;
		RxHttpUtils.getInstance().createApi(ResourceApi.class).getSeriesListByCurrentRes(beanId)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
					@Override
					protected void onError(String msg) {
						hideDialog();
						ToastUtils.showToast(context1, msg);
					}

					@Override
					public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
						hideDialog();
						final ResourceSeriesBean contentBeans = retrofitEntity.getResult();
						if (contentBeans == null) {
							ToastUtils.showToast(context1, "专辑内容为空");
						} else if (contentBeans.getContent() == null || contentBeans.getContent().size() == 0) {
							ToastUtils.showToast(context1, "专辑内容为空");
						} else {
							LimitUtils.isLimit(context1, new LimitUtils.OnLimitCallback() {
								@Override
								public void limit() {
									LimitDialog limitDialog = new LimitDialog(context1);
									limitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
										}
									});
									limitDialog.show();
								}

								@Override
								public void unlimit() {
									stopMusic();
									Intent intent = new Intent(context1, VideoPlayActivity.class);
									intent.putExtra(VideoPlayActivity.VIDEOLIST, (Parcelable) contentBeans);
									intent.putExtra(VideoPlayActivity.VIDEOITEM, tmpBeadId);
									context1.startActivity(intent);
								}
							});

						}
					}

				});
	}

	/**
	 * 音频播放，本身不是专辑，构建数据
	 */
	private void openAudio(Context context, String beanId) {
		// Unlike the video and book helpers, this path neither checks LimitUtils nor calls
		// stopMusic before handing off to the audio screen.
		final Context context1 = context;
		showDialog(context1);
		final String tmpBeadId = beanId;
		RxHttpUtils.getInstance().createApi(ResourceApi.class).getSeriesListByCurrentRes(beanId)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
					@Override
					protected void onError(String msg) {
						ToastUtils.showToast(context1, msg);
						hideDialog();
					}

					@Override
					public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
						hideDialog();
						final ResourceSeriesBean contentBeans = retrofitEntity.getResult();
						if (contentBeans == null || contentBeans.getContent() == null || contentBeans.getContent().size() == 0) {
							ToastUtils.showToast(context1, "专辑内容为空");
						} else {
							// Falls back to the first track when no id matches.
							int index = 0;

							// The loop does not break, so the last match, compared ignoring case,
							// wins. For ids [a, b, c] and beanId "B", index becomes 1.
							for (int i = 0; i < contentBeans.getContent().size(); i++) {
								if (contentBeans.getContent().get(i).getId().equalsIgnoreCase(tmpBeadId)) {
									index = i;
								}
							}
							// Starts playback at the computed index with a skip position of 0.
							AudioActivity.startInsetAudio(contentBeans, index, context1, false, true, 0);
						}
					}
				});
	}

	/**
	 * Opens an audio series and resumes from saved history if there is any.
	 */
	private void openAudioSeries(Context context, String tmp) {
		final String serid = tmp;
		final Context context1 = context;
		showDialog(context1);
		RxHttpUtils.getInstance().createApi(ResourceApi.class).getSeriesList(serid)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsAPICallback<ResponseBean<ResourceSeriesBean>>() {
					@Override
					protected void onError(String msg) {
						// The toast is shown before the dialog is hidden here, the reverse order
						// from the other error handlers.
						ToastUtils.showToast(context1, msg);
						hideDialog();
					}

					@Override
					public void onNext(ResponseBean<ResourceSeriesBean> retrofitEntity) {
						final ResourceSeriesBean contentBeans = retrofitEntity.getResult();
						hideDialog();
						// Only a null result is rejected. Null or empty content still reaches
						// startInsetAudio, and the loop condition below guards against null
						// content.
						if (contentBeans != null) {
							// The history lookup is a database read, so it runs on the disk
							// executor. That means startInsetAudio is called from that executor
							// thread, not the main thread.
							AppExecutors.getInstance().diskIO().execute(new Runnable() {
								@Override
								public void run() {
									final ResourceDetailBean resourceDetailBean = XPadApplication.getDataBase().historyDao().getHistoryByid(serid);
									// With no history for this series id, playback starts at track
									// 0 from the beginning.
									if (resourceDetailBean == null) {
										AudioActivity.startInsetAudio(contentBeans, 0, context1, false, true, 0);
									} else {
										int index = 0;

										// Stops at the first track whose id equals the saved
										// currentOrid, ignoring case. If none matches, it stays at
										// 0 but still uses the saved skip position.
										for (int i = 0; contentBeans.getContent() != null && i < contentBeans.getContent().size(); i++) {
											if (contentBeans.getContent().get(i).getId().equalsIgnoreCase(resourceDetailBean.getCurrentOrid())) {
												index = i;
												break;
											}
										}

										AudioActivity.startInsetAudio(contentBeans, index, context1, false, true, resourceDetailBean.getSkiposition());
									}
								}
							});
						}
					}
				});
	}

	/**
	 * 停止播放音乐
	 */
	public void stopMusic() {
		// Notification channels exist only from API 26, so the channel named by Constant.PID is
		// deleted only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager mNotificationManager =
					(NotificationManager) XPadApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager != null) {
				mNotificationManager.deleteNotificationChannel(Constant.PID);
			}
		}
		// A null service instance means no player is running, so no stop intent is sent.
		Context context = MusicService.instance;
		if (context == null) {
			return;
		}
		// setPackage makes the STOP action intent explicit to this app's own package, and
		// startService delivers it to the running service.
		Intent intent = new Intent("com.dorvetra.migu.musicservice.action.STOP");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}




}
