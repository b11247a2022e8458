package stubserver;

// 替身服务器（代替应用的后台服务器）：首页的接口（由做这一块的人填写）
final class HomeApi {
	static void register(Router r) {
	}
}
