package cn.welmefen.common.entry;

/**
 * 后台接口的返回结果: code 0 为成功, -1 为网络或解析错误; data 为解码后的 data 文本。
 */
public class ResultInfo {
	public int code;
	public String msg;
	public String data;

	@Override
	public String toString() {
		// A fresh instance has code 0, which this class treats as success.
		return "ResultInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
	}
}
