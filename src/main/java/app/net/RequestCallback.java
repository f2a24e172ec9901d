package app.net;

/**
 * 异步请求回调接口
 */
public interface RequestCallback {
	/** 请求发送前, 在主线程调用 */
	void onStart();

	/**
	 * 请求处理结束, 在主线程调用
	 * @param errCode 应答中的错误代码, 没有得到应答时为FAIL
	 */
	void onResult(ErrCode errCode);
}
