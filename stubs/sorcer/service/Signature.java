// Stand-in for the framework's service signature.
package sorcer.service;

public class Signature {

	final public String selector;
	final public Class<?> serviceType;
	final public String providerName;

	public Signature(String selector, Class<?> serviceType, String providerName) {
		this.selector = selector;
		this.serviceType = serviceType;
		this.providerName = providerName;
	}
}
