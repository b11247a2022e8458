package stubserver;

import java.util.HashMap;
import java.util.Map;

// 替身服务器（代替应用的后台服务器）：一个请求的参数（查询串、表单、multipart）与上传的文件
class Req {
	final Map<String, String> params = new HashMap<>();
	/** 上传的文件：参数名 -> 内容 */
	final Map<String, byte[]> files = new HashMap<>();
	/** 上传的文件：参数名 -> 原文件名 */
	final Map<String, String> fileNames = new HashMap<>();

	/** 参数值，没有时为 null */
	String p(String name) {
		return params.get(name);
	}

	/** 整数参数，没有或不是数字时为 dflt */
	int i(String name, int dflt) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (Exception e) {
			return dflt;
		}
	}
}
