// Stand-in for the astros program: weighs the rods of a truss deck and writes the design history.
package astros;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Astros {

	// The deck comes on standard input, a card a line; cards other than these are skipped.
	public static void main(String[] args) throws IOException {
		Map<String, String[]> grids = new HashMap<>();
		List<String[]> rods = new ArrayList<>();
		double density = 0;
		for (Scanner deck = new Scanner(System.in); deck.hasNextLine();) {
			String[] card = deck.nextLine().trim().split("\\s+");
			if (card[0].equals("GRID")) {
				grids.put(card[1], card);
			} else if (card[0].equals("CROD")) {
				rods.add(card);
			} else if (card[0].equals("MAT1")) {
				density = Double.parseDouble(card[1]);
			}
		}
		double weight = 0;
		for (String[] rod : rods) {
			String[] from = grids.get(rod[2]);
			String[] to = grids.get(rod[3]);
			double length = Math.hypot(Double.parseDouble(to[2]) - Double.parseDouble(from[2]),
					Double.parseDouble(to[3]) - Double.parseDouble(from[3]));
			double rodWeight = density * length * Double.parseDouble(rod[4]);
			System.out.printf("ROD %s LENGTH %.2f WEIGHT %.2f%n", rod[1], length, rodWeight);
			weight += rodWeight;
		}
		System.out.printf("TOTAL WEIGHT %.2f%n", weight);
		// The objective is the weight.
		Files.write(Paths.get("DESHIST"), List.of("NITER OBJ", "1 " + weight));
	}
}
