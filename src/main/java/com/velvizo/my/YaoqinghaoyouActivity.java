/*
 * Reads the phone's contacts, gives each a pinyin initial and sorts them, then chains server calls
 * through one handler. ZHUCE sends the phone numbers and copies registered users' id, info and
 * image onto matching contacts. Its success starts TONGXUNLU, which fetches the user's saved
 * address book, keeps in des_list only contacts not yet in it, and rebuilds the adapter. The
 * adapter reports ticked phone ids through addTongxunlu(List). The add button posts them as
 * TIANJIA, whose success fetches the address book again.
 */
package com.velvizo.my;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.SortModel;
import com.velvizo.bean.TWX;
import com.velvizo.utils.PhoneContact;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 邀请好友：读手机通讯录，标出已注册的用户（点开看他的资料），勾选还不在通讯录里的联系人添加到通讯录
 *
 */
public class YaoqinghaoyouActivity extends BaseActivity implements View.OnClickListener,
        YaoqinghaoyouAddAdapter.ShuaxinTxlAddListener {
    private ImageView iv_return;
    private ListView listView;
    private NoNetView noNetView;
    private TextView tv_add;
    /**
     * Stored user id, sent with all three requests.
     */
    private String userId;
    /**手机通讯录里的全部联系人*/
    private List<SortModel> list = new ArrayList<>();
    /**还不在通讯录里的联系人*/
    private List<SortModel> des_list = new ArrayList<>();
    /**勾选的手机号*/
    private List<String> ids = new ArrayList<>();
    /**
     * Contacts as read from the phone; getPhone supplies the phones parameter of the registration
     * check.
     */
    private TWX twx;

    private final int ZHUCE = 1;
    private final int TONGXUNLU = 2;
    private final int TIANJIA = 3;

    /**拼音首字母在 GB2312 一级汉字里的起始编码，最后一个为结束*/
    private static final int[] GB_CODE = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    /**
     * One letter per interval of GB_CODE. Letter i covers codes from GB_CODE[i] up to, but not
     * including, GB_CODE[i + 1], so the table holds one more entry than the 23 letters.
     */
    private static final String GB_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ";

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.yaoqinghaoyou);
        iv_return = (ImageView) findViewById(R.id.yq_return);
        listView = (ListView) findViewById(R.id.yq_listview);
        noNetView = (NoNetView) findViewById(R.id.yq_error);
        tv_add = (TextView) findViewById(R.id.yq_add);
        iv_return.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }

    @Override
    public void init() {
        super.init();
        userId = SharedPreferencesUtil.readUserId(context);
        // Contacts are read at once when permission is already held; otherwise reading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            duQuTongxunlu();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. On denial no contacts are read and a toast asks
        // for the permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            duQuTongxunlu();
        } else {
            VelviZoUtil.getToast(context, "请允许读取通讯录");
        }
    }

    /**
     * 读手机通讯录，按首字母排好，再问服务器哪些号码已注册
     */
    private void duQuTongxunlu() {
        twx = PhoneContact.readAllContacts(context);
        // With no contacts, the empty view is shown and no server call is made.
        if (twx.getList() == null || twx.getList().size() == 0) {
            noNetView.setVisibility(View.VISIBLE);
            return;
        }
        list = twx.getList();
        // Every contact gets its initial before sorting because the comparator reads it.
        for (SortModel sm : list) {
            sm.setSortLetters(getSortLetters(sm.getName()));
        }
        // Orders by initial, with "#" after every letter; equal initials compare as 0.
        // Collections.sort is stable, so contacts sharing an initial keep the order they were read
        // in. For example, initials B, #, A sort to A, B, #.
        Collections.sort(list, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                if (a.getSortLetters().equals(b.getSortLetters())) {
                    return 0;
                }
                if ("#".equals(a.getSortLetters())) {
                    return 1;
                }
                if ("#".equals(b.getSortLetters())) {
                    return -1;
                }
                return a.getSortLetters().compareTo(b.getSortLetters());
            }
        });
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/phoneBook/selectByPhones.do");
            params.addBodyParameter("userId", userId);
            // Sent as one parameter built by PhoneContact; matches in the reply are found by phone
            // book id.
            params.addBodyParameter("phones", twx.getPhone());
            VelviZoHttp.postHttp(handler, params, ZHUCE, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 我的通讯录
     */
    private void initTongxunlu() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/phoneBook/selectByUserId.do");
            params.addBodyParameter("userId", userId);
            VelviZoHttp.postHttp(handler, params, TONGXUNLU, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 把勾选的联系人添加到通讯录
     */
    private void addTongxunlu() {
        if (ids.size() == 0) {
            VelviZoUtil.getToast(context, "请选择联系人");
            return;
        }
        if (VelviZoUtil.IsHaveInternet(context)) {
            StringBuilder phones = new StringBuilder();
            StringBuilder names = new StringBuilder();
            // Walks des_list rather than ids, so only ticked contacts still missing from the
            // address book are sent, in list order.
            for (SortModel sm : des_list) {
                if (ids.contains(sm.getPhoneBookId())) {
                    // Every entry, the last included, ends with a comma: ticking a and b gives
                    // "a,b,", with names in the same order.
                    phones.append(sm.getPhoneBookId()).append(",");
                    names.append(sm.getName()).append(",");
                }
            }
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/phoneBook/insert.do");
            params.addBodyParameter("userId", userId);
            params.addBodyParameter("phones", phones.toString());
            params.addBodyParameter("names", names.toString());
            VelviZoHttp.postHttp(handler, params, TIANJIA, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 姓名的拼音首字母，英文取首字母，其它为 #
     */
    private String getSortLetters(String name) {
        // Empty names get "#", which the sort places last.
        if (StringUtils.isEmpty(name)) {
            return "#";
        }
        // Only the first character after trimming counts. Upper-casing makes a lowercase first
        // letter return as its capital.
        String first = name.trim().substring(0, 1).toUpperCase();
        if (first.matches("[A-Z]")) {
            return first;
        }
        try {
            // A code is built only from a two-byte GBK encoding; single-byte results, such as
            // digits, fall through to "#".
            byte[] b = first.getBytes("GBK");
            if (b.length == 2) {
                // Masking with 0xff stops the signed bytes from sign-extending. Bytes 0xB0 and
                // 0xA1 combine to 0xB0A1, which equals GB_CODE[0], so the loop returns "A".
                int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
                // A code below GB_CODE[0], or at or above the last entry, matches no interval, and
                // the method returns "#".
                for (int i = 0; i < GB_LETTER.length(); i++) {
                    if (code >= GB_CODE[i] && code < GB_CODE[i + 1]) {
                        return GB_LETTER.substring(i, i + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#";
    }

    @Override
    public void addTongxunlu(List<String> ids) {
        this.ids = ids;
        tv_add.setText(ids.size() > 0 ? "添加到通讯录(" + ids.size() + ")" : "添加到通讯录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yq_return:
                finish();
                break;
            case R.id.yq_add:
                addTongxunlu();
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // Dismissed before the switch; a reply that starts the next request shows the dialog
            // again in that request's method.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case ZHUCE:
                    try {
                        BaseBean<List<SortModel>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<SortModel>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            // 已注册的标上用户id、公司和头像
                            for (SortModel zc : baseBean.getContent()) {
                                for (SortModel sm : list) {
                                    if (sm.getPhoneBookId().equals(zc.getPhoneBookId())) {
                                        sm.setInbook(zc.getInbook());
                                        sm.setTwoUserId(zc.getTwoUserId());
                                        sm.setInfo(zc.getInfo());
                                        sm.setImg(zc.getImg());
                                    }
                                }
                            }
                            // The address book is fetched only after the registration marks are
                            // set, so the adapter built from it shows them.
                            initTongxunlu();
                        } else if (baseBean != null) {
                            VelviZoUtil.getToast(context, baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TONGXUNLU:
                    try {
                        BaseBean<List<SortModel>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<SortModel>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            // 已在通讯录里的不再列出
                            List<String> inBook = new ArrayList<>();
                            for (SortModel b : baseBean.getContent()) {
                                inBook.add(b.getPhoneBookId());
                            }
                            des_list = new ArrayList<>();
                            for (SortModel sm : list) {
                                if (!inBook.contains(sm.getPhoneBookId())) {
                                    des_list.add(sm);
                                }
                            }
                            // Resets the selection and the button text before the adapter is
                            // rebuilt.
                            addTongxunlu(new ArrayList<String>());
                            YaoqinghaoyouAddAdapter adapter = new YaoqinghaoyouAddAdapter(context, list, des_list, "");
                            adapter.setAddListener(YaoqinghaoyouActivity.this);
                            listView.setAdapter(adapter);
                            // The empty view shows when every contact is already in the address
                            // book.
                            noNetView.setVisibility(des_list.size() > 0 ? View.GONE : View.VISIBLE);
                        } else if (baseBean != null) {
                            VelviZoUtil.getToast(context, baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TIANJIA:
                    try {
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        if (baseBean != null && baseBean.getCode() == 0) {
                            VelviZoUtil.getToast(context, "添加成功");
                            // Fetching the address book again drops the newly added contacts from
                            // des_list and clears the selection.
                            initTongxunlu();
                        } else if (baseBean != null) {
                            VelviZoUtil.getToast(context, baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case VelviZoHttp.FAIL:
                    VelviZoUtil.getToast(context, "请求网络异常");
                    break;
                default:
                    break;
            }
        }
    };
}
