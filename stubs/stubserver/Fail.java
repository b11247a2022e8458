package stubserver;

// 替身服务器（代替应用的后台服务器）：接口失败，回复 {"code":code,"msg":msg,"content":null}
class Fail extends Exception {
	final int code;

	Fail(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
