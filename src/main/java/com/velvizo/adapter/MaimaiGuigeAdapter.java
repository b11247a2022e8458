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

/**
 * Adapter for spec name and parameter rows, backed by the list passed in. That list must be
 * non-null because getCount reads it directly.
 */
public class MaimaiGuigeAdapter extends BaseAdapter {
	private List<MaimaiGuigeBean> list;
	private Context context;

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
	public Object getItem(int postion) {
		return null;
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(int postion, View view, ViewGroup viewgroup) {
		MHodler mHodler;
		if (view == null) {
			view = View.inflate(context, R.layout.item_mmguige, null);
			mHodler = new MHodler();

			mHodler.name = (TextView) view.findViewById(R.id.guige_name);
			mHodler.canshu = (TextView) view.findViewById(R.id.guige_canshu);
			view.setTag(mHodler);
		} else {
			mHodler = (MHodler) view.getTag();
		}

		MaimaiGuigeBean mgb = list.get(postion);

		// Name and parameter are set only when the parameter is non-empty. Otherwise the row's
		// texts are cleared, as in a new row.
		if(!StringUtils.isEmpty(mgb.getCanshu())){
			mHodler.name.setText(mgb.getName());
			mHodler.canshu.setText(mgb.getCanshu());
		}else{
			mHodler.name.setText("");
			mHodler.canshu.setText("");
		}
		return view;
	}

	class MHodler {
		TextView name, canshu;
	}
}
