/*
 * Carries an error flag and a tip for callers, built from an HttpResult whose code 0 or -1 marks
 * an error, or from a null result, which counts as an error with a fixed tip.
 */
package pysh;

import java.io.Serializable;

public class DataBean implements Serializable{

	boolean error ;
	
	public DataBean(){
		this.error = false;
	}
	
	public DataBean(HttpResult httpResult){
		this.error = false;
		if(httpResult != null){
			this.error = httpResult.getCode()==0 || httpResult.getCode()==-1; 
			this.errorTip = httpResult.getText();
		}else{
			this.error = true;
			this.errorTip = "未知错误";
		}
	}
	public DataBean(boolean error, String errorTip) {
		super();
		this.error = error;
		this.errorTip = errorTip;
	}
	public boolean isError() {
		return error;
	}
	public void setError(boolean error) {
		this.error = error;
	}
	public String getErrorTip() {
		return errorTip;
	}
	public void setErrorTip(String errorTip) {
		this.errorTip = errorTip;
	}
	String errorTip;
}
