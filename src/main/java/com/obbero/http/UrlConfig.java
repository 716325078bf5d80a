/*
 * Holds the endpoint addresses as string constants, which HttpMethodUtil passes to its requests.
 * Almost every endpoint is URL_IP followed by index.php and an r query parameter naming a
 * controller and an action, so pointing the app at another server means changing URL_IP alone.
 * Because these values are compile-time constant strings, the Java compiler copies them into the
 * classes that read them, so those classes must be recompiled after an edit or they keep the old
 * value.
 */
package com.obbero.http;

/***
 * 接口地址的存放
 */
public class UrlConfig {

	public static final String APP_IP = "http://203.0.113.10:8080/oa/";
	/**
	 * Every index.php endpoint below, and URL_UPLOAD, is built on this base. Its trailing slash is
	 * what separates the host part from index.php in each concatenation.
	 */
	public static final String URL_IP = "https://api.example/";
	/**
	 * Built from URL_IP, so it follows any change there. It ends in a slash as a path prefix,
	 * unlike the index.php routes, which already carry a query string.
	 */
	public static final String URL_UPLOAD = URL_IP + "upload/";

	// 天气接口
	public static final String PM_ONLY_AQI = "http://www.pm25.in/api/querys/only_aqi.json";
	// 模块一

	// 获取栏目列表
	public static final String COLUMN = URL_IP
			+ "index.php?r=default/login/column";

	// 子新闻类型首页
	public static final String NEWINDEX = URL_IP
			+ "index.php?r=default/new/newindex";

	// 资讯详情页
	public static final String NEWINFO = URL_IP
			+ "index.php?r=default/new/newinfo";
	// 增加游览量
	public static final String READ = URL_IP + "index.php?r=default/new/read";

	// 提交评论(新)
	public static final String COMMENT = URL_IP
			+ "index.php?r=default/new/comment";

	// 发布消息
	public static final String RELEASE = URL_IP
			+ "index.php?r=default/new/release";
	// 收藏列表（新）
	public static final String NEW_COLLECT = URL_IP
			+ "index.php?r=default/new/collect";

	// 全文检索
	public static final String SEARCH = URL_IP
			+ "index.php?r=default/new/search";

	// 获取未读消息总数
	public static final String NEW_UNREAD = URL_IP
			+ "index.php?r=default/user/newunread";
	// 获取消息列表
	public static final String NEW_MESSAGE = URL_IP
			+ "index.php?r=default/new/newmessage";



	// 模块二
	// 登录
	public static final String LOGIN = URL_IP
			+ "index.php?r=default/login/login";
	// 第三方登录
	public static final String WAYSLOGIN = URL_IP
			+ "index.php?r=default/login/wayslogin";
	// 注册
	public static final String REGISTER = URL_IP
			+ "index.php?r=default/login/register";
	// 发送验证码
	public static final String SENDCODE = URL_IP
			+ "index.php?r=default/login/sendCode";
	// 验证是否认证
	public static final String IDENTIFICATION = URL_IP
			+ "index.php?r=default/login/identification";

	// 忘记密码
	public static final String FORGETPASSWORD = URL_IP
			+ "index.php?r=default/user/forgetpassword";
	// 忘记密码，手机修改密码
	public static final String FORGETPHONE = URL_IP
			+ "index.php?r=default/user/forgetphone";

	// 完善资料
	public static final String COMPLETE = URL_IP
			+ "index.php?r=default/user/complete";
	// 收藏列表
	public static final String COLLECT = URL_IP
			+ "index.php?r=default/user/collect";
	// 意见列表
	public static final String QUESTION = URL_IP
			+ "index.php?r=default/user/question";
	// 评论列表
	public static final String COMMENTLIST = URL_IP
			+ "index.php?r=default/user/commentlist";

	// 解决问题
	public static final String SOLVE = URL_IP
			+ "index.php?r=default/user/solve";

	// 退出登录
	public static final String LOGOUT = URL_IP
			+ "index.php?r=default/user/logout";


	// 模块三

	// 提交问题页面
	public static final String PROBLEM = URL_IP
			+ "index.php?r=default/user/problem";

	// 问题详情
	public static final String PRODETAILS = URL_IP
			+ "index.php?r=default/user/prodetails";

	// 意见评论
	public static final String OPINION = URL_IP
			+ "index.php?r=default/user/opinion";

	// 他人发布
	public static final String GOPROBLEM = URL_IP
			+ "index.php?r=default/user/goproblem";

	// 服务列表
	public static final String SERVE = URL_IP
			+ "index.php?r=default/new/serve";
}
