/*
 * Binds a list of company purchase-price records into list-view rows, one row per record. Callers
 * pass records through setList, which refreshes the view. They may first call setDanwei to switch
 * the unit suffix and the decimal precision. getView reuses inflated rows through a holder, greys
 * out records whose flag is "2", and formats the price change from old_price. It also hides the
 * last two price characters unless App.HuiYuan is "1" or the record's oper_id matches the user id
 * read once at construction.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.an.App;
import com.velvizo.an.HuaBeiBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShanDongHeBeiAdapter extends BaseAdapter {

    private Context context;
    private List<HuaBeiBean> list;
    /**
     * Unit suffix appended to every shown price; getView compares it by value to choose two or
     * three decimals.
     */
    private String danwei = "元/吨";
    private String user_id = "";

    public ShanDongHeBeiAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<HuaBeiBean>();

        // Read only here, so masking compares against the id stored when the adapter was created.
        user_id = SharedPreferencesUtil.readUserId(context);

    }

    /**
     * Keeps the given list itself rather than a copy; it must not be null because getCount calls
     * size().
     */
    public void setList(List<HuaBeiBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Changes only the field, so rows already on screen keep the old unit until they are next
     * bound; call it before setList.
     */
    public void setDanwei(){
        this.danwei = "元/斤";
    }

    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if (convertView == null) {
            holder = new MyHolder();
            convertView = View.inflate(context, R.layout.item_huabei_shandong,
                    null);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            holder.dizhi = (TextView) convertView.findViewById(R.id.tv_dizhi);
            holder.name = (TextView) convertView.findViewById(R.id.tv_nameGS);
            holder.xuqiu = (TextView) convertView.findViewById(R.id.tv_xuqiu);
            holder.zhangfu = (TextView) convertView.findViewById(R.id.tv_zhangfu);
            holder.jb_final_go = (LinearLayout) convertView.findViewById(R.id.jb_final_go);
            holder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.iv_rl);
            convertView.setTag(holder);
        } else {
            // Recycled rows keep every color, visibility and filter set for their previous record,
            // which is why both flag branches below set all of them.
            holder = (MyHolder) convertView.getTag();
        }
        HuaBeiBean huaBeiBean = list.get(position);

        String nameGS = huaBeiBean.getCompany_name();
        String xuqiu = huaBeiBean.getCompany_need();
        String jiage = huaBeiBean.getCompany_price();
        String logoUrl = huaBeiBean.getCompany_tou();
        String dizhi = huaBeiBean.getCompany_diqu();
        String zhangfu = huaBeiBean.getOld_price();

        String xiaxian = huaBeiBean.getCompany_flag();

        // Flag "2" shows the row as suspended: translucent grey (#AARRGGBB with alpha 0x44) on
        // text and logo, the change label hidden, and the price replaced by the suspension text.
        if ("2".equals(xiaxian)) {
            holder.jiage.setTextColor(Color.parseColor("#44444444"));
            holder.dizhi.setTextColor(Color.parseColor("#44444444"));
            holder.name.setTextColor(Color.parseColor("#44444444"));
            holder.xuqiu.setTextColor(Color.parseColor("#44444444"));
            holder.logo.setColorFilter(Color.parseColor("#44444444"));
            holder.zhangfu.setVisibility(View.INVISIBLE);
            holder.jiage.setText("暂停收购!");
        } else {
            holder.jiage.setTextColor(Color.parseColor("#ec2700"));
            holder.dizhi.setTextColor(Color.parseColor("#6a6a6a"));
            holder.name.setTextColor(Color.BLACK);
            holder.xuqiu.setTextColor(Color.parseColor("#3998ed"));
            // Clears the grey filter a recycled suspended row may still carry.
            holder.logo.setColorFilter(0);
            holder.zhangfu.setVisibility(View.VISIBLE);

            // An empty old_price counts as zero, and a non-numeric one makes Double.valueOf throw,
            // which the catch shows as flat. For example "-1.5" per ton gives "1.50" under the
            // falling label in green, and "0.25" per jin gives "0.250" under the rising label in
            // red.
            try {
                double change = 0.00;
                if (!StringUtils.isEmpty(zhangfu)) {
                    change = Double.valueOf(zhangfu);
                }
                DecimalFormat df = new DecimalFormat("0.00");

                if ("元/斤".equals(danwei)) {
                    df = new DecimalFormat("0.000");
                }
                String changeText = df.format(Math.abs(change));

                if (change == 0.00) {
                    holder.zhangfu.setTextColor(Color.parseColor("#009900"));
                    holder.zhangfu.setText("持平");

                } else if (change <= 0.00) {
                    holder.zhangfu.setTextColor(Color.parseColor("#009900"));
                    holder.zhangfu.setText("下降：" + changeText + "元");
                } else {
                    holder.zhangfu.setTextColor(Color.parseColor("#ec2700"));
                    holder.zhangfu.setText("上涨：" + changeText + "元");
                }

            } catch (Exception e) {
                holder.zhangfu.setTextColor(Color.parseColor("#009900"));
                holder.zhangfu.setText("持平");
            }

            if (StringUtils.isEmpty(jiage)) {
                holder.jiage.setText("暂停收购!");
            } else {
                // Masking applies when membership is not "1" and oper_id differs from the stored
                // user id: "2350" becomes "23**", and a price of two characters or fewer becomes
                // just "**".
                if (!"1".equals(App.HuiYuan)) {
                    if (!user_id.equals(huaBeiBean.getOper_id())){
                        if (jiage.length() > 2) {
                            jiage = jiage.substring(0, jiage.length() - 2) + "**";
                        } else {
                            jiage = "**";
                        }
                    }
                }
                holder.jiage.setText(jiage + danwei);
            }
        }

        // Strips every "small_" from the address before loading; an empty address still goes
        // through the loader, as a null URI with the same default-image options.
        if (!StringUtils.isEmpty(logoUrl)) {
            ImageLoader.getInstance().displayImage(
                    logoUrl.replace("small_", ""), holder.logo,
                            VelviZoUtil.getImageOptions(R.drawable.moren_item, false)

            );
        } else {
            ImageLoader.getInstance().displayImage(null, holder.logo,
                    VelviZoUtil.getImageOptions(R.drawable.moren_item, false));
        }
        if (StringUtils.isEmpty(xuqiu)) {
            holder.xuqiu.setText("最新价格");
        } else {
            holder.xuqiu.setText("每日需求:" + xuqiu + "吨");
        }

        holder.name.setText(nameGS);

        if (StringUtils.isEmpty(dizhi)) {
            holder.dizhi.setText("暂无！");
        } else {
            holder.dizhi.setText(dizhi);
        }

        // Only the final row shows jb_final_go; the others set GONE so a recycled former last row
        // does not keep it.
        if(position == list.size()-1){
            holder.jb_final_go.setVisibility(View.VISIBLE);
        }else{
            holder.jb_final_go.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Stored as the row's tag so the findViewById lookups run only when a row is first inflated.
     */
    class MyHolder {
        ImageView logo;
        TextView jiage, dizhi, name, xuqiu, zhangfu;
        RelativeLayout relativeLayout;
        LinearLayout jb_final_go;
    }


}
