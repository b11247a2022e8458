package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 替身服务器（代替应用的后台服务器）：资讯的接口。资讯在表 news（news_id, news_title, news_img, static_html,
// news_time, tradename_id, tradename_name, class_id, click, back_reason, content），关注在表 news_follow（user_id, news_id）：
//   newsInfo/getNewsInfo          news_id, user_id -> {oper_time,title,tradename_name,tradename_id,class_id,click,isFollow,back_reason}
//   newsInfo/insertNewsClick      news_id -> null，浏览量加 1
//   newsInfo/toFollowNews         news_id, user_id -> null
//   newsInfo/deleteFollowCompany  news_id, user_id -> null，取消关注
//   newsInfo/getRandomNews        pageSize, news_id, tradename_id -> {itemList}：同品种的其它资讯，随机
//   newsInfo/selectFollowNewsList user_id, pageIndex（从 1 起）, pageSize -> {itemList}：关注的资讯，后关注的在前
// 文章页 http://<任意主机>/business/news.html?news_id=… 由 page() 给出（StubServer 里转到这里）
final class NewsApi {
	static final String[] ITEM = {"news_id", "news_title", "news_img", "static_html", "news_time"};

	static void register(Router r) {
		r.on("newsInfo/getNewsInfo", q -> {
			JsonObject n = news(q.p("news_id"));
			JsonObject c = new JsonObject();
			c.addProperty("oper_time", n.get("news_time").getAsString());
			c.addProperty("title", n.get("news_title").getAsString());
			for (String f : new String[]{"tradename_name", "tradename_id", "class_id", "click", "back_reason"}) {
				c.add(f, n.get(f));
			}
			c.addProperty("isFollow", follow(q.p("user_id"), q.p("news_id")) == null ? "0" : "1");
			return c;
		});
		r.on("newsInfo/insertNewsClick", q -> {
			JsonObject n = news(q.p("news_id"));
			n.addProperty("click", n.get("click").getAsInt() + 1);
			return null;
		});
		r.on("newsInfo/toFollowNews", q -> {
			news(q.p("news_id"));
			if (follow(q.p("user_id"), q.p("news_id")) == null) {
				JsonObject f = new JsonObject();
				f.addProperty("user_id", q.p("user_id"));
				f.addProperty("news_id", q.p("news_id"));
				Store.table("news_follow").add(f);
			}
			return null;
		});
		r.on("newsInfo/deleteFollowCompany", q -> {
			Store.table("news_follow").remove(follow(q.p("user_id"), q.p("news_id")));
			return null;
		});
		r.on("newsInfo/getRandomNews", q -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject n : Store.table("news")) {
				if (!n.get("news_id").getAsString().equals(q.p("news_id"))
						&& (q.p("tradename_id") == null || q.p("tradename_id").isEmpty()
						|| n.get("tradename_id").getAsString().equals(q.p("tradename_id")))) {
					list.add(item(n));
				}
			}
			Collections.shuffle(list);
			return itemList(list.subList(0, Math.min(q.i("pageSize", 4), list.size())));
		});
		r.on("newsInfo/selectFollowNewsList", q -> {
			List<JsonObject> list = new ArrayList<>();
			List<JsonObject> follows = Store.table("news_follow");
			for (int i = follows.size() - 1; i >= 0; i--) {
				JsonObject f = follows.get(i);
				JsonObject n = Store.find("news", "news_id", f.get("news_id").getAsString());
				if (f.get("user_id").getAsString().equals(q.p("user_id")) && n != null) {
					list.add(item(n));
				}
			}
			int size = q.i("pageSize", 12);
			int from = Math.min((q.i("pageIndex", 1) - 1) * size, list.size());
			return itemList(list.subList(from, Math.min(from + size, list.size())));
		});
	}

	static JsonObject news(String id) throws Fail {
		JsonObject n = Store.find("news", "news_id", id);
		if (n == null) {
			throw new Fail(1, "资讯不存在");
		}
		return n;
	}

	static JsonObject follow(String userId, String newsId) {
		for (JsonObject f : Store.table("news_follow")) {
			if (f.get("user_id").getAsString().equals(userId) && f.get("news_id").getAsString().equals(newsId)) {
				return f;
			}
		}
		return null;
	}

	/** 列表里的一条资讯 */
	static JsonObject item(JsonObject n) {
		JsonObject o = new JsonObject();
		for (String f : ITEM) {
			o.add(f, n.get(f));
		}
		return o;
	}

	static JsonObject itemList(List<JsonObject> list) {
		JsonObject o = new JsonObject();
		o.add("itemList", StubServer.gson.toJsonTree(new ArrayList<>(list)));
		return o;
	}

	/** 文章页：标题、时间、正文 */
	static String page(String id) {
		synchronized (Store.class) {
			JsonObject n = Store.find("news", "news_id", id);
			if (n == null) {
				return "<html><body>资讯不存在</body></html>";
			}
			return "<html><head><meta charset=\"utf-8\"><title>" + n.get("news_title").getAsString() + "</title></head><body>"
					+ "<h3>" + n.get("news_title").getAsString() + "</h3><p>" + n.get("news_time").getAsString() + "</p>"
					+ "<p>" + n.get("content").getAsString() + "</p></body></html>";
		}
	}
}
