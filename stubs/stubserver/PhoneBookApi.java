package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

// 替身服务器（代替应用的后台服务器）：通讯录的接口。通讯录在表 phone_book（id, user_id, phone, name, two_user_id）：
//   phoneBook/selectByPhones  userId, phones（逗号分隔）-> 其中已注册的用户 [{phoneBookId,twoUserId,name,info,img,inbook:0}]
//   phoneBook/insert          userId，加 twoUserId（一个已注册用户）或 phones 与 names（逗号分隔）-> null，已在通讯录的跳过
//   phoneBook/selectByUserId  userId -> 他的通讯录 [{id,phoneBookId,name,twoUserId}]
final class PhoneBookApi {
	static void register(Router r) {
		r.on("phoneBook/selectByPhones", q -> {
			List<JsonObject> list = new ArrayList<>();
			for (String phone : String.valueOf(q.p("phones")).split(",")) {
				JsonObject u = Store.find("users", "phone", phone.trim());
				if (u != null) {
					JsonObject o = new JsonObject();
					o.addProperty("phoneBookId", phone.trim());
					o.addProperty("twoUserId", u.get("user_id").getAsString());
					o.add("name", u.get("contact_name"));
					o.add("info", u.get("cust_name"));
					o.add("img", u.get("person_img"));
					o.addProperty("inbook", 0);
					list.add(o);
				}
			}
			return list;
		});
		r.on("phoneBook/insert", q -> {
			AccountApi.user(q.p("userId"));
			if (q.p("twoUserId") != null) {
				JsonObject u = AccountApi.user(q.p("twoUserId"));
				add(q.p("userId"), u.get("phone").getAsString(), u.get("contact_name").getAsString());
			} else {
				String[] phones = String.valueOf(q.p("phones")).split(",");
				String[] names = String.valueOf(q.p("names")).split(",");
				for (int i = 0; i < phones.length; i++) {
					add(q.p("userId"), phones[i].trim(), i < names.length ? names[i] : "");
				}
			}
			return null;
		});
		r.on("phoneBook/selectByUserId", q -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject b : Store.table("phone_book")) {
				if (b.get("user_id").getAsString().equals(q.p("userId"))) {
					JsonObject o = new JsonObject();
					o.add("id", b.get("id"));
					o.add("phoneBookId", b.get("phone"));
					o.add("name", b.get("name"));
					o.add("twoUserId", b.get("two_user_id"));
					list.add(o);
				}
			}
			return list;
		});
	}

	static void add(String userId, String phone, String name) {
		for (JsonObject b : Store.table("phone_book")) {
			if (b.get("user_id").getAsString().equals(userId) && b.get("phone").getAsString().equals(phone)) {
				return;
			}
		}
		JsonObject b = new JsonObject();
		b.addProperty("user_id", userId);
		b.addProperty("phone", phone);
		b.addProperty("name", name);
		JsonObject u = Store.find("users", "phone", phone);
		b.addProperty("two_user_id", u == null ? "" : u.get("user_id").getAsString());
		Store.insert("phone_book", b);
	}
}
