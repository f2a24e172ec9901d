package app.net;

/**
 * 请求
 * <p>
 * 子类的字段作为JSON请求体POST到url
 * </p>
 */
public class Request {
	/** 请求地址, 不属于请求体 */
	private transient String url;

	public Request(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
