// Stand-in for the framework's task.
package sorcer.service;

import net.jini.core.transaction.Transaction;

public interface Task {

	Context getContext();

	Task exert(Transaction transaction) throws ExertionException;
}
