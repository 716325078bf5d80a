/*
 * Wraps each server endpoint in one static method so a screen can start a request with a single
 * call. Every method works the same way: it picks a URL constant from UrlConfig and a request
 * code, then hands the caller's params and callback to AnsynHttpRequest.requestGetOrPost, together
 * with the shared request queue from MyApplication. No method keeps state, checks its params or
 * returns a value, so results reach the caller only through the callback it passed. Adding an
 * endpoint means copying this pattern with a new UrlConfig constant and a code.
 */
package com.obbero.http;

import com.obbero.xiangyang.MyApplication;

import java.util.Map;

public class HttpMethodUtil {
	// 子新闻类型首页
	public static void newindex(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		// Each code is a local constant, not a shared field, so its number is recorded only here.
		// Search this class before reusing a value, since the same number can already appear in
		// another method.
		int REQUEST_NEWINDEX = 100011;
		// Every method in this class passes the same leading argument 1, so all endpoints go
		// through requestGetOrPost the same way and differ only in URL and code.
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.NEWINDEX, params,
				callback, MyApplication.getRequestQueue(), REQUEST_NEWINDEX);
	}

	// 获取栏目列表
	public static void column(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		// Codes do not follow URL grouping: column uses 100315 although its route is under the
		// login controller, whose other actions use codes in the 3000x range.
		int REQUEST_COLUMN = 100315;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.COLUMN, params,
				callback, MyApplication.getRequestQueue(), REQUEST_COLUMN);
	}

	// 资讯详情页
	public static void newinfo(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_NEWINFO = 100016;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.NEWINFO, params,
				callback, MyApplication.getRequestQueue(), REQUEST_NEWINFO);
	}

	// 增加阅读量
	public static void read(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_READ = 100316;
		// The params map is passed straight through, so whatever keys the read action needs must
		// be put into the map by the caller.
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.READ, params, callback,
				MyApplication.getRequestQueue(), REQUEST_READ);
	}

	// 提交评论(新)
	public static void comment(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_COMMENT = 100013;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.COMMENT, params,
				callback, MyApplication.getRequestQueue(), REQUEST_COMMENT);
	}

	// 发布消息
	public static void release(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_RELEASE = 100014;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.RELEASE, params,
				callback, MyApplication.getRequestQueue(), REQUEST_RELEASE);
	}

	// 收藏列表(新)
	public static void new_collect(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		// 30012 is also the code passed by opinion, so the number alone does not tell which of
		// those two methods made a request.
		int REQUEST_NEW_COLLECT = 30012;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.NEW_COLLECT, params,
				callback, MyApplication.getRequestQueue(), REQUEST_NEW_COLLECT);
	}

	// 全文检索
	public static void search(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_SEARCH = 30015;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.SEARCH, params,
				callback, MyApplication.getRequestQueue(), REQUEST_SEARCH);
	}

	// 第三方登录
	public static void wayslogin(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_WAYSLOGIN = 100666;
		// Third-party login uses the same queue and callback path as plain login; only the URL and
		// the code 100666 set it apart.
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.WAYSLOGIN, params,
				callback, MyApplication.getRequestQueue(), REQUEST_WAYSLOGIN);
	}

	// 注册
	public static void register(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_REGISTER = 30002;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.REGISTER, params,
				callback, MyApplication.getRequestQueue(), REQUEST_REGISTER);
	}

	// 发送验证码
	public static void sendCode(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_SENDCODE = 30003;
		// Nothing here links sending a code to the later register or forgetphone call; each is its
		// own request, and any order between them is up to the caller.
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.SENDCODE, params,
				callback, MyApplication.getRequestQueue(), REQUEST_SENDCODE);
	}

	// 忘记密码，手机修改密码
	public static void forgetphone(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_FORGETPHONE = 30004;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.FORGETPHONE, params,
				callback, MyApplication.getRequestQueue(), REQUEST_FORGETPHONE);
	}

	// 完善资料
	public static void complete(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_COMPLETE = 30005;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.COMPLETE, params,
				callback, MyApplication.getRequestQueue(), REQUEST_COMPLETE);
	}

	// 提交问题页面

	public static void problem(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_PROBLEM = 30007;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.PROBLEM, params,
				callback, MyApplication.getRequestQueue(), REQUEST_PROBLEM);
	}

	// 意见列表
	public static void question(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_QUESTION = 30008;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.QUESTION, params,
				callback, MyApplication.getRequestQueue(), REQUEST_QUESTION);
	}

	// 问题详情

	public static void prodetails(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_PRODETAILS = 30009;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.PRODETAILS, params,
				callback, MyApplication.getRequestQueue(), REQUEST_PRODETAILS);
	}

	// 意见评论

	public static void opinion(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		// This is the same value as new_collect's code, so check that method before changing
		// either number.
		int REQUEST_OPINION = 30012;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.OPINION, params,
				callback, MyApplication.getRequestQueue(), REQUEST_OPINION);
	}

	// 服务列表

	public static void serve(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		// 200001 is the only code here in the 200000 range, and serve's route is under the new
		// controller, not the user controller used by its neighbours.
		int REQUEST_SERVE = 200001;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.SERVE, params, callback,
				MyApplication.getRequestQueue(), REQUEST_SERVE);
	}

	// 他人发布

	public static void goproblem(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_GOPROBLEM = 30017;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.GOPROBLEM, params,
				callback, MyApplication.getRequestQueue(), REQUEST_GOPROBLEM);
	}

	// 解决问题
	public static void solve(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_SOLVE = 30010;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.SOLVE, params, callback,
				MyApplication.getRequestQueue(), REQUEST_SOLVE);
	}

	// 验证是否认证
	public static void identification(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_IDENTIFICATION = 100010;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.IDENTIFICATION, params,
				callback, MyApplication.getRequestQueue(), REQUEST_IDENTIFICATION);
	}

	// 登录
	public static void login(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_LOGIN = 30001;
		// Login is a plain request like the others. Anything the app must keep from the reply has
		// to be read in the callback, because this method returns nothing.
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.LOGIN, params, callback,
				MyApplication.getRequestQueue(), REQUEST_LOGIN);
	}

	// 忘记密码
	public static void forgetpassword(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_FORGETPASSWORD = 30019;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.FORGETPASSWORD, params,
				callback, MyApplication.getRequestQueue(), REQUEST_FORGETPASSWORD);
	}

	// 收藏列表
	public static void collect(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_COLLECT = 30006;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.COLLECT, params,
				callback, MyApplication.getRequestQueue(), REQUEST_COLLECT);
	}

	// 评论列表
	public static void commentlist(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_COMMENTLIST = 30011;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.COMMENTLIST, params,
				callback, MyApplication.getRequestQueue(), REQUEST_COMMENTLIST);
	}

	// 退出登录
	public static void logout(AnsynHttpRequest.ObserverCallBack callback,
			Map<String, String> params) {
		int REQUEST_LOGOUT = 30013;
		// Logout sends only what params holds, so any user identifier the server needs must be
		// placed in the map by the caller.
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.LOGOUT, params,
				callback, MyApplication.getRequestQueue(), REQUEST_LOGOUT);
	}

	// 获取未读消息总数
	public static void new_unread(AnsynHttpRequest.ObserverCallBack callback,
								  Map<String, String> params) {
		int REQUEST_NEWUNREAD = 30018;
		// The unread count comes from the user controller, while the message list in new_message
		// comes from the new controller, although the two calls look alike.
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.NEW_UNREAD, params,
				callback, MyApplication.getRequestQueue(), REQUEST_NEWUNREAD);
	}

	// 获取消息列表
	public static void new_message(AnsynHttpRequest.ObserverCallBack callback,
								   Map<String, String> params) {
		// 30099 breaks the step-by-one run of the other 300xx codes; a new code should still be
		// checked against every value in this class.
		int REQUEST_NEW_MESSAGE= 30099;
		AnsynHttpRequest.requestGetOrPost(1, UrlConfig.NEW_MESSAGE, params,
				callback, MyApplication.getRequestQueue(), REQUEST_NEW_MESSAGE);
	}
}
