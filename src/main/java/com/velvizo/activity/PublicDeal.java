/*
 * A form for posting a sale or purchase offer. The checked variety drives the rest of the form:
 * pinzhong sets tradename_id, the grade names and values, and which specification groups are
 * visible. fabu then sends only the fields of the visible groups. The delivery area comes back
 * from XuanZeCityActivity through onActivityResult. The flake shape arrives from DouboSize as a
 * sticky MsgBean event, taken while the screen is started. A successful post toasts, sets result
 * 21 and finishes.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.MsgBean;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import de.greenrobot.event.EventBus;

import org.xutils.http.RequestParams;

/**
 * 发布买卖信息（出售或采购）：品种、等级、数量、价格、交货地与各品种的规格。发布成功返回 resultCode 21
 *
 */
public class PublicDeal extends BaseActivity implements View.OnClickListener {
	private MyTitleView titleview;
	private RadioGroup rg_leixing, rg_pinzhong;
	private Spinner sp_dengji;
	private EditText et_name, et_number, et_price, et_year, et_water, et_rongzhong, et_zazhi, et_meibian,
			et_buwanshan, et_sezhe, et_cuhuifen, et_cuxianwei, et_cudanbai, et_hanfen, et_niaosu,
			et_niaosu_back, et_rongjie, et_rongjie_back, et_remark;
	private TextView tv_diqu, tv_pianzhuang, tv_fabu;
	/**
	 * Specification groups. Their visibility, set by pinzhong, is the only record of which
	 * specification fields fabu sends.
	 */
	private LinearLayout ll_shuifen, ll_yumi, ll_fupo, ll_fupi, ll_doupo;
	/**
	 * Message code shared with VelviZoHttp.FAIL in the handler's switch.
	 */
	private final int FABU = 1;
	// 玉米、麸皮、豆粕、其他
	private String tradename_id = "Ey8p30ij63ji00F";
	// 等级：名称与对应的值（0 等外，-1 其他）
	private String[] gradeNames;
	/**
	 * Parallel to gradeNames: spinner position i sends grades[i]. For the default variety, the
	 * sixth entry sends 0.
	 */
	private int[] grades;
	/**
	 * Set only by a result from XuanZeCityActivity. While province_id is empty, fabu refuses to
	 * send.
	 */
	private String province_id = "", area_id = "", country_id = "";
	// 麸皮片状：大、中、小
	private String now_state = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_public_deal);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sticky registration delivers a MsgBean posted while this screen was stopped, such as
		// while DouboSize was in front, as soon as the screen starts again.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Events posted while stopped are not lost if they were sent sticky; they are picked up on
		// the next onStart.
		EventBus.getDefault().unregister(this);
	}

	/** DouboSize 选的麸皮片状 */
	public void onEventMainThread(MsgBean msg) {
		if ("麸皮片状".equals(msg.getId())) {
			now_state = msg.getMsg();
			tv_pianzhuang.setText("麸皮片状：" + now_state);
			// Removing the sticky event after use stops it from being delivered again on every
			// later onStart.
			EventBus.getDefault().removeStickyEvent(msg);
		}
	}

	@Override
	public void initView() {
		titleview = (MyTitleView) findViewById(R.id.titleview);
		titleview.getTv_title().setText("发布信息");
		titleview.getBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rg_leixing = (RadioGroup) findViewById(R.id.rg_leixing);
		rg_pinzhong = (RadioGroup) findViewById(R.id.rg_pinzhong);
		sp_dengji = (Spinner) findViewById(R.id.sp_dengji);
		et_name = (EditText) findViewById(R.id.et_name);
		et_number = (EditText) findViewById(R.id.et_number);
		et_price = (EditText) findViewById(R.id.et_price);
		et_year = (EditText) findViewById(R.id.et_year);
		et_water = (EditText) findViewById(R.id.et_water);
		et_rongzhong = (EditText) findViewById(R.id.et_rongzhong);
		et_zazhi = (EditText) findViewById(R.id.et_zazhi);
		et_meibian = (EditText) findViewById(R.id.et_meibian);
		et_buwanshan = (EditText) findViewById(R.id.et_buwanshan);
		et_sezhe = (EditText) findViewById(R.id.et_sezhe);
		et_cuhuifen = (EditText) findViewById(R.id.et_cuhuifen);
		et_cuxianwei = (EditText) findViewById(R.id.et_cuxianwei);
		et_cudanbai = (EditText) findViewById(R.id.et_cudanbai);
		et_hanfen = (EditText) findViewById(R.id.et_hanfen);
		et_niaosu = (EditText) findViewById(R.id.et_niaosu);
		et_niaosu_back = (EditText) findViewById(R.id.et_niaosu_back);
		et_rongjie = (EditText) findViewById(R.id.et_rongjie);
		et_rongjie_back = (EditText) findViewById(R.id.et_rongjie_back);
		et_remark = (EditText) findViewById(R.id.et_remark);
		tv_diqu = (TextView) findViewById(R.id.tv_diqu);
		tv_pianzhuang = (TextView) findViewById(R.id.tv_pianzhuang);
		tv_fabu = (TextView) findViewById(R.id.tv_fabu);
		ll_shuifen = (LinearLayout) findViewById(R.id.ll_shuifen);
		ll_yumi = (LinearLayout) findViewById(R.id.ll_yumi);
		ll_fupo = (LinearLayout) findViewById(R.id.ll_fupo);
		ll_fupi = (LinearLayout) findViewById(R.id.ll_fupi);
		ll_doupo = (LinearLayout) findViewById(R.id.ll_doupo);
		tv_diqu.setOnClickListener(this);
		tv_pianzhuang.setOnClickListener(this);
		tv_fabu.setOnClickListener(this);
	}

	@Override
	public void init() {
		rg_pinzhong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				pinzhong(checkedId);
			}
		});
		// Applies the initial check once, because the listener fires only on later changes. With
		// nothing checked the id is -1, and the default branch runs.
		pinzhong(rg_pinzhong.getCheckedRadioButtonId());
	}

	/** 选品种：换等级列表，显示这个品种的规格 */
	private void pinzhong(int checkedId) {
		// Resets to the base state, with only the moisture group shown, so each case only has to
		// turn on its own groups.
		ll_shuifen.setVisibility(View.VISIBLE);
		ll_yumi.setVisibility(View.GONE);
		ll_fupo.setVisibility(View.GONE);
		ll_fupi.setVisibility(View.GONE);
		ll_doupo.setVisibility(View.GONE);
		switch (checkedId) {
		case R.id.rb_fupi:
			tradename_id = "606FwY8rj80yOJ6";
			gradeNames = new String[] { "一等", "二等", "三等" };
			grades = new int[] { 1, 2, 3 };
			ll_fupo.setVisibility(View.VISIBLE);
			ll_fupi.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_doupo:
			tradename_id = "GwEgQ1C0Q8wQ60U";
			gradeNames = new String[] { "一等", "二等" };
			grades = new int[] { 1, 2 };
			ll_fupo.setVisibility(View.VISIBLE);
			ll_doupo.setVisibility(View.VISIBLE);
			break;
		// This variety also hides moisture, leaving no specification group, and has the single
		// grade value -1.
		case R.id.rb_qita:
			tradename_id = "1Bexf8xLnQ1522O";
			gradeNames = new String[] { "其他" };
			grades = new int[] { -1 };
			ll_shuifen.setVisibility(View.GONE);
			break;
		// Any other id, including -1, gets the first variety, six grades and the corn-style group.
		default:
			tradename_id = "Ey8p30ij63ji00F";
			gradeNames = new String[] { "一等", "二等", "三等", "四等", "五等", "等外" };
			grades = new int[] { 1, 2, 3, 4, 5, 0 };
			ll_yumi.setVisibility(View.VISIBLE);
			break;
		}
		// A new adapter resets the grade selection, so the selected position always fits the
		// current grades array.
		sp_dengji.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
				gradeNames));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_diqu:
			// Request code 2 is matched in onActivityResult together with result code 10.
			startActivityForResult(new Intent(context, XuanZeCityActivity.class), 2);
			break;
		case R.id.tv_pianzhuang:
			// Started without a result. The choice comes back through the sticky MsgBean instead.
			startActivity(new Intent(context, DouboSize.class));
			break;
		case R.id.tv_fabu:
			fabu();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 carries the area extras. Cancelling keeps the earlier choice. The
		// label joins the three names with no separator.
		if (requestCode == 2 && resultCode == 10) {
			province_id = data.getStringExtra("province_id");
			area_id = data.getStringExtra("area_id");
			country_id = data.getStringExtra("country_id");
			tv_diqu.setText(data.getStringExtra("provinceName") + data.getStringExtra("areaName")
					+ data.getStringExtra("countryName"));
		}
	}

	/** 提交 */
	private void fabu() {
		String number = et_number.getText().toString().trim();
		String price = et_price.getText().toString().trim();
		// Name, year, specifications and remark are optional. Only number, price and a chosen
		// delivery province are required.
		if (StringUtils.isEmpty(number) || StringUtils.isEmpty(price) || StringUtils.isEmpty(province_id)) {
			VelviZoUtil.getToast(context, "请填写数量、价格和交货地");
			return;
		}
		if (!VelviZoUtil.IsHaveInternet(context)) {
			VelviZoUtil.getErroToast(context);
			return;
		}
		dialog.show();
		RequestParams params = new RequestParams(Const.URL_QINGQIU);
		params.addBodyParameter("user_id", SharedPreferencesUtil.readUserId(context));
		params.addBodyParameter("cust_id", SharedPreferencesUtil.readCustId(context));
		// Anything other than rb_chushou, including no check at all, sends "1".
		params.addBodyParameter("product_type",
				rg_leixing.getCheckedRadioButtonId() == R.id.rb_chushou ? "0" : "1");
		params.addBodyParameter("tradename_id", tradename_id);
		// For example, with the second variety in the switch, the second grade selected sends "2".
		params.addBodyParameter("grade", grades[sp_dengji.getSelectedItemPosition()] + "");
		params.addBodyParameter("product_name", et_name.getText().toString().trim());
		params.addBodyParameter("product_number", number);
		params.addBodyParameter("product_pricce", price);
		params.addBodyParameter("particular_year", et_year.getText().toString().trim());
		params.addBodyParameter("delivery_province_id", province_id);
		params.addBodyParameter("delivery_city_id", area_id);
		params.addBodyParameter("delivery_address", country_id);
		// 只发这个品种的规格
		if (ll_shuifen.getVisibility() == View.VISIBLE) {
			params.addBodyParameter("water_content", et_water.getText().toString().trim());
		}
		if (ll_yumi.getVisibility() == View.VISIBLE) {
			params.addBodyParameter("bulk_density", et_rongzhong.getText().toString().trim());
			params.addBodyParameter("impurity", et_zazhi.getText().toString().trim());
			params.addBodyParameter("mildew", et_meibian.getText().toString().trim());
			params.addBodyParameter("imperfect_grain", et_buwanshan.getText().toString().trim());
			params.addBodyParameter("color_smell", et_sezhe.getText().toString().trim());
		}
		if (ll_fupo.getVisibility() == View.VISIBLE) {
			params.addBodyParameter("crude_ash", et_cuhuifen.getText().toString().trim());
			params.addBodyParameter("crude_fiber", et_cuxianwei.getText().toString().trim());
			params.addBodyParameter("crude_protein", et_cudanbai.getText().toString().trim());
		}
		if (ll_fupi.getVisibility() == View.VISIBLE) {
			params.addBodyParameter("is_powder", et_hanfen.getText().toString().trim());
			// now_state stays empty unless a shape event has arrived.
			params.addBodyParameter("now_state", now_state);
		}
		if (ll_doupo.getVisibility() == View.VISIBLE) {
			params.addBodyParameter("urea_enzyme_activity", et_niaosu.getText().toString().trim());
			params.addBodyParameter("urea_enzyme_activity_back", et_niaosu_back.getText().toString().trim());
			params.addBodyParameter("protein_solubility", et_rongjie.getText().toString().trim());
			params.addBodyParameter("protein_solubility_back", et_rongjie_back.getText().toString().trim());
		}
		// The remark is sent for every variety, outside the group checks.
		params.addBodyParameter("remark", et_remark.getText().toString().trim());
		VelviZoHttp.postHttp(handler, params, FABU, 2);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed for every message, success or failure.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case FABU:
				try {
					BaseBean<Object> baseBean = gson.fromJson((String) msg.obj,
							new TypeToken<BaseBean<Object>>() {
							}.getType());
					if (baseBean != null && baseBean.getCode() == 0) {
						VelviZoUtil.getToast(context, "发布成功");
						setResult(21);
						finish();
					} else if (baseBean != null) {
						VelviZoUtil.getToast(context, baseBean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case VelviZoHttp.FAIL:
				// A network failure also keeps the form open.
				VelviZoUtil.getErroToast(context);
				break;
			}
		}
	};
}
