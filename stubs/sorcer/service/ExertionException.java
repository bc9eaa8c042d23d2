// Stand-in for the framework's exertion failure.
package sorcer.service;

public class ExertionException extends Exception {

	public ExertionException(Throwable cause) {
		super(cause);
	}
}
