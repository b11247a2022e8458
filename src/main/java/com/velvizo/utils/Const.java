package com.velvizo.utils;

public interface Const {
	
	public static final String URL="https://app.grainlink.example/website-mg/"; 
	
	public static final String IPWAIWANG="http://203.0.113.10:8080/";
	
	/**登录*/
	public static final String URL_LOGIN = URL + "userinfo/loginByTelPhone.do";
	/** 上传图片*/
	public static final String URL_UPLOAD_IMG="http://web.grainlink.example/web/upload/uploadApp.do";
	/**图片地址前缀*/
	public static final String URL_IMG="http://web.grainlink.example/web/";
	/**注册*/
	public static final String URL_REGISTER=URL + "userinfo/registerNew.do";
	/**注册请求验证码*/
	public static final String URL_REGISTER_CODE=URL+"userinfo/getPhoneCodeRegister.do";
	/**修改手机号码判断修改手机是否存在*/
	public static final String URL_MY_MPCC=URL + "userinfo/checkUpdatePhone.do";
	/**修改手机号码*/
	public static final String URL_MY_MODIFY_PHONE = URL + "userinfo/updatePhone.do";
	/**修改密码*/
	public static final String URL_MY_MODIFY_PASSWD = URL + "userinfo/updatePsw.do";
	/**忘记密码请求验证码*/
	public static final String URL_FORGET_CODE = URL + "userinfo/getPhoneCodeFindPsw.do";
	/**忘记密码核对验证码*/
	public static final String URL_CHECK_CODE = URL + "userinfo/checkFindPsw.do";
	/**忘记密码修改密码*/
	public static final String URL_FIND_PWD = URL + "userinfo/findPsw.do";
	/**地址列表*/
	public static final String URL_ADDERSS=URL + "common/selectRegionByName.do";
	/**
	 * 个人信息
	 */
	public static final String URL_MY_PERSON_INFO=URL + "userinfo/showPersonAll.do";
	/**获取市*/
	public static final String URL_GET_CITY=URL+"common/saarchAreaByIdApp.do";
	
	/**获取省列表*/
	public static final String URL_GET_PROVINCE=URL+"common/searchOneAreaApp.do";
	
	/**获取国家列表*/
	public static final String URL_GET_COUNTRY=URL+"common/searchAreaByIdLength15APP.do";
	
