/*
 * JUnit integration tests that start an Astros provider from its Ant run file, send it remote
 * tasks and check the context it returns. The static block must run first: it sets the security
 * policy, code base, properties file and scratch directory that every later step relies on.
 * setUpOnce clears the scratch directory once, starts the provider and requires a known platform,
 * and cleanup destroys the providers. Each test copies an input file into scratch, passes its URL
 * in a ServiceContext, exerts an executeAstros task, asserts on marked values and then deletes the
 * scratch directory.
 */
package junit.engineering.astros;

import engineering.core.EngineeringDataFormats;
import engineering.provider.astros.AstrosRemoteInterface;
import engineering.provider.caddb.CADDBConstants;
import engineering.provider.caddb.CADDBQuery;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.rmi.RMISecurityManager;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.jini.core.transaction.TransactionException;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import sorcer.core.context.Contexts;
import sorcer.core.context.ServiceContext;
import sorcer.core.requestor.SorcerTester;
import sorcer.eo.operator;
import sorcer.service.Context;
import sorcer.service.ContextException;
import sorcer.service.ExertionException;
import sorcer.service.SignatureException;
import sorcer.service.Task;
import sorcer.util.GenericUtil;
import sorcer.util.Log;
import sorcer.util.Sorcer;
import sorcer.vfe.util.Table;

public class AstrosTester extends SorcerTester implements CADDBConstants, EngineeringDataFormats {

	final private static Logger logger = Log.getTestLog();
	
	/**
	 * Used only to start the provider in setUpOnce; the tests resolve their own provider name from
	 * the requestor.provider.name property.
	 */
	final private static String providerName = Sorcer.getActualName("Engineering-Astros");

	final private static File engAppHome = new File(engAppsDir, "astros");
	final private static File providerHome = new File(engAppHome, "provider");
	final private static File providerBin = new File(providerHome, "bin");

	// set at the end of the static block, once the system properties are in place
	private static File testerScratch = null;

	final private static File providerRunAntFile = new File(providerBin, "jeri-astros-prv-run.xml");

	private static String platformType = null;
	
	/**
	 * Checked at the start of setup, teardown and each test; when false they all return at once,
	 * so no provider is started and every test passes trivially.
	 */
	private static boolean doTests = true;
	
	static {
		// The policy file and RMISecurityManager are installed before any code base or remote
		// call, so downloaded classes run under this policy.
		System.setProperty("java.security.policy", Sorcer.getHome() + "/configs/policy.all");
		System.setSecurityManager(new RMISecurityManager());
		Sorcer.setCodeBase(new String[] { "astros-dl.jar", "sorcer-modeling-dl.jar", "sorcer-prv-dl.jar" });
		System.out.println("CLASSPATH :" + System.getProperty("java.class.path"));
		System.setProperty(R_PROPERTIES_FILENAME, Sorcer.getHome()
				+ "/modules/engineering/apps/astros/tester/configs/astros-tester.properties");
		System.setProperty("iGrid.home", iGridHome.getAbsolutePath());
		System.setProperty("doc.root.dir", Sorcer.getHome() + File.separator + "data");
		testerScratch = getScratchDir();
	}

	@BeforeClass
	public static void setUpOnce() throws Exception {
		if (!doTests) {
			return;
		}
		// Assigns the inherited static tester and initialises it before any provider is started.
		tester = new AstrosTester();
		tester.init();

		// Delete the contents of the scratch dir so we won't generate
		// errors on tests if there are old files left
		GenericUtil.deleteFilesAndSubDirs(testerScratch);
		// Recreates the directory in case the deletion removed it, so the provider start has
		// somewhere to write.
		testerScratch.mkdirs();
		
		startProvidersAndModels(new String[] { providerName },
				new File[] { providerRunAntFile }, testerScratch);
		
		// These are separate ifs rather than else-ifs, so a later match would overwrite an earlier
		// one; if none matches, platformType stays null and the assertion fails the whole class.
		if (GenericUtil.isLinux()) {
			platformType = "amd64-linux";
		} 
		if (GenericUtil.isMac()) {
			platformType = "universal64-macosx";
		}
		if (GenericUtil.isWindows()) {
			platformType = "amd64-winnt";
		}
		Assert.assertNotNull("platform not supported ", platformType);
	}

	@AfterClass
	public static void cleanup() throws Exception {
		if (!doTests) {
			return;
		}
		// Stops the providers started in setUpOnce.
		destroyProviders();
	}

