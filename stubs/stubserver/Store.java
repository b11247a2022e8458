package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 替身服务器（代替应用的后台服务器）：内存里的数据，启动时从 stubs/stubserver/seed.json 读入；每次写都改它
final class Store {
	static final String DIR = "stubs/stubserver/";
	static final String IMG_URL = "http://web.grainlink.example/web/img/";
	private static final Map<String, List<JsonObject>> tables = new HashMap<>();
	/** 上传的图片：文件名 -> 内容 */
	private static final Map<String, byte[]> images = new HashMap<>();
	private static int id = 1000;

	static synchronized void load() throws Exception {
		tables.clear();
		images.clear();
		id = 1000;
		String s = new String(Files.readAllBytes(new File(DIR + "seed.json").toPath()), StandardCharsets.UTF_8);
		JsonObject seed = JsonParser.parseString(s).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			List<JsonObject> rows = table(e.getKey());
			for (JsonElement row : (JsonArray) e.getValue()) {
				rows.add(row.getAsJsonObject());
			}
		}
	}

	/** 一张表（没有就建一张空表） */
	static synchronized List<JsonObject> table(String name) {
		List<JsonObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<>();
			tables.put(name, t);
		}
		return t;
	}

	/** 表里 field 的值（按字符串比较）等于 value 的第一行，没有时为 null */
	static synchronized JsonObject find(String table, String field, Object value) {
		for (JsonObject o : table(table)) {
			JsonElement v = o.get(field);
			if (v != null && !v.isJsonNull() && !v.isJsonObject() && !v.isJsonArray()
					&& v.getAsString().equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	/** 加一行，给它一个新的数字编号 idField */
	static synchronized JsonObject insert(String table, String idField, JsonObject o) {
		o.addProperty(idField, nextId());
		table(table).add(o);
		return o;
	}

	/** 加一行，编号字段为 id */
	static synchronized JsonObject insert(String table, JsonObject o) {
		return insert(table, "id", o);
	}

	static synchronized int nextId() {
		return ++id;
	}

	/** 存一张上传的图片，返回它的地址 */
	static synchronized String saveImage(String fileName, byte[] data) {
		String ext = fileName != null && fileName.toLowerCase().matches(".*\\.jpe?g") ? ".jpg" : ".png";
		String name = "up" + nextId() + ext;
		images.put(name, data);
		return IMG_URL + name;
	}

	/** 图片内容：先找上传的，再找 img 目录；没有时为 null */
	static synchronized byte[] image(String name) throws Exception {
		byte[] b = images.get(name);
		File f = new File(DIR + "img/" + name);
		if (b == null && !name.contains("..") && f.isFile()) {
			b = Files.readAllBytes(f.toPath());
		}
		return b;
	}

	/** 字段的字符串值，没有时为 "" */
	static String s(JsonObject o, String field) {
		JsonElement v = o.get(field);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	/** value 为空时不筛选，否则 o 的 field 要等于它 */
	static boolean is(String value, JsonObject o, String field) {
		return value == null || value.isEmpty() || value.equals(s(o, field));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