	/**
	 * 获取公司信息
	 */
	public static final String URL_MY_ZHUANGXIU_INFO=URL + "userinfo/companyInfoApp.do";
	/**个人信息提交*/
	public static final String URL_ADD_USERINFO=URL + "userinfo/personAll.do";
	/**个人信息扩展提交*/
	public static final String URL_POST_USEREXPANDINFO=URL+"userinfo/personAllEx.do";
	/**公司信息提交*/
	public static final String URL_MY_COMPANY_INFO = URL+"userinfo/updateCompanyInfoApp.do";
	/**公司简介修改*/
	public static final String URL_MY_ZHUANGXIU_JIESHAO=URL+"userinfo/updateCompanyIntroduce.do";
	/**经营范围修改*/
	public static final String URL_MY_ZHUANGXIU_FANWEI=URL+"userinfo/updateMarketingScope.do";
	/**商品信息修改*/
	public static final String URL_ALTER_MESSAGE=URL+"shopinfo/updateproductinfo.do";
	/**查看个人信息修改*/
	public static final String URL_MY_MESSAGEINFO=URL+"userinfo/showDetailByIds.do";
	/**商品列表接口**/
	public static final String URL_PRODYCILIST="http://app.grainlink.example/website-mg/shopinfo/searchproduct.do";
	/**提交商品**/
	public static final String URL_QINGQIU="http://app.grainlink.example/website-mg/shopinfo/publishproduct.do";
	/**加密电话接口*/
	public static final String URL_JIAMI="http://app.grainlink.example/website-mg/shopinfo/getphone.do";
	/**交易品名id品种id参数*/
	public static final String URL_PINMINGID="http://app.grainlink.example/website-mg/shopinfo/getalltradename.do";
	/**交易品名id品种id参数*/
	public static final String URL_PINZHONG="http://app.grainlink.example/website-mg/shopinfo/getalltradename.do";
	/**商品详情**/
	public static final String URL_PRODYCIDETAIL="http://app.grainlink.example/website-mg/shopinfo/showproductdetail.do";
	/**收藏接口*/
	public static final String URL_START_SHOUCHANG="http://app.grainlink.example/website-mg/shopinfo/keepproduct.do";
	/*重新上架*/
	public static final String URL_CHONGXINSHANGJIA="http://app.grainlink.example/website-mg/shopinfo/invalidbuyinfo.do";
	/*购买商品详情*/
	public static final  String URL_BUYLIANG_GET_INFO="http://app.grainlink.example/website-mg/shopinfo/showproductdetail.do";
	/*商品详情*/
	public static final String URL_XIANGQING=URL+"shopinfo/showproductdetail.do";
	/*获取交易品名*/
	public static final  String URL_GET_TRADE_INFO="http://app.grainlink.example/website-mg/shopinfo/getalltradename.do";
	/**我的收藏*/
	public static final String URL_SHOUCHANG="http://app.grainlink.example/website-mg/shopinfo/showkeeplist.do";
	/**重新上架**/
	public static final String URL_ANEW_PUTAWAY=URL+"shopinfo/validproduct.do" ;
	/**重新上架**/
	public static final String URL_DOWNPRODYCID=URL+"shopinfo/validproduct.do" ;
	/**收藏列表***/
	public static final String URL_SHOUCHANGLIST=URL+"shopinfo/showkeeplist.do" ;
	/**删除商品*/
	public static final String URL_DELETE="http://app.grainlink.example/website-mg/shopinfo/delproduct.do";
	/**
	 获取用户信息
	 */
	public static final String URL_MY_USERINFO = URL + "userinfo/showPersonAll.do";
	/**获取品种*/
	public static final String URL_GET_VARIETIESINFO=URL+"varieties/selectByUserId.do";
	/**添加品种*/
	public static final String URL_ADD_VARIETIESINFO=URL+"grainType/addByUserId.do";

	
	/**注册时的结构客户配置*/
	public static final String URL_SAVAVARIETIES=URL+"varieties/insert1.do";
	
	/**返回信息：服务器没值时展示的“暂无”*/
	public static final String ZAN_WU="暂无";
	/**验证手机号是否已是注册用户*/
	public static final String IS_REGISTERED_USER=URL+"userinfo/toManualRegisterMessage.do";
	/**接口名称：个人/ 行业信息：我的服务接口*/
	public static final String URL_ADD_INDUSTRY=URL+"industry/addByUserId.do";
	/**接口名称：个人/ 行业信息：查看接口*/
	public static final String URL_GET_INDUSTRYINFO=URL+"industry/selectAllByUserId.do";
	
	
	/**===========发布量友圈及其相关内容========================*/
	/**量友圈文章列表*/
	public static final String URL_LIANGYOUQUAN=URL+"FoodCircle/selectFoodCircle";
	/**删除自己的发布*/
	public static final String URL_DELETEXINXI=URL+"FoodCircle/deleteFoodCircle.do";
	/**点赞*/
	public static final String URL_DIANZAN=URL+"FoodCircle/insertPraise.do";
	/**取消点赞*/
	public static final String URL_DELETE_DIANZAN=URL+"FoodCircle/deletePraise.do";
	/**评论*/
	public static final String URL_PINGLUN=URL+"FoodCircle/insertCommented.do";
	/**删除自己的评论*/
	public static final String URL_DELETEPINGLUN=URL+"FoodCircle/deleteCommented.do";
	/**通过Id查看当条发布内容未读点赞和评论*/
	public static final String URL_WEIDUXINXI=URL+"FoodCircle/selectUnreadCount.do";
	/**未读点赞信息*/
	public static final String URL_WEIDUDIANZAN=URL+"FoodCircle/selectUnreadPraise.do";
	/**未读评论信息*/
	public static final String URL_WEIDUPINGLUN=URL+"FoodCircle/selectUnreadCommented.do";
	/**查看当条发布的未读点赞和评论*/
	public static final String URL_WEIDUXIAOXI=URL+"FoodCircle/selectUnreadCommentedAndPraise.do";
	/* * 发布量友圈 */
	public static final String URL_FABULIANGYOUQUAN=URL+"FoodCircle/insertFoodCircle";
	
