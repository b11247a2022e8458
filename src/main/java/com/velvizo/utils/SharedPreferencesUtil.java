/*
 * Stores the logged-in user's fields, an image-list string, two month strings and a set of
 * favourite keys in one private preferences file. Every read falls back to "" or 0, or to an empty
 * set, when the key is absent. Every write goes through commit() on the calling thread. Nothing is
 * cached here: each call fetches the file again through sp.
 */
package com.velvizo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地存储：登录用户的信息、头像表、通讯录上传月份、收藏标记
 *
 */
public class SharedPreferencesUtil {

	/**
	 * Every accessor uses this file name; if it changes, reads start again from the defaults.
	 */
	private static final String NAME = "velvizo_user";

	/**
	 * MODE_PRIVATE keeps the file readable only by this app.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String readUserId(Context context) {
		return sp(context).getString("user_id", "");
	}

	public static void writeUserId(String value, Context context) {
		// commit() writes synchronously, so a read straight after sees the new value; its boolean
		// result is ignored here and in every other writer.
		sp(context).edit().putString("user_id", value).commit();
	}

	public static String readCustId(Context context) {
		return sp(context).getString("cust_id", "");
	}

	public static void writeCustId(String value, Context context) {
		sp(context).edit().putString("cust_id", value).commit();
	}

	public static String readPhone(Context context) {
		return sp(context).getString("phone", "");
	}

	public static void writePhone(String value, Context context) {
		sp(context).edit().putString("phone", value).commit();
	}

	public static String readPassWord(Context context) {
		return sp(context).getString("passwd", "");
	}

	public static void writePassWord(String value, Context context) {
		sp(context).edit().putString("passwd", value).commit();
	}

	public static String readPersonImg(Context context) {
		return sp(context).getString("person_img", "");
	}

	public static void writePersonImg(String value, Context context) {
		sp(context).edit().putString("person_img", value).commit();
	}

	public static String readNickName(Context context) {
		return sp(context).getString("nick_name", "");
	}

	public static void writeNickName(String value, Context context) {
		sp(context).edit().putString("nick_name", value).commit();
	}

	public static String readScoreShow(Context context) {
		return sp(context).getString("score_show", "");
	}

	public static void writeScoreShow(String value, Context context) {
		sp(context).edit().putString("score_show", value).commit();
	}

	/**
	 * Returns 0 when nothing was ever stored, so an unset state reads the same as a stored 0.
	 */
	public static int readCustState(Context context) {
		return sp(context).getInt("cust_state", 0);
	}

	public static void writeCustState(int value, Context context) {
		sp(context).edit().putInt("cust_state", value).commit();
	}

	public static int readCardState(Context context) {
		// The key is card_status, not the method's name; anyone renaming the method must keep the
		// key, or stored values stop being found.
		return sp(context).getInt("card_status", 0);
	}

	public static void writeCardState(int value, Context context) {
		sp(context).edit().putInt("card_status", value).commit();
	}

	public static String readScore(Context context) {
		return sp(context).getString("score", "");
	}

	public static void writeScore(String value, Context context) {
		sp(context).edit().putString("score", value).commit();
	}

	/**
	 * Saved as one opaque string; callers decide how it is encoded.
	 */
	public static String readImageList(Context context) {
		return sp(context).getString("image_list", "");
	}

	public static void writeImageList(String value, Context context) {
		sp(context).edit().putString("image_list", value).commit();
	}

	public static String readMonth(Context context) {
		return sp(context).getString("month", "");
	}

	public static void writeMonth(String value, Context context) {
		sp(context).edit().putString("month", value).commit();
	}

	public static String readMonth2(Context context) {
		return sp(context).getString("month2", "");
	}

	public static void writeMonth2(String value, Context context) {
		sp(context).edit().putString("month2", value).commit();
	}

	/** 已收藏的商品（用户ID+商品ID） */
	public static Set<String> readShouchang(Context context) {
		// Android forbids changing the set that getStringSet returns, so callers always get a new
		// mutable copy.
		return new HashSet<String>(sp(context).getStringSet("shouchang", new HashSet<String>()));
	}

	/**
	 * The set ignores a duplicate key; the whole set is then written back, not merged.
	 */
	public static void writeShouchang(String key, Context context) {
		Set<String> set = readShouchang(context);
		set.add(key);
		// It writes the fresh copy, not the instance from getStringSet, and that is what makes the
		// change persist.
		sp(context).edit().putStringSet("shouchang", set).commit();
	}

	/**
	 * Removing a key that is absent still rewrites the unchanged set.
	 */
	public static void deleteShouchang(String key, Context context) {
		Set<String> set = readShouchang(context);
		set.remove(key);
		sp(context).edit().putStringSet("shouchang", set).commit();
	}
}
