// Stand-in for the framework's exertion operators.
package sorcer.eo;

import sorcer.core.exertion.NetTask;
import sorcer.service.Context;
import sorcer.service.Signature;

public class operator {

	public static Signature sig(String selector, Class<?> serviceType, String providerName) {
		return new Signature(selector, serviceType, providerName);
	}

	/**
	 * Name ignored here, unlike the framework's tasks.
	 */
	public static NetTask task(String name, Signature signature, Context context) {
		return new NetTask(signature, context);
	}
}
