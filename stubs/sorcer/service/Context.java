// Stand-in for the framework's service context: values under paths marked with associations.
package sorcer.service;

import java.io.Serializable;
import java.util.List;

public interface Context<T> extends Serializable {

	void putValue(String path, T value, String association);

	List<T> getMarkedValues(String association);
}
