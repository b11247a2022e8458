package stubserver;

import static stubserver.Store.now;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

// 替身服务器（代替应用的后台服务器）：个人与公司资料的接口。表：
//   companies（企业报价，与首页共用；company_id, oper_id 发布人, company_* 字段, grain_type, grade 等规格）
//   company_follows（user_id, company_id）关注企业；follows（user_id, be_user_id）关注用户
//   custs（cust_id, cust_name, short_name, province_name, area_name, county_name, company_logo, company_introduce,
//     marketing_scope）用户的公司主页；custom_contents（id, cust_id, title, customContent）公司的自定义栏目
//   varieties（user_id, varieties_id, varieties_name, areas [{area_id, area_name, sale_type}]）经营品种及区域
// 接口：
//   CompanyNew/selectCompanyNewZhuye  companyId, userId -> [企业详情，带 isFollow]
//   follow/toFollowCompany, follow/deleteFollowCompany  company_id, user_id -> null
//   CompanyNew/updateByPrimaryKey     companyId，及 companyRenzheng / companyPrice（价格变了才以 old_price 记涨跌）/ companyNeed -> null
//   CompanyNew/insertCompanyNew       operId，companyId（有时为修改）, companyName, companyDiqu, grainType, companyNeed,
//                                     companyPrice, companyLianxiren1（联系人,电话,职务）, companyGonggao, companyJieshao, other
//   userinfo/otherUserInfoDetail      twoUserId, userId -> {userInfo, companyInfo, varieties, contentInfos, isInPhoneBook1（已关注）}
//   userinfo/companyInfoApp           userId -> 他的公司（带 contentInfos）
//   userinfo/updateCompanyInfoApp     companyId, short_name, cust_name, province_name, area_name, county_name -> null
//   userinfo/updateCompanyIntroduce   companyId, companyIntroduce；userinfo/updateMarketingScope  companyId, marketingScope
//   customContentInfo/upCustomContentInfo  companyId, title，id（有时为修改）, customContent -> 栏目 id
//   varieties/selectByUserId          user_id -> 经营品种；varieties/insert1  user_id, varieties（JSON 数组）-> null，整体替换
//   follow/toFollow, follow/deleteFollow  be_user_id, user_id -> null；关注时把对方加进自己的通讯录
//   chatRecord/ischatOrShow           user_id, two_user_id -> {isChat, cust_state, card_status}（自己的认证状态）
//   userinfo/cardRz                   user_id, card_name, card_num -> 用户；没有审核人：填全即通过（card_status 2）
//   userinfo/updateCompInfoApp        user_id, comp_name, comp_num -> 用户；填全即通过（cust_state 1）
final class ProfileApi {
	static void register(Router r) {
		r.on("CompanyNew/selectCompanyNewZhuye", q -> {
			List<JsonObject> list = new ArrayList<>();
			JsonObject c = Store.find("companies", "company_id", q.p("companyId"));
			if (c != null) {
				JsonObject v = c.deepCopy();
				v.addProperty("isFollow", companyFollow(q.p("userId"), q.p("companyId")) != null ? 1 : 0);
				list.add(v);
			}
			return list;
		});
		r.on("follow/toFollowCompany", q -> {
			if (companyFollow(q.p("user_id"), q.p("company_id")) == null) {
				JsonObject f = new JsonObject();
				f.addProperty("user_id", q.p("user_id"));
				f.addProperty("company_id", q.p("company_id"));
				Store.insert("company_follows", f);
			}
			return null;
		});
		r.on("follow/deleteFollowCompany", q -> {
			Store.table("company_follows").remove(companyFollow(q.p("user_id"), q.p("company_id")));
			return null;
		});
		r.on("CompanyNew/updateByPrimaryKey", q -> {
			JsonObject c = company(q.p("companyId"));
			if (q.p("companyRenzheng") != null) {
				c.addProperty("company_renzheng", q.p("companyRenzheng"));
			}
			if (q.p("companyNeed") != null) {
				c.addProperty("company_need", q.p("companyNeed"));
			}
			if (q.p("companyPrice") != null) {
				recordChange(c, q.p("companyPrice"));
				c.addProperty("company_price", q.p("companyPrice"));
				c.addProperty("company_time", now());
			}
			return null;
		});
		r.on("CompanyNew/insertCompanyNew", q -> {
			String[] lxr = String.valueOf(q.p("companyLianxiren1")).split(",");
			if (empty(q.p("companyName")) || empty(q.p("grainType")) || lxr.length < 3
					|| empty(lxr[0]) || empty(lxr[1]) || empty(lxr[2])) {
				throw new Fail(1, "请填写公司名称、品种和联系人、电话、职务");
			}
			JsonObject c;
			if (q.p("companyId") != null) {
				c = company(q.p("companyId"));
				recordChange(c, q.p("companyPrice"));
			} else {
				c = new JsonObject();
				c.addProperty("oper_id", q.p("operId"));
				c.addProperty("old_price", "0");
				c.addProperty("company_gang", "");
				c.addProperty("company_qiye", "");
				c.addProperty("company_grainmarket", "");
				c.addProperty("company_flag", "1");
				c.addProperty("company_renzheng", "1");
				for (String f : new String[]{"grade", "water_content", "bulk_density", "mildew", "imperfect_grain", "impurity",
						"company_tou", "company_cover_image", "company_img1"}) {
					c.addProperty(f, "");
				}
				Store.insert("companies", "company_id", c);
			}
			c.addProperty("company_name", q.p("companyName"));
			c.addProperty("company_diqu", str(q.p("companyDiqu")));
			c.addProperty("grain_type", q.p("grainType"));
			c.addProperty("company_pinzhong", q.p("grainType"));
			c.addProperty("company_need", str(q.p("companyNeed")));
			c.addProperty("company_price", str(q.p("companyPrice")));
			c.addProperty("company_lianxiren1", q.p("companyLianxiren1"));
			c.addProperty("company_gonggao", str(q.p("companyGonggao")));
			c.addProperty("company_jieshao", str(q.p("companyJieshao")));
			c.addProperty("other", str(q.p("other")));
			c.addProperty("company_time", now());
			return null;
		});
		r.on("userinfo/otherUserInfoDetail", q -> {
			JsonObject u = AccountApi.user(q.p("twoUserId"));
			JsonObject o = new JsonObject();
			o.add("userInfo", AccountApi.view(u));
			JsonObject cust = cust(s(u, "cust_id"));
			o.add("companyInfo", cust);
			o.add("contentInfos", cust.get("contentInfos"));
			o.add("varieties", varieties(s(u, "user_id")));
			o.addProperty("isInPhoneBook1", follow(q.p("userId"), q.p("twoUserId")) != null ? 1 : 0);
			return o;
		});
		r.on("userinfo/companyInfoApp", q -> cust(s(AccountApi.user(q.p("userId")), "cust_id")));
		r.on("userinfo/updateCompanyInfoApp", q -> {
			JsonObject c = custRow(q.p("companyId"));
			for (String f : new String[]{"short_name", "cust_name", "province_name", "area_name", "county_name"}) {
				if (q.p(f) != null) {
					c.addProperty(f, q.p(f));
				}
			}
			for (JsonObject u : Store.table("users")) {
				if (s(u, "cust_id").equals(q.p("companyId"))) {
					u.addProperty("cust_name", s(c, "cust_name"));
				}
			}
			return null;
		});
		r.on("userinfo/updateCompanyIntroduce", q -> {
			custRow(q.p("companyId")).addProperty("company_introduce", q.p("companyIntroduce"));
			return null;
		});
		r.on("userinfo/updateMarketingScope", q -> {
			custRow(q.p("companyId")).addProperty("marketing_scope", q.p("marketingScope"));
			return null;
		});
		r.on("customContentInfo/upCustomContentInfo", q -> {
			JsonObject c = empty(q.p("id")) ? null : Store.find("custom_contents", "id", q.p("id"));
			if (c == null) {
				custRow(q.p("companyId"));
				c = new JsonObject();
				c.addProperty("cust_id", q.p("companyId"));
				c.addProperty("customContent", "");
				Store.insert("custom_contents", c);
			}
			if (q.p("title") != null) {
				c.addProperty("title", q.p("title"));
			}
			if (q.p("customContent") != null) {
				c.addProperty("customContent", q.p("customContent"));
			}
			c.addProperty("titleIsshow", str(q.p("titleIsshow")));
			return s(c, "id");
		});
		r.on("varieties/selectByUserId", q -> varieties(q.p("user_id")));
		r.on("varieties/insert1", q -> {
			AccountApi.user(q.p("user_id"));
			Store.table("varieties").removeIf(v -> s(v, "user_id").equals(q.p("user_id")));
			for (JsonElement e : JsonParser.parseString(q.p("varieties")).getAsJsonArray()) {
				JsonObject v = e.getAsJsonObject();
				v.addProperty("user_id", q.p("user_id"));
				Store.insert("varieties", v);
			}
			return null;
		});
		r.on("follow/toFollow", q -> {
			if (follow(q.p("user_id"), q.p("be_user_id")) == null) {
				JsonObject be = AccountApi.user(q.p("be_user_id"));
				JsonObject f = new JsonObject();
				f.addProperty("user_id", q.p("user_id"));
				f.addProperty("be_user_id", q.p("be_user_id"));
				Store.insert("follows", f);
				PhoneBookApi.add(q.p("user_id"), s(be, "phone"), s(be, "contact_name"));
			}
			return null;
		});
		r.on("follow/deleteFollow", q -> {
			Store.table("follows").remove(follow(q.p("user_id"), q.p("be_user_id")));
			return null;
		});
		r.on("chatRecord/ischatOrShow", q -> {
			JsonObject u = AccountApi.user(q.p("user_id"));
			JsonObject o = new JsonObject();
			boolean rz = u.get("cust_state").getAsInt() == 1 || u.get("card_status").getAsInt() == 2;
			o.addProperty("isChat", rz ? 1 : 0);
			o.add("cust_state", u.get("cust_state"));
			o.add("card_status", u.get("card_status"));
			return o;
		});
		r.on("userinfo/cardRz", q -> {
			JsonObject u = AccountApi.user(q.p("user_id"));
			if (empty(q.p("card_name")) || empty(q.p("card_num"))) {
				throw new Fail(1, "请填写真实姓名和身份证号");
			}
			u.addProperty("card_name", q.p("card_name"));
			u.addProperty("card_num", q.p("card_num"));
			u.addProperty("card_status", 2);
			return AccountApi.view(u);
		});
		r.on("userinfo/updateCompInfoApp", q -> {
			JsonObject u = AccountApi.user(q.p("user_id"));
			if (empty(q.p("comp_name")) || empty(q.p("comp_num"))) {
				throw new Fail(1, "请填写企业名称和营业执照号");
			}
			u.addProperty("comp_name", q.p("comp_name"));
			u.addProperty("comp_num", q.p("comp_num"));
			u.addProperty("cust_state", 1);
			return AccountApi.view(u);
		});
	}

