/*
 * Hosts five bottom tabs, four backed by fragments and the fifth by a list of links, and requests
 * membership status at start. addTab builds each tab button and records its fragment, reusing any
 * fragment the system restored under the tag "tab" plus its index. select updates the tab states
 * and shows either the fragment or the list. show hides tab fragments but removes any other
 * fragment, so pages opened from the list are dropped when left. The list's entries live in
 * parallel lists of names, target classes and extras, filled by addMy.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.an.App;
import com.velvizo.an.HuiYuanBean;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.an.MyUserDetailActivity;
import com.velvizo.pengyouq.PyqFragment;
import com.velvizo.fragment.BuyingAndSellingFragment;
import com.velvizo.fragment.gongying.Supplyfragment;
import com.velvizo.fragment.maimai.New_maimai;
import com.velvizo.my.MyGuanZhuNews;
import com.velvizo.my.YaoqinghaoyouActivity;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 主界面：底部标签 首页、买卖、粮友圈、求购、我的
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Parallel to tabs by index; a null entry marks the tab that shows main_my instead of a
	 * fragment.
	 */
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<TextView> tabs = new ArrayList<TextView>();
	private LinearLayout main_tabs;
	private ListView main_my;
	private TextView tabPyq;
	/**
	 * The fragment now on screen; show uses it to decide what to hide or remove.
	 */
	private Fragment current;
	// “我的”列表的入口
	private final List<String> myNames = new ArrayList<String>();
	/**
	 * myNames, myPages and myExtras stay aligned by index because addMy appends to all three
	 * together, and a row position indexes all three.
	 */
	private final List<Class<?>> myPages = new ArrayList<Class<?>>();
	private final List<Bundle> myExtras = new ArrayList<Bundle>();
	private final int HUIYUAN = 1;

	// 会员状态：App.HuiYuan 为服务器返回的 subFlag
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == HUIYUAN) {
				BaseBean<HuiYuanBean> bean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean<HuiYuanBean>>() {
				}.getType());
				if (bean != null && bean.getCode() == 0 && bean.getContent() != null) {
					// Stored in a static field of App. A failed request, a non-zero code or empty
					// content leaves the value unchanged.
					App.HuiYuan = bean.getContent().getSubFlag();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		main_tabs = (LinearLayout) findViewById(R.id.main_tabs);
		main_my = (ListView) findViewById(R.id.main_my);
		main_my.setAdapter(new ArrayAdapter<String>(context, R.layout.item_my, R.id.my_name, myNames));
		main_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Class<?> page = myPages.get(position);
				// A Fragment class is instantiated anew and shown inside this activity under the
				// tag "my"; any other class is started as an activity with that row's extras.
				if (Fragment.class.isAssignableFrom(page)) {
					show(Fragment.instantiate(context, page.getName()));
				} else {
					startActivity(new Intent(context, page).putExtras(myExtras.get(position)));
				}
			}
		});
	}

	@Override
	public void init() {
		super.init();
		RequestParams params = new RequestParams(Const.HUIYUAN);
		params.addBodyParameter("custId", SharedPreferencesUtil.readUserId(context));
		// Posted before the tabs are built; the reply only updates the static membership value.
		VelviZoHttp.postHttp(handler, params, HUIYUAN, 2);
		addTab("首页", new HomeFragment(this));
		addTab("买卖", new New_maimai(this));
		tabPyq = addTab("粮友圈", new PyqFragment(this));
		addTab("求购", new BuyingAndSellingFragment());
		// The fifth tab has no fragment, so selecting it shows the list.
		addTab("我的", null);
		// 我的主页：带自己的 userId
		Bundle me = new Bundle();
		me.putString("userId", SharedPreferencesUtil.readUserId(context));
		addMy("我的资料", MyUserDetailActivity.class, me);
		addMy("我的供应", Supplyfragment.class);
		addMy("我的关注资讯", MyGuanZhuNews.class);
		addMy("我的消息", MyMessage.class);
		// 分享应用：邀请好友注册的页面
		Bundle share = new Bundle();
		share.putString("html", Const.URL_YAOQING_FRIENG + SharedPreferencesUtil.readUserId(context));
		share.putString("title", getString(R.string.app_name));
		share.putString("content", "邀您一起做粮食买卖");
		addMy("分享", ShareActivity.class, share);
		addMy("邀请好友", YaoqinghaoyouActivity.class);
		// 重建（如旋转屏幕）时系统恢复的“我的”页面是当前页，切换时移除
		Fragment my = getSupportFragmentManager().findFragmentByTag("my");
		if (my != null) {
			current = my;
		}
		// Always starts on the first tab, even after recreation.
		select(0);
	}

	private TextView addTab(String name, Fragment fragment) {
		// 重建（如旋转屏幕）时接着用系统恢复的这一页，不再重复添加；显示着的那页是当前页
		Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + tabs.size());
		if (restored != null && !restored.isHidden()) {
			current = restored;
		}
		TextView tab = (TextView) View.inflate(context, R.layout.item_tab, null);
		tab.setText(name);
		// The tag is the tab's index, which onClick reads back.
		tab.setTag(tabs.size());
		tab.setOnClickListener(this);
		// Zero width with weight 1 gives every tab an equal share of the row.
		main_tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		tabs.add(tab);
		fragments.add(restored != null ? restored : fragment);
		return tab;
	}

	private void addMy(String name, Class<?> page) {
		addMy(name, page, new Bundle());
	}

	private void addMy(String name, Class<?> page, Bundle extras) {
		myNames.add(name);
		myPages.add(page);
		myExtras.add(extras);
	}

	@Override
	public void onClick(View v) {
		select((Integer) v.getTag());
	}

	/** 切换标签 */
	private void select(int index) {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == index);
		}
		Fragment fragment = fragments.get(index);
		main_my.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
		if (fragment != null) {
			show(fragment);
		}
	}

	/** 标签的页面只建一次（标记 tab 加序号）：切换时隐藏、显示；“我的”列表打开的页面（标记 my）离开时移除 */
	private void show(Fragment fragment) {
		main_my.setVisibility(View.GONE);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A fragment in fragments is only hidden, so its state survives; anything else is a list
		// page and is removed.
		if (current != null && current != fragment) {
			if (fragments.contains(current)) {
				transaction.hide(current);
			} else {
				transaction.remove(current);
			}
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			// Example: the third tab's fragment is added with the tag "tab2", which is what addTab
			// looks up after recreation.
			transaction.add(R.id.main_content, fragment, fragments.contains(fragment) ? "tab" + fragments.indexOf(fragment) : "my");
		}
		// commitNow applies the change at once, so isAdded and current are already correct for the
		// next call.
		transaction.commitNow();
		current = fragment;
	}

	/** 粮友圈的评论输入打开时，返回键先关闭它，否则退出 */
	@Override
	public void onBackPressed() {
		// Looks the fragment up by the tab's index; the cast relies on that slot holding the
		// PyqFragment added in init or restored under its tag.
		PyqFragment pyq = (PyqFragment) fragments.get(tabs.indexOf(tabPyq));
		if (pyq.isVisible() && pyq.isFlayout()) {
			pyq.yinChang();
		} else {
			finish();
		}
	}

	/** 进入粮友圈 */
	public void enterPyqFragment() {
		select(tabs.indexOf(tabPyq));
	}

	/** 键盘弹出时隐藏底部标签 */
	public void guanbiBiaoqian() {
		main_tabs.setVisibility(View.GONE);
	}

	public void openBiaoqian() {
		main_tabs.setVisibility(View.VISIBLE);
	}

	/** 粮友圈未读数 */
	public void sheZhiWeiDu(int weidu) {
		// Example: 3 gives "粮友圈(3)"; 0 or less restores the plain label.
		tabPyq.setText(weidu > 0 ? "粮友圈(" + weidu + ")" : "粮友圈");
	}
}
