// Stand-in for the framework's context failure.
package sorcer.service;

public class ContextException extends Exception {

	public ContextException(Throwable cause) {
		super(cause);
	}
}
