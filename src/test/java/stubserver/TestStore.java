/*
 * Gives tests direct access to StubServer's tables and routes. rows and find return deep copies,
 * so changing the result does not touch the server's data. set and remove edit rows in place, and
 * failOnce swaps out one route handler. Every method holds the Store class lock while it touches
 * Store or the router.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** 测试用：读替身服务器的表，看一个操作是否真的写进了服务器；改一行，造服务器上的数据 */
public final class TestStore {

	private TestStore() {
	}

	/** 表里的行（复制一份） */
	public static List<JsonObject> rows(String table) {
		synchronized (Store.class) {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject o : Store.table(table)) {
				list.add(o.deepCopy());
			}
			return list;
		}
	}

	/** 改表里 field 等于 value 的第一行的 key；newValue 为 null 时去掉它（服务器不给这个值） */
	public static void set(String table, String field, Object value, String key, String newValue) {
		synchronized (Store.class) {
			// Unlike find, set expects the row to exist. With no match, o is null and the next
			// line throws a NullPointerException.
			JsonObject o = Store.find(table, field, value);
			o.remove(key);
			if (newValue != null) {
				o.addProperty(key, newValue);
			}
		}
	}

	/** 接口 path（/website-mg/ 之后，不带 .do）的下一个请求失败：回复 code 1 */
	public static void failOnce(String path) {
		synchronized (Store.class) {
			Api api = StubServer.router.apis.get(path);
			// The replacement handler puts the saved handler back before it throws. Only the next
			// request to path fails, and later requests go to the old handler again.
			StubServer.router.apis.put(path, q -> {
				StubServer.router.apis.put(path, api);
				throw new Fail(1, "");
			});
		}
	}

	/** 表里 field 等于 value 的第一行，没有时为 null */
	public static JsonObject find(String table, String field, Object value) {
		synchronized (Store.class) {
			JsonObject o = Store.find(table, field, value);
			return o == null ? null : o.deepCopy();
		}
	}

	/** 删去表里 field 等于 value 的各行（如信息在别处撤下了） */
	public static void remove(String table, String field, String value) {
		synchronized (Store.class) {
			Store.table(table).removeIf(o -> value.equals(Store.s(o, field)));
		}
	}
}
