package stubserver;

import com.google.gson.JsonObject;

// 替身服务器（代替应用的后台服务器）：会员、支付与分享的接口。会员价格在表 goods（goodsID, goods_name, orderUnitPrice），
// 会员在表 vip（custId, subFlag 0 未开通/1 已开通/2 已过期, zuihouTime），订单在表 orders，分享记录在表 shares、share_first：
//   goods/selectGoodsByID            goodsID -> {orderUnitPrice}
//   Subscription/subflag             custId -> {subFlag, zuihouTime}：表 vip 里没有的为未开通
//   Subscription/insertTrialVIP      custId -> 0：这里不送试用会员（申请记入 trial_vip，days 0）
//   payOrder/generateOrderInfowx     user_id, order_price -> 微信支付参数与 order_number，订单记为未支付
//   payOrder/generateOrderInfozfb    user_id, order_price -> {zfbOrderInfo, order_number}，订单记为未支付
//   payOrder/payNotify               user_id, order_number -> 这里没有支付平台，订单不会付清：回复未支付（记入 pay_notify）
//   userinfo/insertShare             share_title, user_id, share_place, share_type -> null，记入 shares
//   inviRegisterRecord/shareFirst    invUserId, inviType, inviTime2 -> null，记入 share_first
// 邀请页 inviRegisterRecord/showShare（网页）由 sharePage() 给出
// 这里没有任何接口开通会员。
final class PayApi {
	static void register(Router r) {
		r.on("goods/selectGoodsByID", q -> {
			JsonObject g = Store.find("goods", "goodsID", q.p("goodsID"));
			if (g == null) {
				throw new Fail(1, "没有该商品");
			}
			JsonObject c = new JsonObject();
			c.add("orderUnitPrice", g.get("orderUnitPrice"));
			return c;
		});
		r.on("Subscription/subflag", q -> {
			JsonObject v = Store.find("vip", "custId", q.p("custId"));
			JsonObject c = new JsonObject();
			c.addProperty("subFlag", v == null ? "0" : v.get("subFlag").getAsString());
			c.addProperty("zuihouTime", v == null ? "" : v.get("zuihouTime").getAsString());
			return c;
		});
		r.on("Subscription/insertTrialVIP", q -> {
			JsonObject t = new JsonObject();
			t.addProperty("custId", q.p("custId"));
			t.addProperty("days", 0);
			Store.table("trial_vip").add(t);
			return 0;
		});
		r.on("payOrder/generateOrderInfowx", q -> {
			JsonObject o = order(q, "wx");
			JsonObject c = new JsonObject();
			// Unlike real WeChat Pay parameters, appid and partnerid here are fixed values.
			// noncestr is the hex String.hashCode of the order number, and sign is the hex
			// String.hashCode of the order JSON rather than a signature made with a merchant key,
			// so the WeChat SDK cannot complete a payment with this reply.
			c.addProperty("appid", "wx0000000000000000");
			c.addProperty("partnerid", "1000000000");
			c.addProperty("prepayid", "wx" + o.get("order_number").getAsString());
			c.addProperty("noncestr", Integer.toHexString(o.get("order_number").getAsString().hashCode()));
			c.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			c.addProperty("packageValue", "Sign=WXPay");
			c.addProperty("sign", Integer.toHexString(o.toString().hashCode()));
			c.add("order_number", o.get("order_number"));
			return c;
		});
		r.on("payOrder/generateOrderInfozfb", q -> {
			JsonObject o = order(q, "zfb");
			JsonObject c = new JsonObject();
			c.addProperty("zfbOrderInfo", "out_trade_no=" + o.get("order_number").getAsString() + "&total_amount="
					+ o.get("order_price").getAsString() + "&subject=VIP会员");
			c.add("order_number", o.get("order_number"));
			return c;
		});
		r.on("payOrder/payNotify", q -> {
			JsonObject o = Store.find("orders", "order_number", q.p("order_number"));
			JsonObject n = new JsonObject();
			n.addProperty("order_number", q.p("order_number"));
			n.addProperty("user_id", q.p("user_id"));
			n.addProperty("result", o == null ? "订单不存在" : "订单未支付");
			Store.table("pay_notify").add(n);
			throw new Fail(1, n.get("result").getAsString());
		});
		r.on("userinfo/insertShare", q -> {
			JsonObject s = new JsonObject();
			for (String f : new String[]{"share_title", "user_id", "share_place", "share_type"}) {
				s.addProperty(f, q.p(f));
			}
			Store.insert("shares", "share_id", s);
			return null;
		});
		r.on("inviRegisterRecord/shareFirst", q -> {
			JsonObject s = new JsonObject();
			for (String f : new String[]{"invUserId", "inviType", "inviTime2"}) {
				s.addProperty(f, q.p(f));
			}
			Store.insert("share_first", s);
			return null;
		});
	}

	/** 邀请页 http://<任意主机>/website-mg/inviRegisterRecord/showShare.do?isWeiXin=1&id=<邀请人>&type=… （StubServer 里转到这里） */
	static String sharePage(String id) {
		synchronized (Store.class) {
			JsonObject u = Store.find("users", "user_id", id);
			String name = u == null || !u.has("contact_name") ? "粮友" : u.get("contact_name").getAsString();
			return "<html><head><meta charset=\"utf-8\"><title>邀您分享</title></head><body>"
					+ "<h3>" + name + " 邀您加入粮友</h3><p>注册后即可查看粮食报价、发布买卖信息</p></body></html>";
		}
	}

	/** 新订单，未支付 */
	private static JsonObject order(Req q, String payType) throws Fail {
		if (Store.find("users", "user_id", q.p("user_id")) == null) {
			throw new Fail(1, "用户不存在");
		}
		JsonObject o = new JsonObject();
		o.addProperty("order_number", "VZ" + Store.nextId());
		o.addProperty("user_id", q.p("user_id"));
		o.addProperty("order_price", q.p("order_price"));
		o.addProperty("pay_type", payType);
		o.addProperty("pay_state", "0");
		Store.table("orders").add(o);
		return o;
	}
}
