/*
 * Wraps an external astros command as an RMI service: main exports a provider and rebinds it in
 * the local registry under args[0]. Each executeAstros call copies the deck at the context's input
 * URL into a fresh temp folder under the scratch dir. It then runs the command there with the deck
 * on standard input and stores its output in the context. Last, it runs each attached CADDBQuery
 * against that folder.
 */
package engineering.provider.astros;

import engineering.provider.caddb.CADDBQuery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import sorcer.service.Context;
import sorcer.service.ContextException;

public class AstrosProvider implements AstrosRemoteInterface {

	final private File scratchDir;
	final private String[] astrosCommand;

	// Arguments: the provider's name, its scratch dir, then the command that runs astros.
	public AstrosProvider(String[] args) {
		scratchDir = new File(args[1]);
		astrosCommand = Arrays.copyOfRange(args, 2, args.length);
	}

	public static void main(String[] args) throws Exception {
		LocateRegistry.getRegistry().rebind(args[0], UnicastRemoteObject.exportObject(new AstrosProvider(args), 0));
	}

	public Context executeAstros(Context context) throws ContextException {
		try {
			// astros leaves its relations in its working folder, so each run gets one of its own.
			File runDir = Files.createTempDirectory(scratchDir.toPath(), "astros").toFile();
			URL inputURL = (URL) context.getMarkedValues("dnt|astros|text|input.main").get(0);
			File deck = new File(runDir, new File(inputURL.getPath()).getName());
			try (InputStream in = inputURL.openStream()) {
				Files.copy(in, deck.toPath());
			}
			Process astros = new ProcessBuilder(astrosCommand).directory(runDir).redirectInput(deck).start();
			// Output is read fully before waitFor so a filled pipe cannot stall the process.
			context.putValue("out/value/ASTROS/MAIN/OUTPUT", new String(astros.getInputStream().readAllBytes()),
					"dnt|astros|text|output");
			astros.waitFor();
			// Queries run after waitFor, once the relation files are written.
			for (Object queries : context.getMarkedValues("dnt|caddb|object|CADDBQuery.Array")) {
				for (CADDBQuery query : (CADDBQuery[]) queries) {
					query.execute(runDir);
				}
			}
		} catch (IOException | InterruptedException e) {
			throw new ContextException(e);
		}
		return context;
	}
}
