/*
 * A two-tab message screen that switches between a buy fragment and a sell fragment placed in the
 * same container, ms_content. Tapping tv1 or tv2 calls setSelect. setSelect hides both pages and
 * then adds the chosen page the first time or shows it after that, and it swaps the two tabs'
 * background and text colours. On recreation, init first looks up the fragments by their tags so
 * that they are not added a second time.
 */
package com.velvizo.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.home.BuyFragment;
import com.velvizo.home.SellFragment;
import com.velvizo.home.TabFragmentPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的消息
 * 
 */
public class MyMessage extends BaseActivity implements View.OnClickListener {

	private ImageView iv_return;
	private TextView tv1;
	private TextView tv2;

	private TextView tv_new;
	private List<String> titles;
	private List<Fragment> fragments;

	private TabFragmentPagerAdapter pagerAdapter;

	private TabLayout tabLayout;
	private ViewPager viewPager;
	// 声明一个Fragment对象
	private BuyFragment buyFragment;
	private SellFragment sellFragment;
	// 碎片管理类
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	// 友盟参数
	private String className = getClass().getSimpleName();

	@Override
	public void initView() {
		super.initView();
		// The layout is set here, before the views are looked up.
		setContentView(R.layout.mymessage);
		iv_return = (ImageView) findViewById(R.id.ms_return);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);

		// 监听事件
		iv_return.setOnClickListener(this);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		// 界面重建（如旋转屏幕）时取回系统恢复的两页，不再重复添加
		buyFragment = (BuyFragment) getSupportFragmentManager().findFragmentByTag("buy");
		sellFragment = (SellFragment) getSupportFragmentManager().findFragmentByTag("sell");
		// The buy tab is shown first.
		setSelect(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1:
			setSelect(0);
			break;
		case R.id.ms_return:
			finish();
			break;
		case R.id.tv2:
			setSelect(1);
			break;
		}

	}

	/**
	 * Index 0 selects the buy page and 1 the sell page. Any other value hides both pages and
	 * commits without showing either.
	 */
	private void setSelect(int i) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// 把以前的Fragment的对象就隐藏
		this.hideFragments(transaction);
		switch (i) {
		case 0:

			if (buyFragment == null) {
				buyFragment = new BuyFragment();
				// A page is added only once, with a tag, and after that it is shown or hidden
				// instead of being recreated.
				transaction.add(R.id.ms_content, buyFragment, "buy");
			} else {
				transaction.show(buyFragment);
			}
			// The selected tab gets the white background and teal text, and the other tab gets the
			// green background and white text.
			tv1.setBackgroundResource(R.drawable.baisebackground);
			tv1.setTextColor(Color.parseColor("#56ccc8"));
			tv2.setBackgroundResource(R.drawable.lvsebackground2);
			tv2.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		case 1:

			if (sellFragment == null) {
				sellFragment = new SellFragment();
				transaction.add(R.id.ms_content, sellFragment, "sell");
			} else {
				transaction.show(sellFragment);
			}
			tv2.setBackgroundResource(R.drawable.baisebackground2);
			tv2.setTextColor(Color.parseColor("#56ccc8"));
			tv1.setBackgroundResource(R.drawable.lvsebackground);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		default:
			break;
		}
		transaction.commit();

	}

	/**
	 * Pages that are still null have not been created yet and are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {

		if (buyFragment != null) {
			transaction.hide(buyFragment);
		}
		if (sellFragment != null) {
			transaction.hide(sellFragment);
		}

	}
}
