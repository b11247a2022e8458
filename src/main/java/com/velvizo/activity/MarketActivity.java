/*
 * Lets the user write a post, choose a type and a variety, optionally choose a province and city,
 * and attach images. Provinces load in init. Choosing a province clears the city spinner and
 * requests that province's cities. Each picked image is copied to the cache directory and
 * uploaded, and the address the server returns is appended to imgs. One handler takes every
 * response by msg.what and closes the progress dialog first. imgs is also replaced by an ImageBean
 * event, and it is emptied when the image viewer returns result 16.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.adapter.Lyq_gridview_adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.CityInfo;
import com.velvizo.bean.ImageBean;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 发布粮友圈：内容、信息类型、品种、地区、图片；发布成功返回 86
 *
 */
public class MarketActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes passed to postHttp and matched in handleMessage. They must stay distinct from
	 * each other and from VelviZoHttp.FAIL, because all of them are labels in one switch.
	 */
	private static final int SHENG = 1;
	private static final int SHI = 2;
	private static final int SHANGCHUAN = 3;
	private static final int FABU = 4;
	// 选图片的请求码
	private static final int XUANTU = 5;
	// 品种ID（名称见 VelviZoUtil.getFood）
	private static final String[] PINZHONG = { "Ey8p30ij63ji00F", "606FwY8rj80yOJ6", "GwEgQ1C0Q8wQ60U",
			"1Bexf8xLnQ1522O" };
	private ImageView market_return, market_add_img;
	private TextView market_fabu;
	private EditText market_content;
	private RadioGroup market_type, market_pinzhong;
	private Spinner market_sheng, market_shi;
	private MyGridView market_imgs;
	/**
	 * Holds provinces in spinner order shifted by one. Spinner position p maps to shengList.get(p
	 * - 1), because setNames puts the placeholder at position 0.
	 */
	private List<CityInfo> shengList = new ArrayList<CityInfo>();
	/**
	 * Holds the cities of the selected province with the same one-position offset. It is replaced
	 * by an empty list whenever the province selection changes.
	 */
	private List<CityInfo> shiList = new ArrayList<CityInfo>();
	// 已上传的图片地址
	private List<String> imgs = new ArrayList<String>();

	/**
	 * Built with the no-argument constructor while the activity is created, so it runs on that
	 * thread's looper and can touch views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			// The dialog is closed for every message, including the province and city loads, which
			// never show it.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				// Both list requests share one parse, and msg.what picks which list and spinner
				// receive the result. A non-zero code or null content leaves the current list and
				// spinner untouched.
				case SHENG:
				case SHI:
					try {
						BaseBean<List<CityInfo>> baseBean = gson.fromJson(result,
								new TypeToken<BaseBean<List<CityInfo>>>() {
								}.getType());
						if (baseBean != null && baseBean.getCode() == 0 && baseBean.getContent() != null) {
							if (msg.what == SHENG) {
								shengList = baseBean.getContent();
								setNames(market_sheng, shengList);
							} else {
								shiList = baseBean.getContent();
								setNames(market_shi, shiList);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case SHANGCHUAN:
					try {
						BaseBean<String> baseBean = gson.fromJson(result, new TypeToken<BaseBean<String>>() {
						}.getType());
						if (baseBean != null && baseBean.getCode() == 0) {
							// Each successful upload appends one address, so imgs follows the
							// order in which responses arrive.
							imgs.add(baseBean.getContent());
							showImgs();
						} else {
							VelviZoUtil.getToast(context, "图片上传失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case FABU:
					try {
						BaseBean baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
						}.getType());
						if (baseBean != null && baseBean.getCode() == 0) {
							VelviZoUtil.getToast(context, "发布成功");
							// setResult has to come before finish so the caller receives 86.
							setResult(86);
							finish();
						} else {
							VelviZoUtil.getToast(context, "发布失败" + baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Any request that fails at the network level ends here with a generic toast.
				case VelviZoHttp.FAIL:
					VelviZoUtil.getToast(context, "请求网络异常");
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		market_return = (ImageView) findViewById(R.id.market_return);
		market_add_img = (ImageView) findViewById(R.id.market_add_img);
		market_fabu = (TextView) findViewById(R.id.market_fabu);
		market_content = (EditText) findViewById(R.id.market_content);
		market_type = (RadioGroup) findViewById(R.id.market_type);
		market_pinzhong = (RadioGroup) findViewById(R.id.market_pinzhong);
		market_sheng = (Spinner) findViewById(R.id.market_sheng);
		market_shi = (Spinner) findViewById(R.id.market_shi);
		market_imgs = (MyGridView) findViewById(R.id.market_imgs);
		// Buttons get ids 1 to 4 so fabu can index PINZHONG with id - 1. For example, the third
		// button has id 3 and sends PINZHONG[2]. Numbering from 1 keeps clear of -1, which
		// RadioGroup reports when nothing is checked.
		for (int i = 0; i < PINZHONG.length; i++) {
			RadioButton rb = new RadioButton(context);
			rb.setId(i + 1);
			rb.setText(VelviZoUtil.getFood(PINZHONG[i]));
			market_pinzhong.addView(rb);
		}
		market_return.setOnClickListener(this);
		market_add_img.setOnClickListener(this);
		market_fabu.setOnClickListener(this);
		market_sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 第 0 项为“请选择”
				shiList = new ArrayList<CityInfo>();
				// Every selection, the placeholder included, empties the city spinner, so a city
				// from an earlier province can't be sent.
				setNames(market_shi, shiList);
				if (position > 0) {
					RequestParams params = new RequestParams(Const.URL_GET_CITY);
					// position - 1 skips the placeholder. Position 3 sends the area_id of
					// shengList.get(2).
					params.addBodyParameter("areaId", shengList.get(position - 1).getArea_id());
					VelviZoHttp.postHttp(handler, params, SHI, 2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void init() {
		super.init();
		// Paired with the unregister in onDestroy, so onEvent receives ImageBean posts for the
		// whole life of the screen.
		EventBus.getDefault().register(this);
		// Both spinners start with only the placeholder, so their selected position stays 0 until
		// data arrives.
		setNames(market_sheng, shengList);
		setNames(market_shi, shiList);
		if (VelviZoUtil.IsHaveInternet(context)) {
			VelviZoHttp.postHttp(handler, new RequestParams(Const.URL_GET_PROVINCE), SHENG, 2);
		} else {
			// Without a connection no provinces load, and both spinners stay at the placeholder.
			VelviZoUtil.getErroToast(context);
		}
	}

	/**
	 * Rebuilds the adapter with the placeholder first and then the names in list order. An empty
	 * list gives a spinner holding only the placeholder. The lookups that subtract one rely on
	 * this offset.
	 */
	private void setNames(Spinner spinner, List<CityInfo> list) {
		List<String> names = new ArrayList<String>();
		names.add("请选择");
		for (CityInfo c : list) {
			names.add(c.getArea_name());
		}
		spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, names));
	}

	private void showImgs() {
		// Gives the grid a fresh array built from imgs each time the list changes.
		market_imgs.setAdapter(new Lyq_gridview_adapter(context, imgs.toArray(new String[imgs.size()]), 0));
	}

	// 看图界面关闭时带回剩下的图片
	public void onEvent(ImageBean imageBean) {
		if ("图片".equals(imageBean.getId())) {
			// Only events with this id are taken. The list is copied into a new ArrayList so that
			// later uploads don't add to the event's own list.
			imgs = new ArrayList<String>(imageBean.getList());
			showImgs();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An upload starts only for a successful pick that carries a Uri. Cancelling leaves imgs
		// unchanged.
		if (requestCode == XUANTU && resultCode == RESULT_OK && data != null && data.getData() != null) {
			shangChuan(data.getData());
		}
		// 图片全部删除了
		if (requestCode == Lyq_gridview_adapter.KANTU && resultCode == 16) {
			// Emptied in place, and the grid is redrawn from an empty array.
			imgs.clear();
			showImgs();
		}
	}

	/**
	 * The picked Uri is read through the content resolver and copied into a cache file named by
	 * the current time, and that file is sent as the multipart "file" field. Any failure while
	 * opening or copying shows a toast and sends nothing.
	 */
	private void shangChuan(Uri uri) {
		try {
			File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
			InputStream in = getContentResolver().openInputStream(uri);
			FileOutputStream out = new FileOutputStream(file);
			byte[] b = new byte[8192];
			// Copies in 8192-byte chunks and stops as soon as read returns zero or less.
			for (int n; (n = in.read(b)) > 0; ) {
				out.write(b, 0, n);
			}
			in.close();
			out.close();
			// The dialog is shown only after the copy succeeds, so a read failure never leaves it
			// open.
			dialog.show();
			RequestParams params = new RequestParams(Const.URL_UPLOAD_IMG);
			params.setMultipart(true);
			params.addBodyParameter("file", file, "image/jpeg", file.getName());
			VelviZoHttp.postHttp(handler, params, SHANGCHUAN, 2);
		} catch (Exception e) {
			VelviZoUtil.getToast(context, "图片读取失败");
		}
	}

	/**
	 * Checks content, type, variety and network in that order and returns at the first failure, so
	 * at most one toast is shown.
	 */
	private void fabu() {
		String content = market_content.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			VelviZoUtil.getToast(context, "请输入内容");
			return;
		}
		int type = market_type.getCheckedRadioButtonId();
		// -1 means no type button is checked.
		if (type == -1) {
			VelviZoUtil.getToast(context, "请选择销售或采购");
			return;
		}
		int pz = market_pinzhong.getCheckedRadioButtonId();
		if (pz == -1) {
			VelviZoUtil.getToast(context, "请选择品种");
			return;
		}
		if (!VelviZoUtil.IsHaveInternet(context)) {
			VelviZoUtil.getErroToast(context);
			return;
		}
		// Position 0 is the placeholder, so province and city are optional. When unset they are
		// sent as empty strings.
		int sheng = market_sheng.getSelectedItemPosition();
		int shi = market_shi.getSelectedItemPosition();
		StringBuilder img = new StringBuilder();
		// Joins the addresses with commas and no trailing comma into one field. [a, b] gives
		// "a,b", and an empty list gives "".
		for (String s : imgs) {
			img.append(img.length() > 0 ? "," : "").append(s);
		}
		dialog.show();
		RequestParams params = new RequestParams(Const.URL_FABULIANGYOUQUAN);
		params.addBodyParameter("cust_id", SharedPreferencesUtil.readUserId(context));
		params.addBodyParameter("information_body", content);
		// Any checked type other than market_xiaoshou sends "1".
		params.addBodyParameter("information_type", type == R.id.market_xiaoshou ? "0" : "1");
		// pz is the id from 1 to 4 set in initView, so pz - 1 is the array index.
		params.addBodyParameter("varieties", PINZHONG[pz - 1]);
		// The province and city names are sent, not their area ids. For example, sheng 2 sends the
		// name of shengList.get(1).
		params.addBodyParameter("province", sheng > 0 ? shengList.get(sheng - 1).getArea_name() : "");
		params.addBodyParameter("city", shi > 0 ? shiList.get(shi - 1).getArea_name() : "");
		params.addBodyParameter("information_img1", img.toString());
		VelviZoHttp.postHttp(handler, params, FABU, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.market_return:
				finish();
				break;
			case R.id.market_add_img:
				// Asks any picker for one image. Its Uri comes back in onActivityResult under
				// XUANTU.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, XUANTU);
				break;
			case R.id.market_fabu:
				fabu();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
