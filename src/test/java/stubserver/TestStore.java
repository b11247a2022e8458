package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** 测试用：读替身服务器的表，看一个操作是否真的写进了服务器 */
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