	/**======================我的消息===========================*/
	/*根据用户ID 获取未读消息条数*/
	public static final String URL_WEIDUNUMBER=URL+"userMsg/selectUnreadMsgNumByUserID.do";
	/*根据用户ID分页查询消息*/
	public static final String URL_XIAOXI=URL+"userMsg/selectMsgByUserID.do";
	/*将消息标为已读*/
	public static final String URL_ALTERXIAOXI=URL+"userMsg/updateMsgReadState.do";
	public static final String URL_MY_TONGSHI=URL + "userinfo/showTsApp.do";
	public static final String URL_TONGSHI_UPDATE=URL + "userinfo/updateTsrenzApp.do";
	public static final String URL_TONGSHI_LIST=URL + "userinfo/showTsrenzApp.do";
	/*查询品种*/
	public static final String URL_SELECTALL=URL+"grainType/selectAllByUserId.do";
	public static final String URL_HOME_GET_PINZHONG=URL+"grainType/selectByUserIdAndType.do";
	public static final String URL_HOME_SEARCH_BY_KEYWORDS=URL+"search/searchLiang.do";
	public static final String URL_HOME_GET_SHOUYE=URL+"userinfo/searchLiang.do";
	public static final String URL_HOME_GET_USERINFO= URL+"userinfo/otherUserInfoDetail.do";
	public static final String URL_HOME_ADD_GUANZHU= URL+"follow/toFollow.do";
	public static final String URL_HOME_DELETE_GUANZHU= URL+"follow/deleteFollow.do";
	public static final String GUANZHU= URL+"follow/selectFollow.do?";
	public static final String BEIGUANZHU= URL+"follow/selectBeFollow.do";
	public static final String URL_HOME_ADD_TONGXUNLU= URL+"phoneBook/insert.do";
	public static final String URL_HOME_ZIXUN= URL+"newsInfo/getNewsList.do";
	public static final String URL_GET_ZIXUN_INFO= URL+"newsInfo/getNewsList.do";
	public static final String URL_HOME_ZIXUNNR= URL+"newsInfo/getNewsInfo.do";
	public static final String URL_HOME_LUNBO= URL+"/image/selectImage.do";
	public static final String URL_LUNBO= URL+"image/selectImage.do";
	/*验证通告数量*/
	public static final String URL_NOTICE_COUNT= URL+"common/showCountAppNotice.do";
	/*验证通告列表*/
	public static final String URL_NOTICE_LIST= URL+"common/showAppNotice.do";

	/**实名认证接口*/
	/*查看个人认证 */
	public static final String URL_GETAUTH_CARD=URL+"userinfo/showCardInfo.do";
	/*查看企业认证 */
	public static final String URL_GETAUTH_COMP=URL+"userinfo/showCompInfo.do";
	/*个人企业认证是否已认证   */
	public static final String URL_SHOWAUTHSTATU=URL+"userinfo/showRzStatus.do";
	/*保存企业认证 */
	public static final String URL_SAVA_AUTH_COMP=URL+"userinfo/updateCompInfoApp.do";
	/*保存个人认证 */
	public static final String URL_SAVA_AUTH_CARD=URL+"userinfo/cardRz.do";
	

	/*申请体验  */
	public static final String URL_SHENGQINGHY=URL+"Subscription/insertTrialVIP";
	/*客户入驻  */
	public static final String URL_ADD_USERCUST=URL+"CompanyNew/insertCompanyNew";
	
	

