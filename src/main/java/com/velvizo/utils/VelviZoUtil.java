/*
 * Stateless helpers shared by the screens. They cover connectivity and toast feedback, validation
 * and hashing, Universal Image Loader option builders, id-to-name and grade lookups, list sizing,
 * and a relative time label. The prompt dialogs all funnel into showDialog, which shows a message
 * with an optional confirm-and-navigate action.
 */
package com.velvizo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvizo.R;
import com.velvizo.activity.AuthenticationActivity;
import com.velvizo.activity.MainActivity;
import com.velvizo.an.My_HuiYuanActivity;
import com.velvizo.bean.PhoneAndImage;
import com.velvizo.view.VelviZoSwipeRefreshLayout;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共工具：提示、弹窗、图片参数、品种与等级名称、时间显示
 *
 */
public class VelviZoUtil {

	/**
	 * Returns false when the service is missing, when there is no active network, or when the
	 * active one is not yet connected.
	 */
	public static boolean IsHaveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void getToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void getErroToast(Context context) {
		getToast(context, "网络连接失败，请检查网络");
	}

	/** 加载提示框 */
	public static Dialog createLoadingDialog(Context context) {
		// Back cancels this dialog but a touch outside does not; the caller shows and dismisses
		// it.
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.dialog_loading);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 手机号码格式 */
	public static boolean isMobileNO(String mobiles) {
		// Requires exactly 11 digits: a 1, then 3–9, then nine more. For example 13800000001
		// passes, while 12800000001 and the 7-digit 1380000 fail; null returns false.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * Returns the lowercase hex of the MD5 digest of the UTF-8 bytes, always 32 characters. Any
	 * exception, including one from a null str, gives the empty string.
	 */
	public static String getMd5Value(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(str.getBytes("UTF-8"))) {
				// Masking maps a byte like -1 to 255, printed as ff; %02x pads small values, so 10
				// becomes 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 头像表中该号码的位置，没有返回 -1 */
	public static int indexOfPhone(List<PhoneAndImage> list, String phone) {
		// Linear scan in which the first match wins. Entries with a null phone are skipped, and a
		// null phone argument never matches.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getPhone() != null && list.get(i).getPhone().equals(phone)) {
				return i;
			}
		}
		return -1;
	}

	public static DisplayImageOptions getImageOptions(int drawable) {
		return getImageOptions(drawable, true);
	}