	@Test
	public void astrosExecuteAstros() throws ContextException, TransactionException,
	    ExertionException, IOException, SignatureException {
		if (!doTests) {
			return;
		}

		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));
		logger.info("actual Provider Name = " + astrosProviderName);

		File junitDataDir = getJunitDataDir(getProperty("requestor.junit.data.v11.dir"));
		String astrosMainInputFileName = getProperty("requestor.tenbar.inputfile");
		File junitInputFile = new File(junitDataDir, astrosMainInputFileName);

		File scratchDir = getScratchDir();
		File astrosMainInputScratchFile = new File(scratchDir, astrosMainInputFileName);
		// The provider receives a URL to this scratch copy, so the file under the junit data
		// directory is never changed.
		GenericUtil.copyFile(junitInputFile, astrosMainInputScratchFile);

		String urlBase = getWebsterUrl();
		logger.info("urlbase = " + urlBase);
		URL astrosMainInputURL = getScratchURL(astrosMainInputScratchFile);
		logger.info("Astros maininput scratch URL = " + astrosMainInputURL);

		Context context = new ServiceContext<>("AstrosContext", "AstrosContext");
		// The value is tagged with a data-format marker, and the result is checked by marker
		// rather than by path.
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT",
				astrosMainInputURL, "dnt|astros|text|input.main");

		Task astrosTask = operator.task("Run Astros", operator.sig(
				"executeAstros", AstrosRemoteInterface.class, astrosProviderName),
				context);
		// Exerted without a transaction; the returned task replaces the local one so its context
		// holds the provider's output.
		astrosTask = astrosTask.exert(null);
		context = astrosTask.getContext();

		logger.info("Returned Context after exert: " + context);
		// Only the presence of an output-marked value is checked, not its contents.
		Assert.assertTrue("dnt|astros|text|output is not found in return context", Contexts
				.hasMarkedValue(context, "dnt|astros|text|output"));

		cleanUpScratchInfo(scratchDir, context);
	}

	@Test
	public void astrosExecuteAstrosNcaddbQuery() throws ContextException, TransactionException,
	    ExertionException, IOException, SignatureException {
		if (!doTests) {
			return;
		}

		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		File junitDataDir = getJunitDataDir(getProperty("requestor.junit.data.v11.dir"));
		String astrosMainInputFileName = getProperty("requestor.tenbar.inputfile");
		File junitInputFile = new File(junitDataDir, astrosMainInputFileName);

		File scratchDir = getScratchDir();
		File astrosMainInputScratchFile = new File(scratchDir, astrosMainInputFileName);
		GenericUtil.copyFile(junitInputFile, astrosMainInputScratchFile);

		String urlBase = getWebsterUrl();
		logger.info("urlbase = " + urlBase);
		URL astrosMainInputURL = getScratchURL(astrosMainInputScratchFile);
		logger.info("Astros maininput scratch URL = " + astrosMainInputURL);
		
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();
		List<String> caddbprja = new ArrayList<String>();
		String attributeColName = "OBJ";
		caddbprja.add(attributeColName);
		CADDBQuery cdbq0 = new CADDBQuery("DESHIST", caddbprja,"OPTI DESIGN HISTORY");
		// Adds a condition on NITER, passing the arguments exactly as written, including the
		// trailing spaces in "MAX " and "INT ".
		cdbq0.recond("NITER", "MAX ", "-1", "INT ");
		caddbqobjs.add(cdbq0);
		
		// The array is sized to the list, one element here, so toArray fills it in place.
		CADDBQuery[] caddbqa = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);

		Context context = new ServiceContext<>("AstrosContext", "AstrosContext");
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT",
				astrosMainInputURL, "dnt|astros|text|input.main");
		// The provider is expected to return the array under this same marker, with each query
		// carrying its result table.
		Contexts.putInValue(context, "in/value/ASTROS/CADDBQUERY/INPUT", caddbqa, "dnt|caddb|object|CADDBQuery.Array");

		Task astrosTask = operator.task("Run Astros", operator.sig(
				"executeAstros", AstrosRemoteInterface.class, astrosProviderName),
				context);
		astrosTask = astrosTask.exert(null);
		context = astrosTask.getContext();

		logger.info("Returned Context after exert: " + context);
		Assert.assertTrue("dnt|caddb|object|CADDBQuery.Array data format not found in return context", Contexts
				.hasMarkedValue(context, "dnt|caddb|object|CADDBQuery.Array"));

		if (Contexts
				.hasMarkedValue(context,"dnt|caddb|object|CADDBQuery.Array")) {
			// Index 0 of the marked values is the array; its element 0 is the DESHIST query,
			// because only one query was sent.
			CADDBQuery[] caddbQr = (CADDBQuery[]) context.getMarkedValues("dnt|caddb|object|CADDBQuery.Array").get(0);
			Table desHistTable = caddbQr[0].getQueryResultTable();
			logger.info("DesHistTable = " + desHistTable.describe());
			// Row 0 of the OBJ column, which was the only projected attribute.
			Double objFinalValue = (Double) desHistTable.getValue(0, attributeColName);
			Double expObj = 5103.89013671875;
			Double allowableDelta = 5.0;
			Double actualDelta = Math.abs(objFinalValue-expObj);
			// Passes when the absolute difference is at most 5.0. For example, 5100.0 gives 3.89
			// and passes, while 5109.0 gives 5.11 and fails. actualDelta is used only in the
			// message.
			Assert.assertEquals(
					"Tenbar Truss Final Objective Value not within allowable delta. "
							+ "Allowable delta = " + allowableDelta
							+ " Actual delta = " + actualDelta, expObj,
					objFinalValue, allowableDelta);
		}
		cleanUpScratchInfo(scratchDir, context);
	}
	
	/**
	 * Deletes everything under scratchDir; the context argument is not read.
	 */
	private void cleanUpScratchInfo(File scratchDir, Context context) throws ContextException {		
		GenericUtil.deleteFilesAndSubDirs(scratchDir);
	}

}
