// Stand-in for the framework's requestor tester base.
package sorcer.core.requestor;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

import com.sun.net.httpserver.HttpServer;

import sorcer.util.Sorcer;

public class SorcerTester {

	final public static String R_PROPERTIES_FILENAME = "requestor.properties.file";
	final protected static File iGridHome = new File(Sorcer.getHome());
	final protected static File engAppsDir = new File(iGridHome, "modules/engineering/apps");
	protected static SorcerTester tester;

	final private static Properties properties = new Properties();
	final private static List<String> providerNames = new ArrayList<>();
	private static Registry registry;
	private static HttpServer webster;

	public void init() throws IOException {
		try (FileReader in = new FileReader(System.getProperty(R_PROPERTIES_FILENAME))) {
			properties.load(in);
		}
		registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		webster = HttpServer.create(new InetSocketAddress("localhost", Sorcer.getWebsterPort()), 0);
		webster.createContext("/", exchange -> {
			File file = new File(getDocRoot(), exchange.getRequestURI().getPath());
			boolean found = file.isFile();
			exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
			if (found) {
				Files.copy(file.toPath(), exchange.getResponseBody());
			}
			exchange.close();
		});
		webster.start();
	}

	private static File getDocRoot() {
		return new File(System.getProperty("doc.root.dir"));
	}

	public static File getScratchDir() {
		return new File(getDocRoot(), "scratch");
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	public static File getJunitDataDir(String dir) {
		return new File(iGridHome, dir);
	}

	public static String getWebsterUrl() {
		return Sorcer.getWebsterUrl();
	}

	public static URL getScratchURL(File file) throws IOException {
		return new URL(getWebsterUrl() + "/" + getDocRoot().toURI().relativize(file.toURI()));
	}

	// Each run file's default target binds its provider in the registry before it returns.
	public static void startProvidersAndModels(String[] names, File[] runFiles, File scratchDir) {
		for (int i = 0; i < names.length; i++) {
			Project project = new Project();
			project.init();
			project.setUserProperty("provider.name", names[i]);
			project.setUserProperty("scratch.dir", scratchDir.getAbsolutePath());
			ProjectHelper.configureProject(project, runFiles[i]);
			project.executeTarget(project.getDefaultTarget());
			providerNames.add(names[i]);
		}
	}

	public static void destroyProviders() throws Exception {
		for (String name : providerNames) {
			registry.unbind(name);
		}
		webster.stop(0);
		UnicastRemoteObject.unexportObject(registry, true);
	}
}