	/**
	 * One drawable covers the loading, empty-URI and failure states. RGB_565 uses half the memory
	 * of ARGB_8888 but drops alpha. The one-argument overload and getOptions both pass true here.
	 */
	public static DisplayImageOptions getImageOptions(int drawable, boolean cache) {
		return new DisplayImageOptions.Builder().showImageOnLoading(drawable).showImageForEmptyUri(drawable)
				.showImageOnFail(drawable).cacheInMemory(cache).cacheOnDisk(cache)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** 加载中、空地址、失败都显示 drawable，缓存到内存与磁盘；fadeTime 不起作用（没有渐显） */
	public static DisplayImageOptions getImageOptions(int drawable, int fadeTime) {
		// Unlike the boolean overload, this leaves bitmapConfig at the library default.
		return new DisplayImageOptions.Builder().showImageOnLoading(drawable).showImageForEmptyUri(drawable)
				.showImageOnFail(drawable).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getOptions(int drawable) {
		return getImageOptions(drawable, true);
	}

	/** 去首页 */
	public static void intentToShouYe(Context context) {
		// No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	/** 品种ID对应的名称 */
	public static String getFood(String id) {
		// Exact, case-sensitive comparison with fixed ids; null or unknown ids give "".
		if ("Ey8p30ij63ji00F".equals(id)) {
			return "玉米";
		} else if ("606FwY8rj80yOJ6".equals(id)) {
			return "麸皮";
		} else if ("GwEgQ1C0Q8wQ60U".equals(id)) {
			return "豆粕";
		} else if ("1Bexf8xLnQ1522O".equals(id)) {
			return "其他";
		}
		return "";
	}

	/**
	 * Index-aligned with DENGJI: slot 0 is the ungraded entry, 1–5 are the grades and 6 is the
	 * fallback.
	 */
	private static final String[] RANKS = { "等外粮", "一等粮", "二等粮", "三等粮", "四等粮", "五等粮", "其他" };
	private static final int[] DENGJI = { R.drawable.dengji6, R.drawable.dengji1, R.drawable.dengji2,
			R.drawable.dengji3, R.drawable.dengji4, R.drawable.dengji5, R.drawable.dengji7 };

	/** 等级：1-5 为一至五等，0 为等外，其余（负数）为其他 */
	public static String getRank(int grade) {
		// Values above 5 also fall to slot 6. For example 3 maps to 3, 0 to 0, and both -1 and 9
		// to 6.
		return RANKS[grade >= 0 && grade <= 5 ? grade : 6];
	}

	public static int getDengjiTupian(int grade) {
		return DENGJI[grade >= 0 && grade <= 5 ? grade : 6];
	}

	/** 价格输入：数字与小数点 */
	public static void setPricePoint(EditText editText) {
		// Allows digits and a decimal point, but no minus sign.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/** 嵌套时按子项计算 GridView 高度 */
	public static void setListViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		// With no adapter the height is left as it was.
		if (adapter == null) {
			return;
		}
		// A column count below 1 is treated as one column.
		int columns = Math.max(gridView.getNumColumns(), 1);
		int height = 0;
		// Only the first item of each row is measured, and its height stands for the row. For
		// example, 7 items in 3 columns measure items 0, 3 and 6. The sum holds item heights only,
		// with no spacing or padding.
		for (int i = 0; i < adapter.getCount(); i += columns) {
			View item = adapter.getView(i, null, gridView);
			// measure(0, 0) is UNSPECIFIED in both directions, so each item reports its natural
			// size, not its size at the column width.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = height;
		gridView.setLayoutParams(params);
	}

	/** 下拉刷新只在列表顶部时可用 */
	public static void setSwipeLayout(Context context, final ListView listView, final VelviZoSwipeRefreshLayout layout) {
		layout.setColorSchemeResources(R.color.title_bg);
		// This lets the layout's canChildScrollUp ask this list whether it can still scroll up.
		layout.setListView(listView);
	}

	/** 列表滚动到指定位置 */
	public static void MoveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
		// An offset of 0 puts the item's top edge at the top of the list.
		manager.scrollToPositionWithOffset(position, 0);
	}

	/** 显示时间：一分钟内“刚刚”，今天“今天”，昨天“昨天”，更早“M月d日” */
	public static String getTimeDifference2(String time) {
		// Null, blank or "null" input returns "" through StringUtils.isEmpty.
		if (StringUtils.isEmpty(time)) {
			return "";
		}
		try {
			// Parses in the device's default time zone. Any text that does not fit the pattern
			// lands in the catch, which returns it unchanged.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			// A time in the future also gives a difference under 60000, so it shows as "刚刚".
			if (System.currentTimeMillis() - date.getTime() < 60000) {
				return "刚刚";
			}
			Calendar then = Calendar.getInstance();
			then.setTime(date);
			Calendar day = Calendar.getInstance();
			// The first pass compares year and day-of-year with today; the second compares them
			// with today minus one day. add() rolls the year, so on the first day of a year the
			// second pass checks the last day of the year before.
			for (String name : new String[] { "今天", "昨天" }) {
				if (day.get(Calendar.YEAR) == then.get(Calendar.YEAR)
						&& day.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
					return name;
				}
				day.add(Calendar.DAY_OF_YEAR, -1);
			}
			// Anything older shows month and day without the year, even when it is from a previous
			// year.
			return new SimpleDateFormat("M月d日").format(date);
		} catch (Exception e) {
			return time;
		}
	}

	/** 认证提示：确定去认证 */
	public static void showAuthDialog(final Context context, int custState, int cardStatus) {
		// Customer state 2 or card status 1 means review is pending. Both texts still open
		// AuthenticationActivity on OK, and both keep Cancel visible.
		String text = custState == 2 || cardStatus == 1 ? "认证审核中，审核通过后才能使用" : "您还未认证，认证后才能使用，是否去认证?";
		showDialog(context, text, new Intent(context, AuthenticationActivity.class));
	}

	/** 帐号提示：只有确定键，点后关闭 */
	public static void showAuthDialog(Context context, String text) {
		showDialog(context, text, null);
	}

	/** 会员提示：确定去开通会员 */
	public static void showHuiYuanDialog(Context context) {
		showDialog(context, "该功能需开通会员，是否去开通?", new Intent(context, My_HuiYuanActivity.class));
	}

	/** 提示信息 */
	public static void showPengYouQuan(Context context, String text) {
		showDialog(context, text, null);
	}

	/**
	 * A null intent hides Cancel and makes OK just close the dialog. Otherwise OK starts the
	 * intent and then closes. Unlike the loading dialog, a touch outside dismisses this one.
	 */
	private static void showDialog(final Context context, String text, final Intent intent) {
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.dialog_exit);
		((TextView) dialog.findViewById(R.id.et_name)).setText(text);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setVisibility(intent == null ? View.GONE : View.VISIBLE);
		dialog.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intent != null) {
					context.startActivity(intent);
				}
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
