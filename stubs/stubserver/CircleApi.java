package stubserver;

import static stubserver.Store.is;
import static stubserver.Store.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 替身服务器（代替应用的后台服务器）：粮友圈的接口。表 circle_posts（信息）、circle_comments（评论）、circle_praises（点赞）；
// 评论与点赞的 read_info 为 "0" 时是信息发布人的未读消息。各接口收的参数：
//   FoodCircle/selectFoodCircle   pageNo（从 1 起）, pageSize, 以及可选的筛选：foodCircle_Id（一条）, cust_id（某人的）,
//                                 screen（关键字）, province, city（名称）, information_type（"0" 销售，"1" 采购）, varieties（品种ID）
//                                 -> {list:[信息], pageNo, pageSize}，新的在前
//   FoodCircle/insertFoodCircle   cust_id, information_body, information_type, varieties, province, city,
//                                 information_img1（图片地址，逗号分隔）-> 信息
//   FoodCircle/deleteFoodCircle   foodCircle_Id -> null
//   FoodCircle/insertPraise       foodCircleId, custId -> null；deletePraise foodCircleId, custId, praiseId -> null
//   FoodCircle/insertCommented    foodCircle_id, cust_id, reply_id（回复的用户ID，"" 或 "0" 为直接评论）, content -> null
//   FoodCircle/deleteCommented    comment_id -> null
//   FoodCircle/selectUnreadCount  user_id -> {count}
//   FoodCircle/selectUnreadCommentedAndPraise（及只要点赞的 selectUnreadPraise、只要评论的 selectUnreadCommented）
//                                 user_id -> [消息]，取过的标为已读
//   upload/uploadApp              multipart 的一个图片文件 -> 图片地址
// 信息的ID参数三种写法（foodCircle_Id, foodCircle_id, foodCircleId）各接口都收。
final class CircleApi {

