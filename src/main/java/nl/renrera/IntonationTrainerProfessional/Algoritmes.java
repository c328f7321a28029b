package nl.renrera.IntonationTrainerProfessional;

import java.util.Arrays;
import java.util.Random;

/**
 * Stelt de noten van een oefening samen binnen het stembereik (nootnummers 1..23, 0 = geen noot).
 * Elke methode vult de gegeven nootSelectie vanaf plek 0, zet de overige plekken op 0 en geeft
 * dezelfde array terug.
 */
public class Algoritmes {
	int samplePositieLaagste, samplePositieHoogste;
	Random generator = new Random();
	final int[] majeur = {0, 2, 4, 5, 7, 9, 11};
	final int[] pentatonisch = {0, 2, 4, 7, 9, 12, 14};
	final int[][] omkeringen = {{0, 3, 8}, {0, 4, 9}, {0, 5, 9}, {0, 5, 8}};

	public Algoritmes(int samplePositieLaagste, int samplePositieHoogste) {
		this.samplePositieLaagste = samplePositieLaagste;
		this.samplePositieHoogste = samplePositieHoogste;
	}

	public int[] enkeleToon(int[] nootSelectie) { return plaats(nootSelectie, 0); }
	public int[] secundesStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, kies(1, 2)); }
	public int[] tertsenStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, kies(3, 4)); }
	public int[] kwartKwintStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, kies(5, 7)); }
	public int[] sextStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, kies(8, 9)); }
	public int[] oktaafStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, 12); }
	public int[] secundesStijgendDalendDrie(int[] nootSelectie) {
		int stap = kies(1, 2);
		return plaats(nootSelectie, 0, stap, stap + kies(1, 2));
	}
	// drie naburige noten van de majeur-pentatonische toonladder (stappen van 2 of 3)
	public int[] pentatonischStijgendDalendDrie(int[] nootSelectie) {
		int p = generator.nextInt(5);
		return plaats(nootSelectie, 0, pentatonisch[p + 1] - pentatonisch[p], pentatonisch[p + 2] - pentatonisch[p]);
	}
	public int[] drieklankenStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, kies(3, 4), 7); }
	public int[] verminderdStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, 3, 6); }
	public int[] drieklankenOmkeringenStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, omkeringen[generator.nextInt(4)]); }
	public int[] overmatigStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, 4, 8); }
	public int[] chromatischStijgendDalendDrie(int[] nootSelectie) { return plaats(nootSelectie, 0, 1, 2); }
	public int[] secundesStijgendDalendVijf(int[] nootSelectie) { return plaats(nootSelectie, 0, 2, 4, 5, 7); }
	public int[] overmatigeKwartStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, 6); }
	public int[] septiemStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, kies(10, 11)); }
	public int[] septiemAccoordStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, 4, 7, 10); }
	public int[] kwartStapelingStijgendDalend(int[] nootSelectie) { return plaats(nootSelectie, 0, 5, 10); }
	public int[] chromatischStijgendDalendVijf(int[] nootSelectie) { return plaats(nootSelectie, 0, 1, 2, 3, 4); }

	// vier noten uit één majeurtoonladder (willekeurige grondtoon) binnen het bereik
	public int[] randomTonal(int[] nootSelectie) {
		int grondtoon = generator.nextInt(12);
		int[] ladder = new int[samplePositieHoogste - samplePositieLaagste + 1];
		int aantal = 0;
		for (int noot = samplePositieLaagste; noot <= samplePositieHoogste; noot++)
			if (Arrays.binarySearch(majeur, (noot - grondtoon + 12) % 12) >= 0) ladder[aantal++] = noot;
		Arrays.fill(nootSelectie, 0);
		for (int i = 0; i < 4; i++) nootSelectie[i] = ladder[generator.nextInt(aantal)];
		return nootSelectie;
	}

	// vier noten willekeurig in het bereik
	public int[] random(int[] nootSelectie) {
		Arrays.fill(nootSelectie, 0);
		for (int i = 0; i < 4; i++)
			nootSelectie[i] = samplePositieLaagste + generator.nextInt(samplePositieHoogste - samplePositieLaagste + 1);
		return nootSelectie;
	}

	int kies(int a, int b) {
		return generator.nextBoolean() ? a : b;
	}

	// Legt het oplopende patroon (halve tonen vanaf de laagste noot) op een willekeurige beginnoot
	// zodat het hele patroon in het bereik past; dalend speelt het vanaf de bovenste noot omlaag.
	int[] plaats(int[] nootSelectie, int... patroon) {
		int laatste = patroon.length - 1;
		int laagste = samplePositieLaagste + generator.nextInt(samplePositieHoogste - samplePositieLaagste - patroon[laatste] + 1);
		boolean dalend = generator.nextBoolean();
		Arrays.fill(nootSelectie, 0);
		for (int i = 0; i <= laatste; i++) nootSelectie[i] = laagste + patroon[dalend ? laatste - i : i];
		return nootSelectie;
	}
}
