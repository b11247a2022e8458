/*
 * Binds the user's own supply listings to rows showing product name, price per ton, stock in tons
 * and posting time. Each row's edit button opens UpdataActivity with that listing's id, price and
 * stock as extras, and setList swaps in a new list and redraws.
 */
package com.velvizo.fragment.gongying;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.BuAndSelBean;

import java.util.List;

/**
 * 我的供应列表：品名、价格、库存、发布时间，点“修改”去改价格与库存
 */
public class GyAdapter extends BaseAdapter {

    /**
     * Backing rows. getCount and getView read this list directly, so it must be non-null before
     * the list view asks for rows.
     */
    private List<BuAndSelBean> list;
    private Context context;

    // type：0 供应
    public GyAdapter(List<BuAndSelBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<BuAndSelBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row is reused when one is passed in. The holder stored as its tag saves
        // repeating the five findViewById lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_gongying, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.gy_name);
            holder.price = (TextView) view.findViewById(R.id.gy_price);
            holder.number = (TextView) view.findViewById(R.id.gy_number);
            holder.time = (TextView) view.findViewById(R.id.gy_time);
            holder.xiugai = (TextView) view.findViewById(R.id.gy_xiugai);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final BuAndSelBean bean = list.get(position);
        holder.name.setText(bean.getProduct_name());
        // The unit suffix is appended to the raw value, so a price of 2500 shows as 2500元/吨.
        holder.price.setText(bean.getProduct_pricce() + "元/吨");
        holder.number.setText("库存：" + bean.getProduct_number() + "吨");
        holder.time.setText(bean.getOper_time());
        // A new listener is set on every bind, so a recycled row's button opens the listing it now
        // shows rather than the one it first held.
        holder.xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改价格与库存
                Intent intent = new Intent(context, UpdataActivity.class);
                intent.putExtra("no5", bean.getProduct_id());
                intent.putExtra("mm_price", bean.getProduct_pricce());
                intent.putExtra("mm_number", bean.getProduct_number());
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView name, price, number, time, xiugai;
    }
}
