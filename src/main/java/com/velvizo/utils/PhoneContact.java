package com.velvizo.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import com.velvizo.R;
import com.velvizo.bean.NumberListBean;
import com.velvizo.bean.SortModel;
import com.velvizo.bean.TWX;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhoneContact {	
	/*联系人字段*/
	private static final String[] PHONES_PROJECTION = new String[] {                
        Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };                
	/** 联系人显示名称 **/                 
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;                
	/** 电话号码 **/                
	private static final int PHONES_NUMBER_INDEX = 1;                
	/** 头像ID **/                 
	private static final int PHONES_PHOTO_ID_INDEX = 2;                
	/** 联系人的ID **/                 
	private static final int PHONES_CONTACT_ID_INDEX = 3;

	public static boolean flag = false; 

	
	@SuppressWarnings({ "deprecation", "static-access" })
	public static TWX readAllContacts(Context context) {                
		 TWX twx = new TWX();
		 List<String> numberlist = new ArrayList<String>();         
		 List<SortModel> numberlist_k = new ArrayList<SortModel>();                
		 StringBuffer sb = new StringBuffer(); 
		 ContentResolver resolver = context.getContentResolver();                
		 // 获取手机联系人                 
		 Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,                        
			 PHONES_PROJECTION, null, null, null);                
		 if (phoneCursor != null) {  
			 flag = true;
			 while (phoneCursor.moveToNext()) {  
				 //得到手机号码  
				 String phoneNumber = phoneCursor.isNull(PHONES_NUMBER_INDEX) ? "" : phoneCursor.getString(PHONES_NUMBER_INDEX);  
				 //去除手机号码中的分隔符和+86  
				 phoneNumber = phoneNumber.replace("-","");  
				 phoneNumber = phoneNumber.replace(" ", "");  
				 phoneNumber = phoneNumber.replace("+86","");  
				 //当手机号码为空时剔除  
				 if (TextUtils.isEmpty(phoneNumber))  {  
					 continue;   
				 } 
				 //得到联系人名称  
				 String contactName =  phoneCursor  .getString(PHONES_DISPLAY_NAME_INDEX); 
				 //得到联系人ID  
				 Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);     
				 //得到联系人头像ID  
				 Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);    
				 //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的                
				 if(photoid > 0 ) {         
					 Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);     
					 InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);  
					 BitmapFactory.decodeStream(input);                 
					 if (input != null) {
						 try {
							 input.close();
						 } catch (java.io.IOException e) {
							 e.printStackTrace();
						 }
					 }
				 }               
				 else {               
					 BitmapFactory.decodeResource(Resources.getSystem(), R.drawable.register_touxiang);               
				 }

				 String nousertext="";
				 if(VelviZoUtil.isMobileNO(phoneNumber)){
					 numberlist.add(contactName+","+phoneNumber+","+nousertext);                                 
					 sb.append(phoneNumber+",");
					 SortModel ms = new SortModel();
					 ms.setPhoneBookId(phoneNumber);
					 ms.setName(contactName);
					 ms.setInbook(-1);
					 numberlist_k.add(ms);
				 }    
				 

			 }          
			
				 Calendar d = Calendar.getInstance();
				 int currentMonth = d.get(Calendar.MONTH);
				 String month = SharedPreferencesUtil.readMonth(context);
					//按月记录，每月首次读取时标记需要发送通讯录列表
				 if(StringUtils.isEmpty(month)){
					 SharedPreferencesUtil.writeMonth(currentMonth+"", context);
					 SharedPreferencesUtil.writeMonth2("11", context);
					}else if(!month.equals(currentMonth+"")){
						SharedPreferencesUtil.writeMonth(currentMonth+"", context);
						SharedPreferencesUtil.writeMonth2("11", context);
				 }else{
					 SharedPreferencesUtil.writeMonth2("", context);
				 }
				//获取存储状态
				 String month2 = SharedPreferencesUtil.readMonth2(context);
				 //每月首次读取到手机通讯录后发送通讯录列表
				 if(numberlist != null && numberlist.size() > 0 && !StringUtils.isEmpty(month2)){ 
					 EventBus.getDefault().postSticky(new NumberListBean(233,numberlist));
				 }else{
					 EventBus.getDefault().removeAllStickyEvents();
				 }
				 //去掉拼接通讯录最后一个逗号
				String sbs =  sb.toString();
				if(sbs != null && sbs.length() > 0){
					sbs = sbs.substring(0, sbs.length() - 1);
				}
				 twx.setPhone(sbs);
				 twx.setList(numberlist_k);
			phoneCursor.close(); 
		    
		 }   
		 return twx;           
	} 
}
