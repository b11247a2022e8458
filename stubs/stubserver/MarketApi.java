package stubserver;

import static stubserver.Store.is;
import static stubserver.Store.now;
import static stubserver.Store.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 替身服务器（代替应用的后台服务器）：买卖（列表、发布）与品种、地区的接口。各接口收的参数（没有与空串一样，都是不筛选）：
//   shopinfo/getalltradename     -> [{tradename_id, tradename}]
//   common/searchOneAreaApp      -> 省 [{area_id, area_name, parent_id, level}]
//   common/saarchAreaByIdApp     areaId（省）-> 它的市；common/searchAreaByIdLength15APP areaId（市）-> 它的县
//   shopinfo/searchproduct       product_type（0 出售，1 采购，其他为全部）, add_user, product_status, trade_id, grade,
//                                delivery_province_id, delivery_city_id, delivery_address（县）, screen（关键字）,
//                                sort_method（1 时间，2 价格，4 等级，5 年份）, sortType（1 升序，其他降序）,
//                                current_page（每页 10 条）-> 商品列表
//   shopinfo/publishproduct      user_id, cust_id，以及商品的字段（SPEC）-> 新商品
// 表 products 的字段与 bean/My_maimaiBean、LinshiBean、BuAndSelBean 的 JSON 名一致；表 tradenames、areas 见 seed.json
final class MarketApi {
	static final int PAGE_SIZE = 10;
	/** 发布时照收的商品字段 */
	static final String[] SPEC = {"product_type", "product_name", "product_number", "product_pricce", "particular_year",
			"delivery_province_id", "delivery_city_id", "delivery_address", "water_content", "bulk_density", "impurity",
			"mildew", "imperfect_grain", "color_smell", "crude_ash", "crude_fiber", "crude_protein", "is_powder",
			"now_state", "urea_enzyme_activity", "urea_enzyme_activity_back", "protein_solubility",
			"protein_solubility_back", "remark"};

	static void register(Router r) {
		r.on("shopinfo/getalltradename", q -> Store.table("tradenames"));
		r.on("common/searchOneAreaApp", q -> children(""));
		r.on("common/saarchAreaByIdApp", q -> children(q.p("areaId")));
		r.on("common/searchAreaByIdLength15APP", q -> children(q.p("areaId")));
		r.on("shopinfo/searchproduct", q -> {
			String type = q.p("product_type");
			String screen = q.p("screen");
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject o : Store.table("products")) {
				if (("0".equals(type) || "1".equals(type)) && !type.equals(s(o, "product_type"))) {
					continue;
				}
				if (!is(q.p("add_user"), o, "add_user") || !is(q.p("product_status"), o, "product_status")
						|| !is(q.p("trade_id"), o, "tradename_id") || !is(q.p("grade"), o, "grade")
						|| !is(q.p("delivery_province_id"), o, "delivery_province_id")
						|| !is(q.p("delivery_city_id"), o, "delivery_city_id")
						|| !is(q.p("delivery_address"), o, "delivery_address")) {
					continue;
				}
				if (screen != null && !screen.isEmpty() && !(s(o, "product_name").contains(screen)
						|| s(o, "tradename").contains(screen) || s(o, "cust_name").contains(screen))) {
					continue;
				}
				list.add(o);
			}
			Comparator<JsonObject> c;
			switch (q.i("sort_method", 1)) {
			case 2:
				c = Comparator.comparingDouble(o -> num(s(o, "product_pricce")));
				break;
			case 4:
				c = Comparator.comparingDouble(o -> num(s(o, "grade")));
				break;
			case 5:
				c = Comparator.comparingDouble(o -> num(s(o, "particular_year")));
				break;
			default:
				c = Comparator.comparing(o -> s(o, "oper_time"));
				break;
			}
			list.sort("1".equals(q.p("sortType")) ? c : c.reversed());
			int page = Math.max(q.i("current_page", 1), 1);
			int from = Math.min((page - 1) * PAGE_SIZE, list.size());
			return new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
		});
		r.on("shopinfo/publishproduct", q -> {
			JsonObject u = AccountApi.user(q.p("user_id"));
			JsonObject trade = Store.find("tradenames", "tradename_id", q.p("tradename_id"));
			if (trade == null) {
				throw new Fail(1, "请选择品种");
			}
			JsonObject o = new JsonObject();
			o.addProperty("add_user", s(u, "user_id"));
			o.addProperty("cust_id", s(u, "cust_id"));
			o.addProperty("cust_name", s(u, "cust_name"));
			o.addProperty("cust_state", s(u, "cust_state"));
			o.addProperty("card_status", s(u, "card_status"));
			o.addProperty("tradename_id", s(trade, "tradename_id"));
			o.addProperty("tradename", s(trade, "tradename"));
			o.addProperty("grade", q.i("grade", -1));
			for (String f : SPEC) {
				o.addProperty(f, q.p(f) == null ? "" : q.p(f));
			}
			String sheng = name(q.p("delivery_province_id"));
			String shi = name(q.p("delivery_city_id"));
			String qu = name(q.p("delivery_address"));
			o.addProperty("shengname", sheng);
			o.addProperty("shiname", shi);
			o.addProperty("quname", qu);
			o.addProperty("province_name", sheng);
			o.addProperty("area_name", shi);
			o.addProperty("county_name", qu);
			o.addProperty("product_status", "1");
			o.addProperty("subject_img_path", "");
			o.addProperty("oper_time", now());
			return Store.insert("products", "product_id", o);
		});
	}

	/** 某地区的下级（parent 为空串时是省） */
	static List<JsonObject> children(String parent) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : Store.table("areas")) {
			if (s(o, "parent_id").equals(parent == null ? "" : parent)) {
				list.add(o);
			}
		}
		return list;
	}

	/** 地区名，没有时为空串 */
	static String name(String areaId) {
		JsonObject a = Store.find("areas", "area_id", areaId);
		return a == null ? "" : s(a, "area_name");
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
