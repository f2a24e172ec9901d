package app.net;

/**
 * 应答
 * <p>
 * 由JSON应答体解析而来, 子类可增加字段
 * </p>
 */
public class Response {
	/** 错误代码 */
	public ErrCode errCode;
}