	/*============综合服务接口：区分地区语句不参与==============*/
	public static final String JINZHOUGANG=URL+"CompanyNew/selectCompanyNewX1"; 
	public static final String URL_JINGZHOUBAYU=URL+"CompanyNew/selectCompanyNewX1"; 
	public static final String JZBYUQ=URL+"CompanyNew/selectCompanyNew"; 
	public static final String URL_HAINAMSHICHANG=URL+"CompanyNew/selectCompanyNew1"; 
	public static final String URL_HAINANLIANGYOU=URL+"/grainmarket/selectGrainMarket.do"; 
	public static final String URL_HAINANSHICHANG2=URL+"/CompanyNew/selectCompanyNewX2"; 
	public static final String HUABEI_ERJIYE=URL+"CompanyNew/selectCompanyNewX3.do"; 
	/**我的客户**/
	public static final String USERCUST_JB=URL+"CompanyNew/selectByOperId"; 
	/**我的客户修改**/
	public static final String USERCUST_UPDATE=URL+"CompanyNew/updateByPrimaryKey"; 
	
	public static final String URL_SHICHANGXIANGQING=URL+"/CompanyNew/selectCompanyNewZhuye"; 
	public static final String JYZFB=IPWAIWANG+"mg/orderinfo/payjiayou.do"; 
	/**微信支付下单*/
	public static final String WEIXINZHIFU=URL+"payOrder/generateOrderInfowx.do"; 
	/**支付宝支付下单*/
	public static final String ZHIFUBAOJIEKOU=URL+"payOrder/generateOrderInfozfb.do"; 
	/**支付结果后台通知*/
	public static final String HOUTAIFUWU=URL+"payOrder/payNotify.do"; 
	public static final String HUABEISHICHANG=URL+"CompanyNew/selectCompanyNew2.do"; 
	/**关注企业**/
	public static final String URL_GUANZHUQIYE=URL+"/follow/toFollowCompany.do";
	/**关注内容信息-资讯**/
	public static final String URL_GUANZHUZX_LIST=URL+"newsInfo/selectFollowNewsList.do?";
	
	/**关注列表*/
	public static final String URL_GUANZHILIST=URL+"follow/selectFollowCompanyList.do";
	/**取消关注企业*/
	public static final String URL_DELETE_GZ=URL+"follow/deleteFollowCompany.do";
	
	/***
	会员客户列表
	 */
	public static final String URL_HOME_HUIYUANKEHU=URL+"CompanyNew/selectShowVIP.do"; 
	
	
	/**
	 * 分享注册页
	 */
	public static final String URL_SHARE= URL+"app/app/sharerigister.html"; 
	
	public static final String URL_INSERT_CHANGE=URL+"switchPhone/insert.do"; 
	
	public static final String URL_SKAN_ISCHANGE=URL+"switchPhone/countByUsers.do"; 

	public static final String URL_AGREE_CHANGE=URL+"switchPhone/updateStatus.do"; 
	
	public static final String URL_DELETE_SHOUCHANG=URL+"shopinfo/delkeepinfo.do"; 
	
	public static final String URL_TUISONG=URL+"follow/FollowCompanyPriceEditPush.do"; 
	
	/**交易问题***/
	public static final String URL_QUESTION=URL+"app/app/question.html"; 
	
	/**使用协议**/
	public static final String URL_USER_PROTOCOL = URL+"app/app/useragreement.html"; 
	
	/**邀请朋友***/
	public static final String URL_YAOQING_FRIENG=URL+"inviRegisterRecord/showShare.do?isWeiXin=1&id="; 
	/**社区服务***/
	public static final String URL_CHATRECORD=URL+"chatRecord/chatRecord.do"; 
	public static final String URL_ISCHAT=URL+"chatRecord/ischatOrShow.do"; 
	
