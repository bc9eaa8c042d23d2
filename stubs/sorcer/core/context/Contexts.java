// Stand-in for the framework's context helpers.
package sorcer.core.context;

import sorcer.service.Context;

public class Contexts {

	public static <T> void putInValue(Context<T> context, String path, T value, String association) {
		context.putValue(path, value, association);
	}

	public static boolean hasMarkedValue(Context<?> context, String association) {
		return !context.getMarkedValues(association).isEmpty();
	}
}
