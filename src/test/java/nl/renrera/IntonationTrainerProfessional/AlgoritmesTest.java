/*
 * Runs every Algoritmes method 1000 times over four vocal ranges. Each run must return the same
 * array, with the notes first and zeros after them, and every note inside the range. With the
 * lowest note subtracted, the notes must match a listed pattern read upward or downward. Across
 * all runs, both directions and both range ends must appear.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.function.BiFunction;

import org.junit.Test;

public class AlgoritmesTest {
	// algoritme en de toegestane oplopende patronen (null: vier vrije noten, "tonal": uit één majeurladder)
	static final Object[][] TABEL = {
		rij(Algoritmes::enkeleToon, new int[][]{{0}}),
		rij(Algoritmes::secundesStijgendDalend, new int[][]{{0, 1}, {0, 2}}),
		rij(Algoritmes::tertsenStijgendDalend, new int[][]{{0, 3}, {0, 4}}),
		rij(Algoritmes::kwartKwintStijgendDalend, new int[][]{{0, 5}, {0, 7}}),
		rij(Algoritmes::sextStijgendDalend, new int[][]{{0, 8}, {0, 9}}),
		rij(Algoritmes::oktaafStijgendDalend, new int[][]{{0, 12}}),
		rij(Algoritmes::secundesStijgendDalendDrie, new int[][]{{0, 1, 2}, {0, 1, 3}, {0, 2, 3}, {0, 2, 4}}),
		rij(Algoritmes::pentatonischStijgendDalendDrie, new int[][]{{0, 2, 4}, {0, 2, 5}, {0, 3, 5}}),
		rij(Algoritmes::drieklankenStijgendDalend, new int[][]{{0, 4, 7}, {0, 3, 7}}),
		rij(Algoritmes::verminderdStijgendDalend, new int[][]{{0, 3, 6}}),
		rij(Algoritmes::drieklankenOmkeringenStijgendDalend, new int[][]{{0, 3, 8}, {0, 4, 9}, {0, 5, 9}, {0, 5, 8}}),
		rij(Algoritmes::overmatigStijgendDalend, new int[][]{{0, 4, 8}}),
		rij(Algoritmes::chromatischStijgendDalendDrie, new int[][]{{0, 1, 2}}),
		rij(Algoritmes::secundesStijgendDalendVijf, new int[][]{{0, 2, 4, 5, 7}}),
		rij(Algoritmes::overmatigeKwartStijgendDalend, new int[][]{{0, 6}}),
		rij(Algoritmes::septiemStijgendDalend, new int[][]{{0, 10}, {0, 11}}),
		rij(Algoritmes::septiemAccoordStijgendDalend, new int[][]{{0, 4, 7, 10}}),
		rij(Algoritmes::kwartStapelingStijgendDalend, new int[][]{{0, 5, 10}}),
		rij(Algoritmes::chromatischStijgendDalendVijf, new int[][]{{0, 1, 2, 3, 4}}),
		rij(Algoritmes::randomTonal, "tonal"),
		rij(Algoritmes::random, null),
	};

	/**
	 * Pairs a method reference, applied as algoritme.apply(instance, array), with its patterns: an
	 * int[][] of allowed ascending shapes, the string tonal, or null.
	 */
	static Object[] rij(BiFunction<Algoritmes, int[], int[]> algoritme, Object patronen) {
		return new Object[]{algoritme, patronen};
	}

	@SuppressWarnings("unchecked")
	@Test
	public void elkAlgoritmeVultDeSelectieMetHetPatroonBinnenHetBereik() {
		int[][] bereiken = {{1, 18}, {1, 15}, {4, 23}, {1, 23}};
		for (int r = 0; r < TABEL.length; r++) for (int[] bereik : bereiken) {
			Object[] rij = TABEL[r];
			BiFunction<Algoritmes, int[], int[]> algoritme = (BiFunction<Algoritmes, int[], int[]>) rij[0];
			String naam = "rij " + r + " " + Arrays.toString(bereik);
			Algoritmes algoritmes = new Algoritmes(bereik[0], bereik[1]);
			int[] nootSelectie = new int[8];
			boolean stijgend = false, dalend = false;
			int laagsteGezien = 99, hoogsteGezien = 0;
			for (int k = 0; k < 1000; k++) {
				// Filling with 9 first proves that each method clears the leftovers of a longer
				// earlier exercise rather than only writing its own slots.
				Arrays.fill(nootSelectie, 9); // oude noten van een langere oefening
				assertSame(naam, nootSelectie, algoritme.apply(algoritmes, nootSelectie));
				int aantal = 0;
				while (aantal < 8 && nootSelectie[aantal] != 0) aantal++;
				for (int i = aantal; i < 8; i++) assertEquals(naam, 0, nootSelectie[i]);
				int[] noten = Arrays.copyOf(nootSelectie, aantal);
				int min = Arrays.stream(noten).min().getAsInt(), max = Arrays.stream(noten).max().getAsInt();
				assertTrue(naam + Arrays.toString(noten), min >= bereik[0] && max <= bereik[1]);
				laagsteGezien = Math.min(laagsteGezien, min);
				hoogsteGezien = Math.max(hoogsteGezien, max);
				// Rows with tonal or null skip the pattern check: they must give exactly four
				// notes, and tonal results must all fit one major scale.
				if (!(rij[1] instanceof int[][])) {
					assertEquals(naam, 4, aantal);
					if (rij[1] != null) assertTrue(naam + Arrays.toString(noten), inMajeurladder(noten));
					continue;
				}
				int[] op = new int[aantal], neer = new int[aantal];
				// op is the notes minus the lowest one, and neer is op reversed, so a descending
				// result of 11, 7, 4 gives op 7, 3, 0 and neer 0, 3, 7.
				for (int i = 0; i < aantal; i++) { op[i] = noten[i] - min; neer[aantal - 1 - i] = noten[i] - min; }
				boolean isOp = false, isNeer = false;
				for (int[] patroon : (int[][]) rij[1]) { isOp |= Arrays.equals(patroon, op); isNeer |= Arrays.equals(patroon, neer); }
				assertTrue(naam + Arrays.toString(noten), isOp || isNeer);
				// A direction is only counted when exactly one reading matches, because a result
				// that matches both ways, such as a single note, says nothing about direction.
				stijgend |= isOp && !isNeer;
				dalend |= isNeer && !isOp;
			}
			// Only patterns with more than one note must show both directions, since a single note
			// has none.
			if (rij[1] instanceof int[][] && ((int[][]) rij[1])[0].length > 1) assertTrue(naam, stijgend && dalend);
			// de beginnoot is willekeurig over het hele bereik
			assertEquals(naam, bereik[0], laagsteGezien);
			assertEquals(naam, bereik[1], hoogsteGezien);
		}
	}

	/**
	 * Tries all 12 roots; notes 1, 2, 3 fit none, because no major scale holds three notes in a
	 * row a semitone apart.
	 */
	static boolean inMajeurladder(int[] noten) {
		for (int grondtoon = 0; grondtoon < 12; grondtoon++) {
			boolean alle = true;
			for (int noot : noten) alle &= Arrays.asList(0, 2, 4, 5, 7, 9, 11).contains((noot - grondtoon + 12) % 12);
			if (alle) return true;
		}
		return false;
	}
}
