package app.net;

/**
 * 请求器
 * <p>
 * 通过本类方法，java应用可以发起请求
 * </p>
 */
public class Requester extends BaseRequester {
	private static final String TAG = Requester.class.getName();

	/**
	 * 发送请求
	 * <p>
	 * 发送请求，并获取处理结果。若没有得到应答，则返回FAIL
	 * </p>
	 * 
	 * @param request
	 *            待发送的请求
	 * @return 应答中的错误代码
	 */
	public ErrCode send(Request request) {
		// A missing response is reported as FAIL, so callers get an error code instead of null.
		Response res = execute(request, Response.class);
		return (res == null) ? ErrCode.FAIL : res.errCode;
	}

	/**
	 * 异步发送请求
	 * <p>
	 * 发送请求，并获取处理结果
	 * </p>
	 * 
	 * @param request
	 *            待发送的请求
	 * @param callback
	 *            处理结果回调接口
	 */
	public void sendAsync(Request request, RequestCallback callback) {
		try {
			new SendTask(this, request, callback).execute();

		} catch (Exception e) {
			// If the task cannot be started, the callback still receives FAIL.
			NetLog.error(TAG, "", e);
			if (null != callback)
				callback.onResult(ErrCode.FAIL);
		}
	}

}
