/*
 * The no-argument constructor leaves code at 0 and text at null until the setters fill them.
 */
package pysh;

/**
 * 网络请求结果：code 1 成功（text 为 JSON），0 出错（text 为提示），-1 请求无效
 */
public class HttpResult {
	int code;
	String text;

	public HttpResult() {
	}

	public HttpResult(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
