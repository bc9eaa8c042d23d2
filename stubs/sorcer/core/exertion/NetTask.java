// Stand-in for the framework's remote task.
package sorcer.core.exertion;

import java.rmi.registry.LocateRegistry;

import net.jini.core.transaction.Transaction;

import sorcer.service.Context;
import sorcer.service.ExertionException;
import sorcer.service.Signature;
import sorcer.service.Task;

public class NetTask implements Task {

	final private Signature signature;
	private Context context;

	public NetTask(Signature signature, Context context) {
		this.signature = signature;
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Task exert(Transaction transaction) throws ExertionException {
		try {
			// Looked up in the RMI registry here; the framework discovers providers through Jini.
			Object provider = LocateRegistry.getRegistry().lookup(signature.providerName);
			context = (Context) signature.serviceType.getMethod(signature.selector, Context.class)
					.invoke(provider, context);
		} catch (Exception e) {
			throw new ExertionException(e);
		}
		return this;
	}
}
