/*
 * Base for fragments: onCreateView creates the loading dialog from the host activity and returns
 * whatever view initView builds. onActivityCreated later calls initData, so a subclass's views and
 * dialog already exist when its data loading starts.
 */
package com.velvizo.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velvizo.utils.VelviZoUtil;

/**
 * Fragment 基类：先 initView() 得到界面，再 initData()
 *
 */
public abstract class BaseFragment extends Fragment {

	// 加载提示框
	protected Dialog dialog;
	protected Gson gson = new Gson();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dialog = VelviZoUtil.createLoadingDialog(getActivity());
		return initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/** 创建界面 */
	public abstract View initView();

	/** 加载数据 */
	public abstract void initData();
}
