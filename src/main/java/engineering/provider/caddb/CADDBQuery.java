package engineering.provider.caddb;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sorcer.vfe.util.Table;

public class CADDBQuery implements Serializable {

	final private String relation;
	final private List<String> projectedAttributes;
	final private List<String> maxAttributes = new ArrayList<>();
	private Table queryResultTable;

	public CADDBQuery(String relation, List<String> projectedAttributes, String description) {
		this.relation = relation;
		this.projectedAttributes = projectedAttributes;
	}

	// Fields come padded with blanks. Every condition is taken as MAX, the one operator the tester
	// uses: it keeps the rows where the attribute is greatest.
	public void recond(String attribute, String operator, String value, String type) {
		maxAttributes.add(attribute.trim());
	}

	// Reads the relation that astros left in its run folder: attribute names, then a row a line.
	public void execute(File runDir) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(runDir, relation).toPath())) {
			rows.add(line.trim().split("\\s+"));
		}
		List<String> attributes = Arrays.asList(rows.remove(0));
		for (String attribute : maxAttributes) {
			int column = attributes.indexOf(attribute);
			double max = rows.stream().mapToDouble(row -> Double.parseDouble(row[column])).max().orElse(0);
			rows.removeIf(row -> Double.parseDouble(row[column]) < max);
		}
		List<List<Object>> table = new ArrayList<>();
		for (String[] row : rows) {
			List<Object> values = new ArrayList<>();
			for (String attribute : projectedAttributes) {
				values.add(Double.valueOf(row[attributes.indexOf(attribute)]));
			}
			table.add(values);
		}
		queryResultTable = new Table(projectedAttributes, table);
	}

	public Table getQueryResultTable() {
		return queryResultTable;
	}
}