	static JsonObject company(String id) throws Fail {
		JsonObject c = Store.find("companies", "company_id", id);
		if (c == null) {
			throw new Fail(1, "企业不存在");
		}
		return c;
	}

	static JsonObject companyFollow(String userId, String companyId) {
		for (JsonObject f : Store.table("company_follows")) {
			if (s(f, "user_id").equals(userId) && s(f, "company_id").equals(companyId)) {
				return f;
			}
		}
		return null;
	}

	static JsonObject follow(String userId, String beUserId) {
		for (JsonObject f : Store.table("follows")) {
			if (s(f, "user_id").equals(userId) && s(f, "be_user_id").equals(beUserId)) {
				return f;
			}
		}
		return null;
	}

	/** 公司主页的一行；还没有时按用户注册时填的公司名与地区建一行 */
	static JsonObject custRow(String custId) throws Fail {
		JsonObject c = Store.find("custs", "cust_id", custId);
		if (c == null) {
			JsonObject u = Store.find("users", "cust_id", custId);
			if (u == null) {
				throw new Fail(1, "公司不存在");
			}
			c = new JsonObject();
			c.addProperty("cust_id", custId);
			for (String f : new String[]{"cust_name", "province_name", "area_name", "county_name"}) {
				c.addProperty(f, s(u, f));
			}
			for (String f : new String[]{"short_name", "company_logo", "company_introduce", "marketing_scope"}) {
				c.addProperty(f, "");
			}
			Store.table("custs").add(c);
		}
		return c;
	}

	/** 回给应用的公司：带自定义栏目 */
	static JsonObject cust(String custId) throws Fail {
		JsonObject c = custRow(custId).deepCopy();
		JsonArray contents = new JsonArray();
		for (JsonObject o : Store.table("custom_contents")) {
			if (s(o, "cust_id").equals(custId)) {
				contents.add(o);
			}
		}
		c.add("contentInfos", contents);
		return c;
	}

	static JsonArray varieties(String userId) {
		JsonArray list = new JsonArray();
		for (JsonObject v : Store.table("varieties")) {
			if (s(v, "user_id").equals(userId)) {
				list.add(v);
			}
		}
		return list;
	}

	/** 价格变了才记涨跌：old_price 为新价减旧价，不是数字时为 0 */
	static void recordChange(JsonObject c, String newPrice) {
		String oldPrice = s(c, "company_price");
		if (str(newPrice).equals(oldPrice)) {
			return;
		}
		try {
			c.addProperty("old_price", String.valueOf(Double.parseDouble(newPrice) - Double.parseDouble(oldPrice)));
		} catch (Exception e) {
			c.addProperty("old_price", "0");
		}
	}

	static String str(String v) {
		return v == null ? "" : v;
	}

	static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}
}
