/*
 * Remote contract for the astros provider: one RMI call that takes and returns a context.
 */
package engineering.provider.astros;

import java.rmi.Remote;
import java.rmi.RemoteException;

import sorcer.service.Context;
import sorcer.service.ContextException;

public interface AstrosRemoteInterface extends Remote {

	Context executeAstros(Context context) throws RemoteException, ContextException;
}
