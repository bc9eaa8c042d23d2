// Stand-in for the framework's signature failure.
package sorcer.service;

public class SignatureException extends Exception {
}
