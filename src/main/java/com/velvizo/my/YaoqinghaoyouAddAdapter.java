/*
 * Binds a sorted contact list to ListView rows, each with a letter header, name, info line, avatar
 * and a status button drawn from the item's inbook value. The row count, each row and both section
 * lookups read des_list. Tapping a row whose inbook is zero or above opens UserDetailActivity for
 * that user. Tapping the ll_ddd area flips inbook between -1 and -2, adds or removes the
 * phone-book id in checkedPhones, and passes that list to the registered ShuaxinTxlAddListener.
 * updateListView swaps the data and redraws but leaves checkedPhones as it is.
 */
package com.velvizo.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.bean.SortModel;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the contact-invite list. Rows come from des_list, and the rows the user has ticked
 * are collected as phone-book ids in checkedPhones.
 */
public class YaoqinghaoyouAddAdapter extends BaseAdapter implements
        SectionIndexer {
    private List<SortModel> list = null;
    /**
     * The rows actually shown. It must be non-null before the ListView asks for its count, because
     * getCount reads its size with no check.
     */
    private List<SortModel> des_list = null;
    private Context mContext;
    private String message = "";
    private ShuaxinTxlAddListener addListener;
    /**
     * Ids are stored with spaces removed and kept in tap order. It is an ArrayList, so remove
     * drops only the first equal string.
     */
    private List<String> checkedPhones = new ArrayList<>();

    public YaoqinghaoyouAddAdapter(Context mContext, List<SortModel> list,
                                   List<SortModel> des_list, String message) {
        this.list = list;
        this.mContext = mContext;
        this.des_list = des_list;
        this.message = message;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list, List<SortModel> des_list,
                               String message) {
        this.list = list;
        this.des_list = des_list;
        this.message = message;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.des_list.size();
    }

    public Object getItem(int position) {
        return this.des_list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once, then cached in the tag.
        // Later binds of a recycled row reuse the holder, so AutoUtils.auto only runs on freshly
        // inflated views.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.yaoqinghaoyou_list_item_add, null);
            viewHolder.label_a = (TextView) view.findViewById(R.id.label_a);
            viewHolder.label_name = (TextView) view
                    .findViewById(R.id.label_name);
            viewHolder.label_gongsi = (TextView) view
                    .findViewById(R.id.label_gongsi);
            viewHolder.img_touxiang = (ImageView) view
                    .findViewById(R.id.img_touxiang);
            viewHolder.ll_a = (LinearLayout) view.findViewById(R.id.ll_a);
            viewHolder.btn_add = (TextView) view.findViewById(R.id.btn_add_to);
            viewHolder.ll_line1 = (View) view.findViewById(R.id.ll_line1);
            viewHolder.ll_ddd = (LinearLayout) view.findViewById(R.id.ll_dddd);
            view.setTag(viewHolder);
            AutoUtils.auto(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The section is the char code of the item's first sort letter, so "B..." gives 66.
        int section = getSectionForPosition(position);

        final SortModel mContent = des_list.get(position);

        // Every branch sets background, text and text colour. A recycled row therefore never keeps
        // the previous item's button. Only -1 and -2 get the selectable drawables, while 0 and any
        // other value show the same grey text on a background of colour 0.
        if (mContent.getInbook() == 0) {
            viewHolder.btn_add.setBackgroundColor(0);
            viewHolder.btn_add.setText("已注册");
            viewHolder.btn_add.setTextColor(0xff999999);
        }
        // 待追加
        else if (mContent.getInbook() == -1) {
            viewHolder.btn_add.setBackgroundResource(R.drawable.weixuanzhong);
            viewHolder.btn_add.setText("");
            viewHolder.btn_add.setTextColor(Color.WHITE);
        }
        // 已追加
        else if (mContent.getInbook() == -2) {
            viewHolder.btn_add.setBackgroundResource(R.drawable.yixuanzhong);
            viewHolder.btn_add.setText("");
            viewHolder.btn_add.setTextColor(Color.WHITE);
        }
        // 已注册
        else {
            viewHolder.btn_add.setBackgroundColor(0);
            viewHolder.btn_add.setText("已注册");
            viewHolder.btn_add.setTextColor(0xff999999);
        }

        // The header shows only on the first row of each section. With rows "A", "A", "B" the
        // sections are 65, 65, 66 and getPositionForSection(65) returns 0, so rows 0 and 2 show a
        // header and row 1 hides it.
        if (position == getPositionForSection(section)) {
            viewHolder.ll_a.setVisibility(View.VISIBLE);
            viewHolder.label_a.setText(mContent.getSortLetters());
        } else {
            viewHolder.ll_a.setVisibility(View.GONE);
        }
        // Empty names and info lines are set to "" explicitly, so a recycled row doesn't show the
        // previous item's text.
        String name = mContent.getName();
        if (StringUtils.isEmpty(name)) {
            viewHolder.label_name.setText("");
        } else {
            viewHolder.label_name.setText(name);
        }
        String gongsi = mContent.getInfo();
        if (StringUtils.isEmpty(gongsi)) {
            viewHolder.label_gongsi.setText("");
        } else {
            viewHolder.label_gongsi.setText(gongsi);
        }
        // With no image url the default avatar is set directly, so a recycled row doesn't keep the
        // previous item's picture.
        if (!StringUtils.isEmpty(mContent.getImg())) {
            ImageLoader.getInstance().displayImage(
                    mContent.getImg(),
                    viewHolder.img_touxiang,
                    VelviZoUtil.getImageOptions(R.drawable.morentouxiang,
                            false));
        } else {
            viewHolder.img_touxiang.setImageResource(R.drawable.morentouxiang);
        }
        // Listeners are set again on every bind and capture the current mContent, which keeps
        // recycled rows from acting on old items. Rows at -1 or -2 do nothing on a row tap.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContent.getInbook() >= 0) {
                    Intent intent = new Intent(mContext, UserDetailActivity.class);
                    intent.putExtra("twoUserId", mContent.getTwoUserId());
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.ll_ddd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips between -1 and -2 and keeps checkedPhones in step. addListener must be set
                // before the first tap.
                if (mContent.getInbook() == -1) {//待追加
                    mContent.setInbook(-2);
                    // Redrawing makes getView pick the checked or unchecked drawable for the new
                    // inbook value.
                    notifyDataSetChanged();
                    // Spaces are stripped the same way in add and remove, so the same contact maps
                    // to the same string both times. A null phone-book id would throw here.
                    checkedPhones.add(mContent.getPhoneBookId().replaceAll(" ", ""));
                    addListener.addTongxunlu(checkedPhones);
                } else if (mContent.getInbook() == -2) {//已追加
                    mContent.setInbook(-1);
                    notifyDataSetChanged();
                    checkedPhones.remove(mContent.getPhoneBookId().replaceAll(" ", ""));
                    addListener.addTongxunlu(checkedPhones);
                }
            }
        });
        return view;

    }

    static final class ViewHolder {
        TextView label_a;
        TextView label_name;
        TextView label_gongsi;
        TextView btn_add;
        ImageView img_touxiang;
        LinearLayout ll_a;
        LinearLayout ll_ddd;
        View ll_line1;

    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Reads the first char of sortLetters, so an empty or null value throws.
        return des_list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Returns the first shown row (des_list) whose upper-cased first letter equals the section code, or -1 if
        // none matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = des_list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Trims, then takes the first character in upper case. For example " bob" gives "B" and
        // "3x" gives "#". A string that is empty after trimming throws in substring.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied. Only the two index lookups are used, by getView.
        return null;
    }

    public void setAddListener(ShuaxinTxlAddListener addListener) {
        this.addListener = addListener;
    }

    /**
     * Each call passes the adapter's own checkedPhones instance rather than a copy, so later taps
     * change the list the receiver already holds.
     */
    public interface ShuaxinTxlAddListener {
        void addTongxunlu(List<String> ids);
    }
}
