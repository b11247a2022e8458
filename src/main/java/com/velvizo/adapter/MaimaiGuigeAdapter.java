/*
 * Lists name and parameter pairs from a list handed to the constructor and kept by reference.
 * There is no setter, so contents change only through that list object. Rows reuse their two text
 * views through a holder tag.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.MaimaiGuigeBean;
import com.velvizo.utils.StringUtils;

import java.util.List;

public class MaimaiGuigeAdapter extends BaseAdapter {
	private List<MaimaiGuigeBean> list;
	private Context context;

	/**
	 * A null list makes getCount throw, because it calls size() directly.
	 */
	public MaimaiGuigeAdapter(Context context, List<MaimaiGuigeBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		MHolder holder;
		// Views are inflated and looked up only for a new row. A recycled row reads its holder
		// back from the tag.
		if (view == null) {
			view = View.inflate(context, R.layout.item_mmguige, null);
			holder = new MHolder();

			holder.name = (TextView) view.findViewById(R.id.guige_name);
			holder.canshu = (TextView) view.findViewById(R.id.guige_canshu);
			view.setTag(holder);
		} else {
			holder = (MHolder) view.getTag();
		}

		MaimaiGuigeBean mgb = list.get(position);

		// Name and parameter are set only when the parameter is non-empty. Otherwise the row's
		// texts are cleared, as in a new row.
		if(!StringUtils.isEmpty(mgb.getCanshu())){
			holder.name.setText(mgb.getName());
			holder.canshu.setText(mgb.getCanshu());
		}else{
			holder.name.setText("");
			holder.canshu.setText("");
		}
		return view;
	}

	class MHolder {
		TextView name, canshu;
	}
}
