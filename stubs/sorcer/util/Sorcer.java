// Stand-in for the framework's environment class.
package sorcer.util;

public class Sorcer {

	public static String getHome() {
		return System.getProperty("sorcer.home", System.getProperty("user.dir"));
	}

	// Each user gets a provider of his own under the same registry.
	public static String getActualName(String name) {
		return name + "-" + System.getProperty("user.name");
	}

	public static int getWebsterPort() {
		return Integer.getInteger("webster.port", 9010);
	}

	public static String getWebsterUrl() {
		return "http://localhost:" + getWebsterPort();
	}

	public static void setCodeBase(String[] jars) {
		String codebase = "";
		for (String jar : jars) {
			codebase += getWebsterUrl() + "/" + jar + " ";
		}
		System.setProperty("java.rmi.server.codebase", codebase.trim());
	}
}
