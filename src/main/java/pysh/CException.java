/*
 * Unchecked exception that keeps the wrapped throwable as its cause.
 */
package pysh;

/**
 * 运行时异常，包装受检异常
 */
public class CException extends RuntimeException {

	public CException(Throwable cause) {
		super(cause);
	}
}
