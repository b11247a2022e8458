package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

// 替身服务器（代替应用的后台服务器）：帐号的接口。各接口收的参数（passwd 都是密码的 MD5，小写十六进制）：
//   image/selectImage            img_type（1 首页轮播，2 资讯广告，3 启动页）-> [{img_id,img_type,img_url,img_link}]
//   userinfo/loginByTelPhone     phone, passwd -> 用户
//   userinfo/getPhoneCodeRegister phone（未注册）-> null，验证码打印在日志里
//   userinfo/registerNew         phone, code, passwd -> 新用户（app_state "10"，资料未完善）
//   userinfo/getPhoneCodeFindPsw phone（已注册）-> null，验证码打印在日志里
//   userinfo/checkFindPsw        phone, code -> null
//   userinfo/findPsw             phone, code, passwd -> null
//   userinfo/personAll           user_id，以及要填的资料：contact_name, sex, cust_name（公司名）, company_position,
//                                industry_name, province_name, area_name, county_name, person_img -> 用户（app_state "1"）
//   userinfo/showPersonAll       userId（也收 user_id）-> 用户
// 用户的字段：user_id, cust_id, phone, person_img, contact_name, sex, cust_name, company_position, industry_name,
//   province_name, area_name, county_name, app_state, cust_state, card_status, score, scoreShowBean
final class AccountApi {
	static final String[] INFO = {"contact_name", "sex", "cust_name", "company_position", "industry_name",
			"province_name", "area_name", "county_name", "person_img"};
	/** 发出的短信验证码：手机号 -> 验证码 */
	static final Map<String, String> codes = new HashMap<>();

	static void register(Router r) {
		r.on("image/selectImage", q -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject o : Store.table("images")) {
				if (o.get("img_type").getAsString().equals(q.p("img_type"))) {
					list.add(o);
				}
			}
			return list;
		});
		r.on("userinfo/loginByTelPhone", q -> {
			JsonObject u = Store.find("users", "phone", q.p("phone"));
			if (u == null || !u.get("passwd").getAsString().equals(q.p("passwd"))) {
				throw new Fail(1, "手机号或密码错误");
			}
			return view(u);
		});
		r.on("userinfo/getPhoneCodeRegister", q -> {
			if (Store.find("users", "phone", q.p("phone")) != null) {
				throw new Fail(1, "该手机号已注册");
			}
			sms(q.p("phone"));
			return null;
		});
		r.on("userinfo/registerNew", q -> {
			if (Store.find("users", "phone", q.p("phone")) != null) {
				throw new Fail(1, "该手机号已注册");
			}
			checkCode(q);
			JsonObject u = new JsonObject();
			u.addProperty("phone", q.p("phone"));
			u.addProperty("passwd", q.p("passwd"));
			u.addProperty("cust_id", Store.nextId());
			for (String f : INFO) {
				u.addProperty(f, "");
			}
			u.addProperty("app_state", "10");
			u.addProperty("cust_state", 0);
			u.addProperty("card_status", 0);
			u.addProperty("score", 0);
			JsonObject show = new JsonObject();
			show.addProperty("score", 0);
			u.add("scoreShowBean", show);
			Store.insert("users", "user_id", u);
			codes.remove(q.p("phone"));
			return view(u);
		});
		r.on("userinfo/getPhoneCodeFindPsw", q -> {
			if (Store.find("users", "phone", q.p("phone")) == null) {
				throw new Fail(1, "该手机号未注册");
			}
			sms(q.p("phone"));
			return null;
		});
		r.on("userinfo/checkFindPsw", q -> {
			checkCode(q);
			return null;
		});
		r.on("userinfo/findPsw", q -> {
			checkCode(q);
			JsonObject u = Store.find("users", "phone", q.p("phone"));
			if (u == null) {
				throw new Fail(1, "该手机号未注册");
			}
			u.addProperty("passwd", q.p("passwd"));
			codes.remove(q.p("phone"));
			return null;
		});
		r.on("userinfo/personAll", q -> {
			JsonObject u = user(q.p("user_id"));
			for (String f : INFO) {
				if (q.p(f) != null) {
					u.addProperty(f, q.p(f));
				}
			}
			u.addProperty("app_state", "1");
			return view(u);
		});
		r.on("userinfo/showPersonAll", q -> view(user(q.p("userId") != null ? q.p("userId") : q.p("user_id"))));
	}

	static JsonObject user(String id) throws Fail {
		JsonObject u = Store.find("users", "user_id", id);
		if (u == null) {
			throw new Fail(1, "用户不存在");
		}
		return u;
	}

	/** 回给应用的用户（不带密码） */
	static JsonObject view(JsonObject u) {
		JsonObject v = u.deepCopy();
		v.remove("passwd");
		return v;
	}

	static void sms(String phone) {
		String code = String.valueOf(100000 + new Random().nextInt(900000));
		codes.put(phone, code);
		System.out.println("[stub-server] SMS " + phone + " " + code);
	}

	static void checkCode(Req q) throws Fail {
		if (q.p("code") == null || !q.p("code").equals(codes.get(q.p("phone")))) {
			throw new Fail(1, "验证码错误");
		}
	}
}
