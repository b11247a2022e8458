package stubserver;

import static stubserver.Store.is;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// 替身服务器（代替应用的后台服务器）：首页的接口。企业在表 companies（与企业详情共用；company_gang 港口/地区：
// 1 海南，2 锦州港，3 鲅鱼圈，4 华北；company_qiye 企业类型 1..3；company_grainmarket 所在粮油市场），粮油市场在表
// grain_markets（grain_market_id, grain_market_name），期货在表 futures（futures_name, futures_price,
// transaction_volume, up_down），消息在表 messages（msgId, user_id, msgType 1 求购 2 供应, msgTitle, msgContent,
// addDate, readState "0" 未读 "1" 已读）。参数没有与空串一样，都是不筛选：
//   CompanyNew/selectCompanyNew, selectCompanyNew2, selectCompanyNewX1, selectCompanyNewX3  companyGang -> 企业
//   CompanyNew/selectCompanyNew1     companyQiye, companyGang, companyGrainmarket -> 企业
//   CompanyNew/selectCompanyNewX2    companyQiye, companyGrainmarket -> 海南（gang 1）的企业
//   grainmarket/selectGrainMarket    -> 粮油市场
//   CompanyNew/selectShowVIP         -> 会员客户：已认证的用户 {user_id, contact_name, person_img, company_position,
//                                    industry_name, varieties（经营品种名，表 varieties）}
//   newsInfo/getMainShowNews         -> 最新 5 条资讯 [{news_id, news_title, news_img, static_html, news_time}]
//   newsInfo/getNewsList             class_id（分类，class_id 里的一段）, tradename_id, pageIndex（从 1 起）, pageSize
//                                    -> {itemList}，新的在前
//   priceAction/getQihuo             -> 首页的期货（前 4 行）；priceAction/getQihuoMore -> 全部期货
//   userMsg/selectMsgByUserID        userId, msgType -> 消息，新的在前
//   userMsg/updateMsgReadState       msgId, userId -> null，标为已读
final class HomeApi {
	static void register(Router r) {
		r.on("CompanyNew/selectCompanyNew", q -> companies(q.p("companyGang"), null, null));
		r.on("CompanyNew/selectCompanyNew2", q -> companies(q.p("companyGang"), null, null));
		r.on("CompanyNew/selectCompanyNewX1", q -> companies(q.p("companyGang"), null, null));
		r.on("CompanyNew/selectCompanyNewX3", q -> companies(q.p("companyGang"), null, null));
		r.on("CompanyNew/selectCompanyNew1",
				q -> companies(q.p("companyGang"), q.p("companyQiye"), q.p("companyGrainmarket")));
		r.on("CompanyNew/selectCompanyNewX2", q -> companies("1", q.p("companyQiye"), q.p("companyGrainmarket")));
		r.on("grainmarket/selectGrainMarket", q -> Store.table("grain_markets"));
		r.on("CompanyNew/selectShowVIP", q -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject u : Store.table("users")) {
				if (u.get("cust_state").getAsInt() == 1 || u.get("card_status").getAsInt() == 2) {
					JsonObject o = new JsonObject();
					for (String f : new String[]{"user_id", "contact_name", "person_img", "company_position", "industry_name"}) {
						o.add(f, u.get(f));
					}
					StringBuilder names = new StringBuilder();
					for (JsonObject v : Store.table("varieties")) {
						if (v.get("user_id").getAsString().equals(u.get("user_id").getAsString())) {
							names.append(names.length() > 0 ? "," : "").append(v.get("varieties_name").getAsString());
						}
					}
					o.addProperty("varieties", names.toString());
					list.add(o);
				}
			}
			return list;
		});
		r.on("newsInfo/getMainShowNews", q -> {
			List<JsonObject> list = news(null, null);
			return list.subList(0, Math.min(5, list.size()));
		});
		r.on("newsInfo/getNewsList", q -> {
			List<JsonObject> list = news(q.p("class_id"), q.p("tradename_id"));
			int size = q.i("pageSize", list.size());
			int from = Math.min((q.i("pageIndex", 1) - 1) * size, list.size());
			return NewsApi.itemList(list.subList(from, Math.min(from + size, list.size())));
		});
		r.on("priceAction/getQihuo", q -> {
			List<JsonObject> list = Store.table("futures");
			return new ArrayList<>(list.subList(0, Math.min(4, list.size())));
		});
		r.on("priceAction/getQihuoMore", q -> Store.table("futures"));
		r.on("userMsg/selectMsgByUserID", q -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject m : Store.table("messages")) {
				if (m.get("user_id").getAsString().equals(q.p("userId")) && is(q.p("msgType"), m, "msgType")) {
					list.add(m);
				}
			}
			list.sort(Comparator.comparing((JsonObject m) -> m.get("addDate").getAsString()).reversed());
			return list;
		});
		r.on("userMsg/updateMsgReadState", q -> {
			JsonObject m = Store.find("messages", "msgId", q.p("msgId"));
			if (m == null || !m.get("user_id").getAsString().equals(q.p("userId"))) {
				throw new Fail(1, "消息不存在");
			}
			m.addProperty("readState", "1");
			return null;
		});
	}

	static List<JsonObject> companies(String gang, String qiye, String grainmarket) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : Store.table("companies")) {
			if (is(gang, c, "company_gang") && is(qiye, c, "company_qiye") && is(grainmarket, c, "company_grainmarket")) {
				list.add(c);
			}
		}
		return list;
	}

	/** 资讯列表，新的在前；class_id 是资讯 class_id（如 1_175_180）里的一段 */
	static List<JsonObject> news(String classId, String tradenameId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject n : Store.table("news")) {
			boolean inClass = classId == null || classId.isEmpty()
					|| ("_" + n.get("class_id").getAsString() + "_").contains("_" + classId + "_");
			if (inClass && is(tradenameId, n, "tradename_id")) {
				list.add(NewsApi.item(n));
			}
		}
		list.sort(Comparator.comparing((JsonObject n) -> n.get("news_time").getAsString()).reversed());
		return list;
	}
}
