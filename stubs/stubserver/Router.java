package stubserver;

import java.util.HashMap;
import java.util.Map;

// 替身服务器（代替应用的后台服务器）：路径（/website-mg/ 之后，不带 .do）到处理函数
class Router {
	final Map<String, Api> apis = new HashMap<>();

	void on(String path, Api api) {
		apis.put(path, api);
	}

	/** 把请求路径规整成路由名：去掉 /website-mg/、合并 //、去掉结尾的 .do 和 / */
	static String normalize(String path) {
		String s = path.replaceAll("/{2,}", "/");
		if (s.startsWith("/website-mg/")) {
			s = s.substring("/website-mg/".length());
		}
		if (s.startsWith("/")) {
			s = s.substring(1);
		}
		if (s.endsWith("/")) {
			s = s.substring(0, s.length() - 1);
		}
		if (s.endsWith(".do")) {
			s = s.substring(0, s.length() - 3);
		}
		if (s.equals("web/upload/uploadApp")) {
			s = "upload/uploadApp";
		}
		return s;
	}
}