	static void register(Router r) {
		r.on("FoodCircle/selectFoodCircle", q -> {
			String type = q.p("information_type");
			List<JsonObject> all = new ArrayList<>();
			for (JsonObject p : Store.table("circle_posts")) {
				if (is(fid(q), p, "foodCircle_Id") && is(q.p("cust_id"), p, "cust_id")
						&& is(q.p("province"), p, "province") && is(q.p("city"), p, "city")
						&& is(type, p, "information_type") && is(q.p("varieties"), p, "varieties")
						&& keyword(q.p("screen"), p)) {
					all.add(p);
				}
			}
			all.sort((a, b) -> b.get("foodCircle_Id").getAsInt() - a.get("foodCircle_Id").getAsInt());
			int pageNo = q.i("pageNo", 1);
			int pageSize = q.i("pageSize", 12);
			JsonArray list = new JsonArray();
			for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
				list.add(view(all.get(i)));
			}
			JsonObject page = new JsonObject();
			page.add("list", list);
			page.addProperty("pageNo", pageNo);
			page.addProperty("pageSize", pageSize);
			return page;
		});
		r.on("FoodCircle/insertFoodCircle", q -> {
			AccountApi.user(q.p("cust_id"));
			if (q.p("information_body") == null || q.p("information_body").trim().isEmpty()) {
				throw new Fail(1, "请输入内容");
			}
			JsonObject p = new JsonObject();
			p.addProperty("cust_id", q.p("cust_id"));
			p.addProperty("information_type", q.i("information_type", 0));
			for (String f : new String[]{"varieties", "information_body", "province", "city", "information_img1"}) {
				p.addProperty(f, q.p(f) == null ? "" : q.p(f));
			}
			p.addProperty("beginTime", now());
			return view(Store.insert("circle_posts", "foodCircle_Id", p));
		});
		r.on("FoodCircle/deleteFoodCircle", q -> {
			JsonObject p = post(fid(q));
			Store.table("circle_posts").remove(p);
			String id = p.get("foodCircle_Id").getAsString();
			Store.table("circle_comments").removeIf(c -> c.get("foodCircle_id").getAsString().equals(id));
			Store.table("circle_praises").removeIf(z -> z.get("foodCircle_id").getAsString().equals(id));
			return null;
		});
		r.on("FoodCircle/insertPraise", q -> {
			JsonObject p = post(fid(q));
			AccountApi.user(q.p("custId"));
			if (praise(p, q.p("custId")) != null) {
				throw new Fail(1, "已经赞过了");
			}
			JsonObject z = new JsonObject();
			z.addProperty("foodCircle_id", p.get("foodCircle_Id").getAsInt());
			z.addProperty("userid", q.p("custId"));
			z.addProperty("read_info", "0");
			z.addProperty("oper_time", now());
			Store.insert("circle_praises", "praiseId", z);
			return null;
		});
		r.on("FoodCircle/deletePraise", q -> {
			JsonObject z = Store.find("circle_praises", "praiseId", q.p("praiseId"));
			if (z == null) {
				z = praise(post(fid(q)), q.p("custId"));
			}
			if (z == null) {
				throw new Fail(1, "还没有赞过");
			}
			Store.table("circle_praises").remove(z);
			return null;
		});
		r.on("FoodCircle/insertCommented", q -> {
			JsonObject p = post(fid(q));
			AccountApi.user(q.p("cust_id"));
			if (q.p("content") == null || q.p("content").trim().isEmpty()) {
				throw new Fail(1, "评论内容不能为空");
			}
			String reply = q.p("reply_id") == null || "0".equals(q.p("reply_id")) ? "" : q.p("reply_id");
			if (!reply.isEmpty()) {
				AccountApi.user(reply);
			}
			JsonObject c = new JsonObject();
			c.addProperty("foodCircle_id", p.get("foodCircle_Id").getAsInt());
			c.addProperty("c_cust_id", q.p("cust_id"));
			c.addProperty("reply_id", reply);
			c.addProperty("content", q.p("content"));
			c.addProperty("read_info", "0");
			c.addProperty("oper_time", now());
			Store.insert("circle_comments", "comment_id", c);
			return null;
		});
		r.on("FoodCircle/deleteCommented", q -> {
			JsonObject c = Store.find("circle_comments", "comment_id", q.p("comment_id"));
			if (c == null) {
				throw new Fail(1, "评论不存在");
			}
			Store.table("circle_comments").remove(c);
			return null;
		});
		r.on("FoodCircle/selectUnreadCount", q -> {
			JsonObject count = new JsonObject();
			count.addProperty("count", unread(q.p("user_id"), true, true, false).size());
			return count;
		});
		r.on("FoodCircle/selectUnreadCommentedAndPraise", q -> unread(q.p("user_id"), true, true, true));
		r.on("FoodCircle/selectUnreadCommented", q -> unread(q.p("user_id"), true, false, true));
		r.on("FoodCircle/selectUnreadPraise", q -> unread(q.p("user_id"), false, true, true));
		r.on("upload/uploadApp", q -> {
			Iterator<String> names = q.files.keySet().iterator();
			if (!names.hasNext()) {
				throw new Fail(1, "没有图片");
			}
			String name = names.next();
			return Store.saveImage(q.fileNames.get(name), q.files.get(name));
		});
	}

	/** 信息的ID（三种写法） */
	static String fid(Req q) {
		for (String k : new String[]{"foodCircle_Id", "foodCircle_id", "foodCircleId"}) {
			if (q.p(k) != null && !q.p(k).isEmpty()) {
				return q.p(k);
			}
		}
		return null;
	}

	static JsonObject post(String id) throws Fail {
		JsonObject p = Store.find("circle_posts", "foodCircle_Id", id);
		if (p == null) {
			throw new Fail(1, "信息不存在");
		}
		return p;
	}

	static boolean keyword(String key, JsonObject p) {
		if (key == null || key.trim().isEmpty()) {
			return true;
		}
		JsonObject u = Store.find("users", "user_id", p.get("cust_id").getAsString());
		String text = p.get("information_body").getAsString() + " "
				+ (u == null ? "" : u.get("contact_name").getAsString() + " " + u.get("cust_name").getAsString());
		return text.contains(key.trim());
	}

	static JsonObject praise(JsonObject p, String userId) {
		for (JsonObject z : Store.table("circle_praises")) {
			if (z.get("foodCircle_id").getAsString().equals(p.get("foodCircle_Id").getAsString())
					&& z.get("userid").getAsString().equals(userId)) {
				return z;
			}
		}
		return null;
	}

	static String name(String userId) {
		JsonObject u = Store.find("users", "user_id", userId);
		return u == null ? "" : u.get("contact_name").getAsString();
	}

	/** 回给应用的信息：带发布人的资料、评论与点赞 */
	static JsonObject view(JsonObject p) {
		JsonObject v = p.deepCopy();
		JsonObject u = Store.find("users", "user_id", p.get("cust_id").getAsString());
		v.addProperty("CONTACT_NAME", u == null ? "" : u.get("contact_name").getAsString());
		v.addProperty("CUST_NAME", u == null ? "" : u.get("cust_name").getAsString());
		v.addProperty("company_position", u == null ? "" : u.get("company_position").getAsString());
		v.addProperty("person_img", u == null ? "" : u.get("person_img").getAsString());
		String id = p.get("foodCircle_Id").getAsString();
		JsonArray comments = new JsonArray();
		for (JsonObject c : Store.table("circle_comments")) {
			if (c.get("foodCircle_id").getAsString().equals(id)) {
				JsonObject cv = new JsonObject();
				cv.addProperty("comment_id", c.get("comment_id").getAsString());
				cv.addProperty("c_cust_id", c.get("c_cust_id").getAsString());
				cv.addProperty("c_cust_name", name(c.get("c_cust_id").getAsString()));
				cv.addProperty("r_cust_name", c.get("reply_id").getAsString().isEmpty() ? ""
						: name(c.get("reply_id").getAsString()));
				cv.addProperty("content", c.get("content").getAsString());
				comments.add(cv);
			}
		}
		JsonArray praises = new JsonArray();
		for (JsonObject z : Store.table("circle_praises")) {
			if (z.get("foodCircle_id").getAsString().equals(id)) {
				JsonObject zv = new JsonObject();
				zv.addProperty("userid", z.get("userid").getAsInt());
				zv.addProperty("username", name(z.get("userid").getAsString()));
				zv.addProperty("praiseId", z.get("praiseId").getAsInt());
				praises.add(zv);
			}
		}
		v.add("commentedArray", comments);
		v.add("thumbupnameArray", praises);
		return v;
	}

	/** 别人对 userId 的信息的未读评论、点赞，新的在前；read 为 true 时标为已读 */
	static List<JsonObject> unread(String userId, boolean comments, boolean praises, boolean read) {
		List<JsonObject> rows = new ArrayList<>();
		if (comments) {
			rows.addAll(Store.table("circle_comments"));
		}
		if (praises) {
			rows.addAll(Store.table("circle_praises"));
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : rows) {
			boolean comment = o.has("comment_id");
			String from = o.get(comment ? "c_cust_id" : "userid").getAsString();
			JsonObject p = Store.find("circle_posts", "foodCircle_Id", o.get("foodCircle_id").getAsString());
			if (p == null || !"0".equals(o.get("read_info").getAsString()) || from.equals(userId)
					|| !p.get("cust_id").getAsString().equals(userId)) {
				continue;
			}
			if (read) {
				o.addProperty("read_info", "1");
			}
			JsonObject u = Store.find("users", "user_id", from);
			JsonObject m = new JsonObject();
			m.addProperty("contact_name", u == null ? "" : u.get("contact_name").getAsString());
			m.addProperty("person_img", u == null ? "" : u.get("person_img").getAsString());
			m.addProperty("oper_time", o.get("oper_time").getAsString());
			m.addProperty("information_img", p.get("information_img1").getAsString().split(",")[0]);
			m.addProperty("content", comment ? o.get("content").getAsString() : "");
			m.addProperty("type", comment ? "1" : "2");
			m.addProperty("foodcircle_id", p.get("foodCircle_Id").getAsString());
			m.addProperty("cust_id", userId);
			list.add(m);
		}
		list.sort((a, b) -> b.get("oper_time").getAsString().compareTo(a.get("oper_time").getAsString()));
		return list;
	}
}