	/**定制的企业更改***/
	public static final String URL_DINGYI_COMPANY_INFO=URL+"customContentInfo/upCustomContentInfo.do"; 
	/**定制企业删除**/
	public static final String URL_DELETE_DINGYI_COMPANY=URL+"customContentInfo/deleteCustomContentInfo.do"; 
	/**个人等级积分商城*/
	public static final String URL_JIFEN_SHANGCHENG=URL+"scoreShop/selectAllByUserId.do?user_id="; 
	public static final String HUIYUAN="http://app.grainlink.example/website-mg/Subscription/subflag/"; 
	/**关注资讯**/
	public static final String URL_ZIXUN_GUANZHU=URL+"newsInfo/toFollowNews.do?"; 
	public static final String URL_ZIXUN_DELETEGZ=URL+"newsInfo/deleteFollowCompany.do?"; 
	
	public static final String URL_ZIXUN_TUIJIAN =URL+"newsInfo/getRandomNews.do"; 
	/***资讯点击数量**/
	public static final String URL_ZIXUN_NUMBER=URL+"newsInfo/insertNewsClick.do?"; 
	/***环信登录密码**/
	public static final String HX_LOGIN_PASSWORD="<hx_login_password>"; 
	public static final String URL_AGREE_CHANGE_CARD=URL+"switchCard/updateStatus.do"; 
	public static final String URL_INSERT_CHANGE_CARD=URL+"switchCard/insert.do"; 
	
	/**版本更新*/
	public static final String URL_VERSION_UPDATE=URL+"common/versionUpdate.do";  
	public static final  String cachePath="velvizo/cache";
	/**记录用户登录时间*/
	public static final String URL_HOMETIME=URL+"userinfo/insertUserLoginDate.do";
	
	public static final String URL_REPORT=URL+"/userinfo/report.do";
	/**********最新资讯*************/
	public static final String URL_NEW_ZIXUN=URL+"newsInfo/getMainShowNews.do";  
	
	/**
	 * 会员价格
	 */
	public static final  String URL_HUIYUANPRICE="http://app.grainlink.example/website-mg/goods/selectGoodsByID.do";
	
	public static final  String URL_YM="http://app.grainlink.example/website-mg/";
	/**
	 * 通讯录
	 */
	public static final String URL_TXL_LIST = "http://app.grainlink.example/website-mg/phoneBook/selectByUserId.do";

	public static final String URL_TXL_LIST_DELETE = URL+"phoneBook/deleteById.do";

	public static final String URL_TXL_LIST_IS_REGISTER = URL+"phoneBook/selectByPhones.do";

	/**新增通讯录*/
	public static final String URL_TXL_LIST_ADD ="http://app.grainlink.example/website-mg/phoneBook/insert.do";
	/**搜索通讯录*/
	public static final String URL_TXL_KEYWORD = "http://app.grainlink.example/website-mg/userinfo/searchPeople.do";

	/**期货行情*/
	public static final String URL_QIHUOHANGQING=URL+"priceAction/getQihuo.do";
	
	/**APP获取实时期货行情*/
	public static final String URL_QIHUOHANGQING2=URL+"priceAction/getQihuoMore.do";
	
	/**认证权益页面*/
	public static final String URL_AUTH_BENFIT="http://app.grainlink.example/website-mg/app/app/certificationbenefits.html";
	
	/**分享朋友成功
	 */
	public static final String URL_SHAREYES="http://app.grainlink.example/website-mg/userinfo/insertShare.do";
	/**
	 * 邀请同事
	 */
	public static final String URL_YAOQINGTONGSHI="http://app.grainlink.example/website-mg/userinfo/inviteTs.do";
	public static final String URL_YAOQINGTONGSHI_HY="http://app.grainlink.example/website-mg/userinfo/inviteHy.do";
	/**
	 * 推荐给朋友 首次注册后的推荐
	 */
	public static final String URL_SHARE_FIRST="http://app.grainlink.example/website-mg/inviRegisterRecord/shareFirst.do";
}
