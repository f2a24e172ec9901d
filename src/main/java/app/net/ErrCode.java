package app.net;

/**
 * 应答错误代码
 */
public enum ErrCode {
	/** 处理成功 */
	SUCCESS,
	/** 失败或没有得到应答 */
	FAIL
}
