// Stand-in for the framework's service context.
package sorcer.core.context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sorcer.service.Context;

public class ServiceContext<T> implements Context<T> {

	final private String name;
	final private Map<String, T> values = new LinkedHashMap<>();
	final private Map<String, String> associations = new LinkedHashMap<>();

	/**
	 * This stub drops the subject, which the framework's context keeps.
	 */
	public ServiceContext(String name, String subject) {
		this.name = name;
	}

	public void putValue(String path, T value, String association) {
		values.put(path, value);
		associations.put(path, association);
	}

	public List<T> getMarkedValues(String association) {
		List<T> marked = new ArrayList<>();
		for (String path : values.keySet()) {
			if (association.equals(associations.get(path))) {
				marked.add(values.get(path));
			}
		}
		return marked;
	}

	public String toString() {
		return name + " " + values.keySet();
	}
}
