package stubserver;

// 替身服务器（代替应用的后台服务器）：一个接口的处理函数，返回值成为回复的 content
interface Api {
	Object handle(Req r) throws Fail;
}
