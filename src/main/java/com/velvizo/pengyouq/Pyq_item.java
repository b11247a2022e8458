/*
 * Shows one feed post in full and lets the viewer like it, unlike it, comment, reply, delete
 * comments and, if they wrote it, delete the post. init reads the post id and owner id from the
 * intent and first asks the server for the viewer's authentication status. Only when that passes
 * does initXinxi fetch the post, which initlyb then renders. Every request is posted through
 * VelviZoHttp with the one handler, which branches on the message code; each successful change
 * reloads the post through initXinxi. The fields liangyoubean, zan, iszan, praise_id and youId
 * carry the current post, like state, request lock and reply target between these calls.
 */
package com.velvizo.pengyouq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.adapter.Lyq_gridview_adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.MsgBean;
import com.velvizo.bean.PingLunBean;
import com.velvizo.bean.User;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.pengyouq.Emoji.EmotionMainFragment;
import com.velvizo.utils.CommentDialog;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

/**
 * 单条朋友圈信息详情
 */
public class Pyq_item extends BaseActivity implements XinxiFenLei,
		View.OnClickListener {
	private TextView name, qiye, pinzhong, time, xiaoshou, zhiwei, new_zan_tv;// 老板名,公司名,种类,发布时间,销售类型,职位,
	private View view;// 布局背景
	private LinearLayout pyq_title, ll, dibuzhanshi, new_zan, new_pl;// pyq标题栏,点赞的ll,底部占视图,点赞，评论
																		// 背景
	private ScrollView scrollView;// pyq内容栏
	private ImageView pyq_return, sns, img_one;// 返回键,评论,一张图
	private CommentListView listView;
	private LinearLayout pyq_item_ll;
	private NoNetView nonetview;
	private ImageView logo;
	/**
	 * Message codes given to VelviZoHttp.postHttp and matched in the handler. The
	 * authentication-status reply uses the literal 75 rather than a named constant.
	 */
	private static final int XINXI = 1;
	private PraiseListView praiseListView;
	private ExpandTextView text;
	private GridView gridView;
	private TextView del;// 删除按钮
	private String img;
	private SnsPopupWindow2 snsPopupWindow;
	private FrameLayout frameLayout;
	private FragmentTransaction transaction;
	private EmotionMainFragment emotionMainFragment;
	private LiangyouBean liangyoubean;
	private static final int DIANZAN = 2;
	private static final int DELETEDIANZAN = 3;
	private static final int PINGLUN = 4;// 添加评论
	private static final int DELETEPINGLUN = 5;// 删除评论
	private static final int DELETEXINXI = 6;
	/**
	 * True when the viewer's id is in the post's praise list, or after a like succeeds. It decides
	 * whether the like button sends insertPraise or deletePraise.
	 */
	private boolean zan = false;
	/**
	 * Set false just before a like or unlike request is sent, and true again on its reply or on
	 * FAIL. onClick checks it so repeated taps cannot send a second request while one is pending.
	 */
	private boolean iszan = true;
	/**
	 * Post id from the intent extra "foodid", sent as foodCircle_Id on every reload.
	 */
	private String foodid = "";
 	/**
 	 * Receives every HTTP reply on the main thread. msg.obj holds the raw JSON text, which Gson
 	 * parses into BaseBean. A code of 0 means success; otherwise a non-empty server message is
 	 * shown as a toast.
 	 */
 	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			switch (msg.what) {
			case XINXI:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					final BaseBean<Lybean> myUserBean = gson.fromJson(result,
							new TypeToken<BaseBean<Lybean>>() {
							}.getType());
					if (myUserBean != null && myUserBean.getCode() == 0) {
						Lybean lyb = myUserBean.getContent();
						// A successful reply with an empty list means the post no longer exists,
						// so the error view replaces the content.
						if (lyb != null && lyb.getList().size() > 0) {
							liangyoubean = lyb.getList().get(0);
							pyq_item_ll.setVisibility(View.VISIBLE);
							nonetview.setVisibility(View.GONE);
							// Only the first entry is used, because initXinxi asks for a page size
							// of 1.
							initlyb(liangyoubean);
						} else {
							pyq_item_ll.setVisibility(View.GONE);
							nonetview.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DIANZAN:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The lock is released before parsing, so the like button works again even when
				// the reply cannot be parsed.
				iszan = true;
				try {
					final BaseBean myUserBean = gson.fromJson(result,
							new TypeToken<BaseBean>() {
							}.getType());
					if (myUserBean != null && myUserBean.getCode() == 0) {
						// The label changes at once, but the reload that follows rebuilds zan,
						// praise_id and the label from the new praise list in initlyb.
						new_zan_tv.setText("取消");
						initXinxi();
						zan = true;
					} else {
						if (!StringUtils.isEmpty(myUserBean.getMsg())) {
							VelviZoUtil.getToast(context, "点赞失败" + myUserBean.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DELETEDIANZAN:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				iszan = true;
				try {
					final BaseBean myUserBean = gson.fromJson(result,
							new TypeToken<BaseBean>() {
							}.getType());
					if (myUserBean != null && myUserBean.getCode() == 0) {
						initXinxi();
						new_zan_tv.setText("赞");
						zan = false;
					} else {
						if (!StringUtils.isEmpty(myUserBean.getMsg())) {
							VelviZoUtil.getToast(context, "删除点赞失败" + myUserBean.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PINGLUN:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					final BaseBean myUserBean = gson.fromJson(result,
							new TypeToken<BaseBean>() {
							}.getType());
					if (myUserBean != null && myUserBean.getCode() == 0) {
						// After a comment is posted, the keyboard is hidden before the reload so
						// the refreshed list is not covered.
						View mv = getWindow().peekDecorView();
						if (mv != null) {
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									mv.getWindowToken(), 0); // 强制隐藏键盘
						}
						initXinxi();
					} else {
						if (!StringUtils.isEmpty(myUserBean.getMsg())) {
							VelviZoUtil.getToast(context, "评论失败" + myUserBean.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DELETEPINGLUN:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					final BaseBean myUserBean = gson.fromJson(result,
							new TypeToken<BaseBean>() {
							}.getType());
					if (myUserBean != null && myUserBean.getCode() == 0) {
						initXinxi();
					} else {
						if (!StringUtils.isEmpty(myUserBean.getMsg())) {
							VelviZoUtil.getToast(context, "评论失败" + myUserBean.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DELETEXINXI:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					final BaseBean myUserBean = gson.fromJson(result,
							new TypeToken<BaseBean>() {
							}.getType());
					if (myUserBean != null && myUserBean.getCode() == 0) {
						pyq_item_ll.setVisibility(View.GONE);
						nonetview.setVisibility(View.VISIBLE);
						// 发给pyq主界面删除的信息
						EventBus.getDefault().postSticky(
								new MsgBean("删除信息", liangyoubean
										.getFoodCircle_Id()));
						// 告诉打开本界面的界面（粮友圈消息、某人的粮友圈）删掉了哪条
						Intent intent = getIntent();
						intent.putExtra("foodid",
								liangyoubean.getFoodCircle_Id());
						setResult(2, intent);
						finish();
					} else {
						if (!StringUtils.isEmpty(myUserBean.getMsg())) {
							VelviZoUtil.getToast(context, "评论失败" + myUserBean.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Authentication-status reply from initUserInfo. A cust_state of 1 or a card_status of
			// 2 lets the post load. Any other pair opens the authentication dialog, and the post
			// is never fetched.
			case 75:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					final BaseBean<User> baseBean = gson.fromJson(result,
							new TypeToken<BaseBean<User>>() {
							}.getType());
					if (baseBean != null && baseBean.getCode() == 0) {
						User user = baseBean.getContent();
						if (user != null) {
							if (user.getCust_state() == 1
									|| user.getCard_status() == 2) {
								initXinxi();

							} else {
								VelviZoUtil.showAuthDialog(context,
										user.getCust_state(),
										user.getCard_status());
							}
						}
					}else{
						if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A network failure also releases the like lock so the button is not stuck.
			case VelviZoHttp.FAIL:
				iszan = true;
				VelviZoUtil.getToast(context, "请求网络异常");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * This activity seen as XinxiFenLei, passed to CommentDialog so the dialog can call back here.
	 */
	private XinxiFenLei xinxifen;
	private String user_Id = "";
	/**
	 * Praise id of the viewer's own like, taken from the praise list in initlyb. deletePraise
	 * needs it to remove that like.
	 */
	private String praise_id = "";// 点赞的id
	/**
	 * User being replied to, sent as reply_id. It is empty for a top-level comment and holds the
	 * commenter's id when replying to a comment.
	 */
	private String youId = "";


	@Override
	public void initView() {
		super.initView();
		// The layout must be set before any findViewById call below, or they would all return
		// null.
		setContentView(R.layout.pyq_item_activity);
		snsPopupWindow = new SnsPopupWindow2(context);

		frameLayout = (FrameLayout) findViewById(R.id.fl_emotionview_main);
		pyq_title = (LinearLayout) findViewById(R.id.pyq_item_title);// pyq标题栏
		name = (TextView) findViewById(R.id.lyq_name);// 老板的名字
		qiye = (TextView) findViewById(R.id.lyq_qiye);// 公司名
		pinzhong = (TextView) findViewById(R.id.lyq_pinzhong);// 品种
		pyq_return = (ImageView) findViewById(R.id.lyq_return);// 返回键
		text = (ExpandTextView) findViewById(R.id.lyq_text);// 信息
		scrollView = (ScrollView) findViewById(R.id.pyq_tem_show);// 内容栏
		pyq_item_ll = (LinearLayout) findViewById(R.id.pyq_item_ll);// 主布局
		nonetview = (NoNetView) findViewById(R.id.pyq_item_error);// 数据错误
		time = (TextView) findViewById(R.id.lyq_time);// 时间
		praiseListView = (PraiseListView) findViewById(R.id.lyq_zan);// 点赞列表
		xiaoshou = (TextView) findViewById(R.id.lyq_xiaoshou);// 销售采购
		zhiwei = (TextView) findViewById(R.id.lyq_zhiwei);// 职位
		view = findViewById(R.id.lyq_view);
		logo = (ImageView) findViewById(R.id.lyq_title);// logo
		sns = (ImageView) findViewById(R.id.lyq_sns);// 评论
		img_one = (ImageView) findViewById(R.id.lyq_img_one);// 一张图
		listView = (CommentListView) findViewById(R.id.lyq_listview);// 评论
		gridView = (GridView) findViewById(R.id.lyq_img_two);// 两张图以上
		ll = (LinearLayout) findViewById(R.id.pyq_zan_ll);
		del = (TextView) findViewById(R.id.lyq_delete);// 删除按钮
		dibuzhanshi = (LinearLayout) findViewById(R.id.dibuzhanshi_ll);
		new_pl = (LinearLayout) findViewById(R.id.lyq_newpl);// 评论
		new_zan = (LinearLayout) findViewById(R.id.lyq_newzan);// 点赞
		new_zan_tv = (TextView) findViewById(R.id.lyq_newzan_tv);
		pyq_return.setOnClickListener(this);
		xinxifen = this;// 供评论对话框回调本界面
		// 监听触摸事件
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				frameLayout.setVisibility(View.GONE);

				View mv = getWindow().peekDecorView();
				if (mv != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0); // 强制隐藏键盘
				}
				if (emotionMainFragment != null) {
					getSupportFragmentManager().popBackStack();
					emotionMainFragment.vpCurrent(2);
					// The reference is cleared so a later touch does not pop the back stack a
					// second time.
					emotionMainFragment = null;
				}
				return false;
			}
		});
		new_zan.setOnClickListener(this);
		new_pl.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		// The viewer's id is read from shared preferences. It is compared with authors, commenters
		// and likers, and sent with likes and comments.
		user_Id = SharedPreferencesUtil.readUserId(context);
		Intent intent = getIntent();
		foodid = intent.getStringExtra("foodid");
		String userid = intent.getStringExtra("user_id");// 老板id
		// Nothing is requested unless both extras are non-empty. The user_id extra is only checked
		// here and not used after that.
		if (!StringUtils.isEmpty(foodid) && !StringUtils.isEmpty(userid)) {
			initUserInfo();
		}
	}
	
	/**
	 * 查询用户认证状态,通过后加载数据
	 */
	private void initUserInfo() {
		// Posts the viewer's id; the reply comes back on code 75.
		RequestParams params = new RequestParams(
				"http://app.example/website-mg/userinfo/showPersonAll.do");
		params.addBodyParameter("userId", user_Id);
		VelviZoHttp.postHttp(handler, params, 75, 2);
	}
	

	// 当点击事件屏幕其他地方时,隐藏表情
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that fall outside the scroll view get the same clean-up as the scroll view's
		// touch listener.
		frameLayout.setVisibility(View.GONE);
		View mv = getWindow().peekDecorView();
		if (mv != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0); // 强制隐藏键盘
		}
		if (emotionMainFragment != null) {
			getSupportFragmentManager().popBackStack();
			emotionMainFragment.vpCurrent(2);
			emotionMainFragment = null;
		}
		return super.onTouchEvent(event);
	}
 
	/**
	 * 加载数据
	 */
	private void initXinxi() {
		// With no connection, only an error toast is shown and the loading dialog never opens.
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(
					"http://app.example/website-mg/FoodCircle/selectFoodCircle");
			params.addBodyParameter("foodCircle_Id", foodid);
			// Requests page 1 with a page size of 1, filtered by foodCircle_Id, and leaves the
			// other filters empty so that one post is returned.
			params.addBodyParameter("pageLocation", "0");
			params.addBodyParameter("pageSize", "1");
			params.addBodyParameter("cust_id", "");
			params.addBodyParameter("pageNo", "1");
			params.addBodyParameter("province", "");
			params.addBodyParameter("city", "");
			params.addBodyParameter("informationType", "");
			params.addBodyParameter("varieties", "");

			VelviZoHttp.postHttp(handler, params, XINXI, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	/**
	 * 加载信息
	 * 
	 * @param liangyoubean
	 */
	private void initlyb(final LiangyouBean liangyoubean) {
		// Only the author sees the delete button. INVISIBLE keeps its space so the header layout
		// does not shift.
		if (user_Id.equals(liangyoubean.getCust_id())) {
			del.setVisibility(View.VISIBLE);
		} else {
			del.setVisibility(View.INVISIBLE);
		}
		snsPopupWindow.update();
		// The popup listener is attached again on every render, so it always acts on the latest
		// post.
		snsPopupWindow
				.setmItemClickListener(new PopupItemClickListener(context));
		sns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				snsPopupWindow.showPopupWindow(v);
			}
		});
		name.setText(liangyoubean.getCONTACT_NAME());// 联系人姓名
		qiye.setText(liangyoubean.getCUST_NAME());// 企业名字
		zhiwei.setText(liangyoubean.getCompany_position());// 职位
		// An information_type of 0 shows 销售; any other value shows 采购.
		xiaoshou.setText(liangyoubean.getInformation_type() == 0 ? "销售" : "采购");// 销售,采购
		pinzhong.setText(VelviZoUtil.getFood(liangyoubean.getVarieties()));
		ImageLoader.getInstance().displayImage(liangyoubean.getPerson_img(),
				logo,
				VelviZoUtil.getImageOptions(R.drawable.register_touxiang, false));
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(context,
						R.style.MyDialogStyleTop);
				dialog.setContentView(R.layout.dialog_delete);
				TextView et_name = (TextView) dialog.findViewById(R.id.et_name);
				TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
				TextView tv_cancel = (TextView) dialog
						.findViewById(R.id.tv_cancel);
				et_name.setText("确定删除么?");
				tv_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 删除信息
						initDeleteXinxi(liangyoubean.getFoodCircle_Id());
						
						dialog.dismiss();
						
					}
				});
				dialog.setCanceledOnTouchOutside(true);
				tv_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
				dialog.show();
			}
		});
		text.setText(liangyoubean.getInformation_body());
		time.setText(VelviZoUtil.getTimeDifference2(liangyoubean.getBeginTime()));// 发布时间
		img = liangyoubean.getInformation_img1();
		// information_img1 is a comma-separated list of URLs. For example, "u/small_a.jpg" splits
		// into one entry, so the single image view loads "u/a.jpg" with every "small_" removed.
		// "u/a.jpg,u/b.jpg" splits into two entries and goes to the grid instead.
		if (img != null && !img.equals("")) {
			final String[] imgs = img.split(",");
			if (imgs.length <= 1) {
				img_one.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						imgs[0].replace("small_", ""),
						img_one,
						VelviZoUtil.getImageOptions(R.drawable.moren_item,
								false));
				img_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
				gridView.setVisibility(View.INVISIBLE);
				img_one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								Pv_imageview.class);
						// The full-screen viewer receives the whole array and opens at index 0.
						intent.putExtra("str", imgs);
						intent.putExtra("index", 0);
						intent.putExtra("page", 1);
						context.startActivity(intent);
					}
				});

			} else {

				gridView.setVisibility(View.VISIBLE);
				img_one.setVisibility(View.GONE);
				gridView.setAdapter(new Lyq_gridview_adapter(context, imgs, 1));
				gridView.setVerticalSpacing(1);
			}

		} else {
			gridView.setVisibility(View.GONE);
			img_one.setVisibility(View.GONE);
		}
		// The list is captured as final so the click handlers can index it by the tapped position.
		final List<PingLunBean> plb = liangyoubean.getCommentedArray();
		if (plb != null && plb.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			listView.setDatas(plb);
			dibuzhanshi.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
				/**
				 * 评论点击事件
				 */
				@Override
				public void onItemClick(int position) {
					// Tapping your own comment opens CommentDialog with its id and text. Tapping
					// someone else's comment stores their id in youId and opens the input bar with
					// their name, so the new comment becomes a reply.
					PingLunBean pingLunBean = plb.get(position);

					if (user_Id
							.equals(pingLunBean.getC_cust_id())) {
						youId = "";
						CommentDialog cd = new CommentDialog(context,
								"", xinxifen, pingLunBean.getComment_id(),
								pingLunBean.getContent());
						cd.show();

					} else {
						youId = pingLunBean.getC_cust_id();

						initEmotionMainFragment(pingLunBean.getC_cust_name());
					}

				}
			});
			listView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {

				/**
				 * 删除评论
				 */
				@Override
				public void onItemLongClick(int position) {

					// A long press opens the same dialog for any comment, whoever wrote it.
					PingLunBean pingLunBean = plb.get(position);
					CommentDialog cd = new CommentDialog(context,
							"", xinxifen, pingLunBean.getComment_id(),
							pingLunBean.getContent());
					cd.show();
				}
			});
		} else {
			dibuzhanshi.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		// 点赞
		final List<Lyq_User> lyquser = liangyoubean.getThumbupnameArray();

		if (lyquser != null && lyquser.size() > 0) {

			dibuzhanshi.setVisibility(View.VISIBLE);
			new_zan_tv.setText("赞");
			zan = false;
			// names and lyq_userid are parallel lists with duplicate user ids removed. For
			// example, likers 7, 9, 7 give ["7","9"] and two names, and the third entry is
			// skipped. A tapped position in praiseListView therefore maps to lyq_userid.
			final List<String> names = new ArrayList<String>();
			final List<String> lyq_userid = new ArrayList<String>();
			for (int i = 0; i < lyquser.size(); i++) {
				String lyq_userid_string = lyquser.get(i).getUserid() + "";
				if (!lyq_userid.contains(lyq_userid_string)) {
					lyq_userid.add(lyq_userid_string);
					names.add(lyquser.get(i).getUsername());

					// 判断是否点过赞
					if (user_Id.equals((String.valueOf(liangyoubean
							.getThumbupnameArray().get(i).getUserid())))) {
						zan = true;
						praise_id = lyquser.get(i).getPraiseId() + "";
						new_zan_tv.setText("取消");

					}
					// This listener is set again on each new liker; the last one set is kept. It
					// reads lyq_userid when clicked, so every position resolves.
					praiseListView
							.setOnItemClickListener(new PraiseListView.OnItemClickListener() {

								@Override
								public void onClick(int position) {
									Intent intent = new Intent(context,
											UserDetailActivity.class);
									intent.putExtra("twoUserId", lyq_userid.get(position));// 点赞人的id
									context.startActivity(intent);

								}
							});

				}

			}
			if (zan) {

			}
			if (names.size() < 1) {
				ll.setVisibility(View.GONE);
			} else {
				ll.setVisibility(View.VISIBLE);
				praiseListView.setDatas2(names);
			}
		} else {
			// With no likes, the praise row is hidden and the button reads 赞.
			ll.setVisibility(View.GONE);
			new_zan_tv.setText("赞");
		}

	}

	/**
	 * 删除信息
	 * 
	 * @param id
	 */
	private void initDeleteXinxi(int id) {
		// Unlike the other requests, this one opens no loading dialog. The reply arrives as
		// DELETEXINXI.
		if (VelviZoUtil.IsHaveInternet(context)) {

			RequestParams params = new RequestParams(
					"http://app.example/website-mg/FoodCircle/deleteFoodCircle.do");
			params.addBodyParameter("foodCircle_Id", id + "");
			VelviZoHttp.postHttp(handler, params, DELETEXINXI, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes straight to finish through the return-button branch; super is not called, so
		// the back key does not pop the input fragment first.
		onClick(pyq_return);
	}

	// 显示评论输入栏与软键盘
	public void initEmotionMainFragment(String name) {
		// The container is shown first. The soft keyboard is toggled 300 ms later on the Timer
		// thread, and the timer then cancels itself.
		frameLayout.setVisibility(View.VISIBLE);
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 300);
		Bundle bundle = new Bundle();
		bundle.putBoolean("bind_to_edittext", true);
		bundle.putBoolean("hide bar's editText and btn",
				false);
		// The fragment is bound to the scroll view, given this activity and the reply name, and
		// added to the back stack. That is why other handlers remove it with popBackStack.
		emotionMainFragment = EmotionMainFragment.newInstance(
				EmotionMainFragment.class, bundle);
		emotionMainFragment.bindToContentView(scrollView);
		emotionMainFragment.setPyq(this);
		emotionMainFragment.setName(name);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	/**
	 * Interface methods that have no work to do on this screen are left empty. deletePinglun is
	 * the one that acts.
	 */
	@Override
	public void diqu(String sheng, String shi) {

	}

	@Override
	public void huidiaolist(int position) {

	}

	

	@Override
	public void huidiaolist(int pageno, int foodid) {

	}

	@Override
	public void deleteXinxi(int foodid) {

	}

	@Override
	public void fabupinglun(int foodCircle_id, String userid, int reply_id,
			int pageno, String r_name, int itemindex) {

	}

	@Override
	public void showedittext() {

	}

	@Override
	public void pinZhongSX(String foodId) {

	}

	@Override
	public void gongxiaoleixing(String informationType) {

	}

	@Override
	public void setGuanJianZi(String guanJianZi) {

	}

	@Override
	public void deletePinglun(String ye1, String plid, String foodid) {

		// Only the comment id is used; the other arguments are ignored.
		initDeletePinglun(plid);
	}

	/**
	 * 点赞,评论事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyq_return:
			finish();
			break;
		case R.id.lyq_newpl:// 评论,
			youId = "";
			initEmotionMainFragment("");
			break;
		// zan picks unlike or like, and iszan stops a second request while one is still pending.
		case R.id.lyq_newzan:
			if (zan) {
				if (iszan) {
					initDeleteDianzan(liangyoubean.getFoodCircle_Id() + "");
				}
			} else {
				if (iszan) {
					initDianzan(liangyoubean.getFoodCircle_Id() + "");
				}
			}
			break;
		}
	}

	/**
	 * Takes the finished comment text. It closes the panel and fragment, sends the comment, hides
	 * the keyboard, then drops the fragment reference.
	 */
	public void setPinglun(String content) {
		frameLayout.setVisibility(View.GONE);
		if (emotionMainFragment != null) {
			getSupportFragmentManager().popBackStack();
			emotionMainFragment.vpCurrent(2);
		}
		initpinglun(content);
		View mv = getWindow().peekDecorView();
		if (mv != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0); // 强制隐藏键盘
		}
		if (emotionMainFragment != null) {
			emotionMainFragment = null;
		}

	}

	/**
	 * Sends the comment with youId as reply_id, so an empty id makes a top-level comment. The
	 * reply arrives as PINGLUN.
	 */
	public void initpinglun(String content) {
		if (VelviZoUtil.IsHaveInternet(context)) {
			RequestParams params = new RequestParams(
					"http://app.example/website-mg/FoodCircle/insertCommented.do");
			params.addBodyParameter("foodCircle_id", liangyoubean
					.getFoodCircle_Id()
					+ "");
			params.addBodyParameter("cust_id", user_Id);
			params.addBodyParameter("reply_id", youId);
			params.addBodyParameter("content", content);
			params.addBodyParameter("read_info", "0");
			VelviZoHttp.postHttp(handler, params, PINGLUN, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}

	}

	/**
	 * 删除评论
	 * 
	 * @param plid
	 */
	public void initDeletePinglun(String plid) {
		// Deletes a comment by id; the reply DELETEPINGLUN reloads the post.
		if (VelviZoUtil.IsHaveInternet(context)) {
			RequestParams params = new RequestParams(
					"http://app.example/website-mg/FoodCircle/deleteCommented.do");
			params.addBodyParameter("comment_id", plid);
			VelviZoHttp.postHttp(handler, params, DELETEPINGLUN, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}

	}

	/**
	 * 点赞
	 * 
	 * @param foodCircleId
	 */
	private void initDianzan(String foodCircleId) {
		if (VelviZoUtil.IsHaveInternet(context)) {
			// The lock is set only once a connection exists, so going offline never leaves the
			// button blocked. A praiseId of "0" marks a new like.
			iszan = false;
			RequestParams params = new RequestParams(
					"http://app.example/website-mg/FoodCircle/insertPraise.do");
			params.addBodyParameter("foodCircleId", foodCircleId);
			params.addBodyParameter("custId", user_Id);
			params.addBodyParameter("readInfo", "0");
			params.addBodyParameter("praiseId", "0");
			VelviZoHttp.postHttp(handler, params, DIANZAN, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}

	}

	/**
	 * 删除点赞
	 * 
	 * @param foodCircleId
	 */
	private void initDeleteDianzan(String foodCircleId) {
		if (VelviZoUtil.IsHaveInternet(context)) {
			iszan = false;
			RequestParams params = new RequestParams(
					"http://app.example/website-mg/FoodCircle/deletePraise.do");
			params.addBodyParameter("foodCircleId", foodCircleId);
			params.addBodyParameter("custId", user_Id);
			params.addBodyParameter("readInfo", "0");
			// praise_id is the value found in the last render; deletePraise needs it to remove the
			// viewer's own like.
			params.addBodyParameter("praiseId", praise_id);
			VelviZoHttp.postHttp(handler, params, DELETEDIANZAN, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}

	}

	/**
	 * 评论三个点点击事件
	 * 
	 */
	private class PopupItemClickListener implements
			SnsPopupWindow2.OnItemClickListener {
		/**
		 * Handles the choices in the three-dot popup. Position 0 toggles the like, going by zan
		 * alone, and position 1 opens the input bar for a top-level comment.
		 */
		private String mFavorId;
		@SuppressWarnings("unused")
		private Context context;

		public PopupItemClickListener(Context c) {
			context = c;
		}

		@Override
		public void onItemClick(ActionItem actionitem, int position) {
			switch (position) {
			case 0:// 点赞
				if (zan) {

					initDeleteDianzan(liangyoubean.getFoodCircle_Id() + "");
				} else {

					initDianzan(liangyoubean.getFoodCircle_Id() + "");
				}
				break;

			case 1:
				youId = "";
				initEmotionMainFragment("");
				break;

			}
		}
	}

}
