package stubserver;

import com.google.gson.JsonObject;

// 替身服务器（代替应用的后台服务器）：买卖信息详情、收藏与修改自己的供应。各接口收的参数：
//   shopinfo/showproductdetail  product_id, user_id -> 信息（products 表的一行），加上 isfollow（"1" 该用户已收藏，
//                               "0" 未收藏）、followNum（收藏人数）；没有详情图时 product_img_list 为 ""，
//                               有时为 [{detail_img_path}]
//   shopinfo/keepproduct        user_id, product_id -> null（收藏，记在 keeps 表：{id,user_id,product_id}）
//   shopinfo/delkeepinfo        user_id, product_id -> null（取消收藏）
//   shopinfo/updateproductinfo  user_id, cust_id, product_id, product_pricce, product_number -> null（只能改自己的）
// 信息表 products 的字段与应用的 LinshiBean/BuAndSelBean 同名：product_id, add_user, product_type（"0" 供应，"1" 求购）,
//   product_status（"1" 在售）, product_name, tradename_id, tradename, grade（数字）, product_number, product_pricce,
//   oper_time, particular_year, product_desc, remark, subject_img_path, product_img_list, 省市区（province_name,
//   area_name, county_name 交货地；shengname, shiname, quname 所在地）与各项指标（water_content 等）
final class DetailApi {
	static void register(Router r) {
		r.on("shopinfo/showproductdetail", q -> {
			JsonObject p = product(q.p("product_id"));
			JsonObject v = p.deepCopy();
			int follow = 0;
			boolean mine = false;
			for (JsonObject k : Store.table("keeps")) {
				if (k.get("product_id").getAsString().equals(q.p("product_id"))) {
					follow++;
					mine |= k.get("user_id").getAsString().equals(q.p("user_id"));
				}
			}
			v.addProperty("followNum", String.valueOf(follow));
			v.addProperty("isfollow", mine ? "1" : "0");
			if (!v.has("product_img_list") || v.getAsJsonArray("product_img_list").size() == 0) {
				v.addProperty("product_img_list", "");
			}
			return v;
		});
		r.on("shopinfo/keepproduct", q -> {
			product(q.p("product_id"));
			if (keep(q) == null) {
				JsonObject k = new JsonObject();
				k.addProperty("user_id", q.p("user_id"));
				k.addProperty("product_id", q.p("product_id"));
				Store.insert("keeps", k);
			}
			return null;
		});
		r.on("shopinfo/delkeepinfo", q -> {
			Store.table("keeps").remove(keep(q));
			return null;
		});
		r.on("shopinfo/updateproductinfo", q -> {
			JsonObject p = product(q.p("product_id"));
			if (!p.get("add_user").getAsString().equals(q.p("user_id"))) {
				throw new Fail(1, "只能修改自己发布的信息");
			}
			p.addProperty("product_pricce", q.p("product_pricce"));
			p.addProperty("product_number", q.p("product_number"));
			return null;
		});
	}

	static JsonObject product(String id) throws Fail {
		JsonObject p = Store.find("products", "product_id", id);
		if (p == null) {
			throw new Fail(1, "该信息不存在");
		}
		return p;
	}

	/** 该用户对该信息的收藏，没有时为 null */
	static JsonObject keep(Req q) {
		for (JsonObject k : Store.table("keeps")) {
			if (k.get("user_id").getAsString().equals(q.p("user_id"))
					&& k.get("product_id").getAsString().equals(q.p("product_id"))) {
				return k;
			}
		}
		return null;
	}
}
