// Stand-in for the framework's table.
package sorcer.vfe.util;

import java.io.Serializable;
import java.util.List;

public class Table implements Serializable {

	final private List<String> columnNames;
	final private List<List<Object>> rows;

	public Table(List<String> columnNames, List<List<Object>> rows) {
		this.columnNames = columnNames;
		this.rows = rows;
	}

	public Object getValue(int row, String columnName) {
		return rows.get(row).get(columnNames.indexOf(columnName));
	}

	public String describe() {
		return "columns " + columnNames + " rows " + rows;
	}
}
