/*
 * Shows the result of one singing exercise, built from the note selection and the recorded
 * frequencies passed in the Intent. onCreate reads the paid flag from preferences, picks a layout
 * and wires the navigation buttons, then calls doeAnalyse. doeAnalyse scores the recording through
 * Analyse, shows the total, and in paid mode fills three detail scores and draws three graphs; it
 * also builds a row of values for sendData. In unpaid mode popUp then reads the totaalScore that
 * doeAnalyse stored and keeps a running average in Globals, so the two calls must stay in that
 * order.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.Random;

import nl.renrera.IntonationTrainerLite.R;

public class ResultaatScherm extends Activity {

	/**
	 * Read once from preferences in onCreate; decides the layout, whether the banner and buy
	 * button are set up, and whether doeAnalyse fills the detail views and graphs.
	 */
	boolean betaald = false;
	/**
	 * Written by doeAnalyse and read by popUp, so popUp gives a wrong average if it runs first.
	 */
	int totaalScore = 0;
	/**
	 * Local copies of the running sum and count kept in Globals; a count of 99 or more stops any
	 * further popup.
	 */
	int aantalTotaalScores,somTotaalScores;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The lite layout is always set first; in paid mode its frame content is swapped below.
		setContentView(R.layout.resultscreen_lite);

		// houdt scherm wakker tijdens de oefening:

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// stel portrait modus in als portrait_only (resource) true is:
		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Restore preferences
		SharedPreferences sp = getSharedPreferences("baumwolle_prefs", 0);

		// Versie
		betaald = sp.getBoolean("betaald", false);

		//huidige level opvragen
		Globals g = (Globals) getApplication();
		int level = g.getLevel();

		if (betaald == true) {
			// Replacing the frame's children before any findViewById call means the later lookups
			// find the views of the full layout.
			FrameLayout layout = (FrameLayout) this.findViewById(R.id.resultscreen_lite);
			layout.removeAllViews();
			LayoutInflater inflater = getLayoutInflater();
			layout.addView(inflater.inflate(R.layout.resultscreen, null));
		}

		ImageView grafiek0ImageView = (ImageView) findViewById(R.id.grafiek0);
		ImageView grafiek1ImageView = (ImageView) findViewById(R.id.grafiek1);
		ImageView grafiek2ImageView = (ImageView) findViewById(R.id.grafiek2);

		// Neither extra is checked for null, and the frequency array needs at least 39 entries
		// because index 38 is read as the recording check.
		final int[] nootSelectie = getIntent().getIntArrayExtra("nootSelectie");
		final int[] frequenties_array = getIntent().getIntArrayExtra("frequenties_array");

		if (betaald == false) {
			TextView eigenBannerTextView = (TextView) findViewById(R.id.eigenBanner);
			eigenBannerTextView.setMovementMethod(LinkMovementMethod.getInstance());
			updateEigenBanner(eigenBannerTextView);
			Button buyButton = (Button) findViewById(com.google.android.gms.R.id.buyButton);
			buyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1 = new Intent(getApplicationContext(), purchaseActivity.class);
					startActivity(intent1);
				}
			});

		}

		// controleer vooraf of er wel een opdracht gezongen is. Zo nee, geef waarschuwing van opname niet gelukt.
		if (frequenties_array[38] == -1) {

			AlertDialog alertDialog;
			// show() does not block, so onCreate goes on and the analysis still runs and shows a
			// score behind the dialog.
			alertDialog = new AlertDialog.Builder(ResultaatScherm.this).create();
			alertDialog.setTitle("Something is not working...");
			alertDialog.setMessage("Something went wrong with recording. It seems an other app is using the microphone right now. Please close down the other app.");

			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Do nothing, then proceed to analyse (and give low score).
				}
			});

			alertDialog.show();
		}

		Button repeat = (Button) findViewById(R.id.repeat);
		repeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), IntonationTrainerActivity.class);
				// 1 marks a repeat and passes the previous note selection back. 2 below marks a
				// new exercise without one.
				intent.putExtra("nootSelectieVorig", nootSelectie);
				intent.putExtra("viaResultaatScherm", 1);
				startActivity(intent);
			}
		});

		Button next = (Button) findViewById(R.id.newExcercise);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(), IntonationTrainerActivity.class);
				intent.putExtra("viaResultaatScherm", 2);
				startActivity(intent);
			}
		});

		Button excercises = (Button) findViewById(R.id.excercises);
		excercises.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// level is read once when the screen is created; a value outside 1 to 4 makes this
				// button do nothing.
				switch (level) {
					case 1:
						Intent intent1 = new Intent(getApplicationContext(), BeginnerScreen.class);
						startActivity(intent1);
						break;

					case 2:
						Intent intent2 = new Intent(getApplicationContext(), IntermediateScreen.class);
						startActivity(intent2);
						break;

					case 3:
						Intent intent3 = new Intent(getApplicationContext(), AdvancedScreen.class);
						startActivity(intent3);
						break;

					case 4:
						Intent intent4 = new Intent(getApplicationContext(), MasterClassScreen.class);
						startActivity(intent4);
						break;
				}
			}
		});

		Button home = (Button) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), HomeScreenBaumwolle.class);
				startActivity(intent);
			}
		});

		// Must run before popUp, which reads the totaalScore this call sets.
		doeAnalyse(nootSelectie, frequenties_array, level, grafiek0ImageView, grafiek1ImageView, grafiek2ImageView);
		if (betaald == false) {
			popUp();
		}
	}

	/**
	 * Gives the screen's densityDpi, which the graph methods use to scale the decoration bitmap.
	 */
	int schermDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}

	void updateEigenBanner(TextView eigenBannerTextView) {

		Random generator = new Random();
		Resources res = getResources();
		CharSequence[] yoda = res.getTextArray(R.array.yoda);
		CharSequence[] reclame = res.getTextArray(R.array.reclame);
		CharSequence[] historisch = res.getTextArray(R.array.historisch);

		// i is 0 to 5: 0 picks an advert (1 in 6), 1 or 2 a yoda line (2 in 6), 3 to 5 a
		// historical line (3 in 6). Each text array must be non-empty, since nextInt(0) throws
		// IllegalArgumentException.
		int i = generator.nextInt(6);
		int r = generator.nextInt(reclame.length);
		int y = generator.nextInt(yoda.length);
		int h = generator.nextInt(historisch.length);

		if (i == 0) {
			eigenBannerTextView.setText(reclame[r]);
			eigenBannerTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner_promotie_800px));

		} else if (i > 0 && i <= 2) {
			eigenBannerTextView.setText(yoda[y]);
			eigenBannerTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.yoda_banner_achtergrond_800px));

		} else if (i > 2) {
			eigenBannerTextView.setText(historisch[h]);
			eigenBannerTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner_historisch_800px));

		}
	}

	public void doeAnalyse(int[] nootSelectie, int[] frequenties_array, int level, ImageView grafiek0ImageView, ImageView grafiek1ImageView, ImageView grafiek2ImageView) {

		// Index 0 is the empty slot and 1 to 23 are equal-tempered pitches from 220 Hz upward, one
		// semitone apart, so index n and n + 12 are an octave apart (1 is 220, 13 is 440); the
		// indices match SampleNamen in the semitone graph.
		double[] sampleFreqenties = new double[24];
		sampleFreqenties[0] = 0;
		sampleFreqenties[1] = 220;
		sampleFreqenties[2] = 233.08;
		sampleFreqenties[3] = 246.94;
		sampleFreqenties[4] = 261.63;
		sampleFreqenties[5] = 277.18;
		sampleFreqenties[6] = 293.66;
		sampleFreqenties[7] = 311.13;
		sampleFreqenties[8] = 329.63;
		sampleFreqenties[9] = 349.23;
		sampleFreqenties[10] = 369.99;
		sampleFreqenties[11] = 392.00;
		sampleFreqenties[12] = 415.30;
		sampleFreqenties[13] = 440.00;
		sampleFreqenties[14] = 466.16;
		sampleFreqenties[15] = 493.88;
		sampleFreqenties[16] = 523.25;
		sampleFreqenties[17] = 554.37;
		sampleFreqenties[18] = 587.33;
		sampleFreqenties[19] = 622.25;
		sampleFreqenties[20] = 659.26;
		sampleFreqenties[21] = 698.46;
		sampleFreqenties[22] = 739.99;
		sampleFreqenties[23] = 783.99;

		// initialise
		int aantalNotenGegeven = 0;
		int aantalNotenGezongen = 0;
		int scoreSemitoneDifferences = 0;
		int scoreCents = 0;

		SharedPreferences sp = getSharedPreferences("baumwolle_prefs", MODE_PRIVATE);
		int stemsoort = sp.getInt("stemsoort", 0);

		// start analyses. In twee stappen, omdat voor de semitonedifferences meegenomen moet worden dat er notenvallen kunnen zijn (==> twee slechte noten weegt
		// anders dan twee notenvallen)
		Analyse analyse = new Analyse();
		// Reduces the raw sample array to one frequency per note, which all later steps use.
		double[] frequentiesPerNootArray = analyse.frequentiesPerNoot(frequenties_array);
		// The score is 20 times the ratio, so a ratio of 0.75 gives 15 points; the raw ratio also
		// drives the pie chart.
		double scoreStabiliteit = 20 * analyse.stabiliteitsRatio(frequentiesPerNootArray, nootSelectie);
		double stabiliteitsRatio = analyse.stabiliteitsRatio(frequentiesPerNootArray, nootSelectie);
		// Row 0 holds each note's difference in semitones and row 1 its difference in cents, as
		// the scoring below reads them.
		int[][] verschilafstanden = analyse.afstandOpdrachtGezongen(frequentiesPerNootArray, nootSelectie, sampleFreqenties, stemsoort);

		// Only positive note numbers count as given; 0 marks an empty slot.
		for (int i = 0; i < nootSelectie.length; i++) {
			if (nootSelectie[i] > 0) {
				aantalNotenGegeven++;
			}
		}

		// correctie notenval kan pas als ook het vorige en volgende verschil zijn berekend
		if (aantalNotenGegeven > 3) {
			for (int i = 0; i < verschilafstanden.length - 2; i++) {

				// Matches when the sung note i equals given note i + 1 and sung note i + 1 equals
				// given note i + 2, so the singer ran one note ahead. For given notes 5, 8, 12 and
				// differences +3, +4, both sums match; note i is then marked 99 (not sung), the
				// next two get 0 semitones and the cent values shift one place right.
				if ((verschilafstanden[0][i] + nootSelectie[i] == nootSelectie[i + 1]) && (verschilafstanden[0][i + 1] + nootSelectie[i + 1] == nootSelectie[i + 2])) {

					verschilafstanden[0][i] = 99;
					verschilafstanden[0][i + 1] = 0;
					verschilafstanden[0][i + 2] = 0;
					verschilafstanden[1][i + 2] = verschilafstanden[1][i + 1];
					verschilafstanden[1][i + 1] = verschilafstanden[1][i];
					verschilafstanden[1][i] = 0;
				}

				// correctie notenval kan pas als ook het volgende verschil is berekend
				if (i == 3) {
					if ((verschilafstanden[0][i] + nootSelectie[i] == nootSelectie[i + 1])) {

						verschilafstanden[0][i] = 0;
						verschilafstanden[0][i + 1] = 0;
						verschilafstanden[0][i + 2] = 0;
						verschilafstanden[1][i + 2] = verschilafstanden[1][i + 1];
						verschilafstanden[1][i + 1] = verschilafstanden[1][i];
						verschilafstanden[1][i] = 0;
					}
				}
			}
		}

		// nu starten met dit trio tot en met score genereren

		for (int i = 0; i < verschilafstanden[0].length; i++) {

			// Entries marked 99 add no points and are not counted as sung.
			if (verschilafstanden[0][i] != 99) {

				// correctie a.d.h.v. aantal semitone-differences
				if (verschilafstanden[0][i] == 0) {
					scoreSemitoneDifferences += 40;
				}
				if (verschilafstanden[0][i] == 1 || verschilafstanden[0][i] == -1) {
					scoreSemitoneDifferences += 15;
				}
				if (verschilafstanden[0][i] == 2 || verschilafstanden[0][i] == -2) {
					scoreSemitoneDifferences += 5;
				}

				// correctie a.d.h.v. aantal cents

				if ((verschilafstanden[1][i] <= 5 && verschilafstanden[1][i] >= 0) || (verschilafstanden[1][i] >= -5 && verschilafstanden[1][i] < 0)) {
					scoreCents += 40;
				}
				if ((verschilafstanden[1][i] <= 10 && verschilafstanden[1][i] > 5) || (verschilafstanden[1][i] >= -10 && verschilafstanden[1][i] < -5)) {
					scoreCents += 35;
				}
				if ((verschilafstanden[1][i] <= 20 && verschilafstanden[1][i] > 10) || (verschilafstanden[1][i] >= -20 && verschilafstanden[1][i] < -10)) {
					scoreCents += 20;
				}
				if ((verschilafstanden[1][i] <= 30 && verschilafstanden[1][i] > 20) || (verschilafstanden[1][i] >= -30 && verschilafstanden[1][i] < -20)) {
					scoreCents += 15;
				}
				if ((verschilafstanden[1][i] <= 40 && verschilafstanden[1][i] > 30) || (verschilafstanden[1][i] >= -40 && verschilafstanden[1][i] < -30)) {
					scoreCents += 10;
				}

				aantalNotenGezongen++;
			}
		}

		// Divides by the larger of the given and sung counts using integer division; three given
		// notes with a sum of 95 give 31. With no given notes both scores are 0.
		if (aantalNotenGegeven > 0 && aantalNotenGegeven >= aantalNotenGezongen) {
			scoreSemitoneDifferences = scoreSemitoneDifferences / aantalNotenGegeven;
			scoreCents = scoreCents / aantalNotenGegeven;
		} else if (aantalNotenGegeven > 0 && aantalNotenGegeven < aantalNotenGezongen) {
			scoreSemitoneDifferences = scoreSemitoneDifferences / aantalNotenGezongen;
			scoreCents = scoreCents / aantalNotenGezongen;
		} else {
			scoreSemitoneDifferences = 0;
			scoreCents = 0;
		}

		// correction factors for the beginner level
		if (level == 1) {
			// Beginner weighting: a semitone score of 40 becomes 60 and a cent score of 40 becomes
			// 20.
			scoreSemitoneDifferences = (int) (scoreSemitoneDifferences * 1.5);
			scoreCents = scoreCents / 2;
		}

		// The total is truncated to an int; 40 semitone, 15.0 stability and 35 cent points give
		// 90.
		totaalScore = (int) (scoreSemitoneDifferences + scoreStabiliteit + scoreCents);

		// The detail scores and graphs are filled only in paid mode; the total below is set in
		// both modes.
		if (betaald == true) {

			// get textviews and won't set them if lite version

			TextView stabilityScoreTextView = (TextView) findViewById(R.id.stabilityScore);
			stabilityScoreTextView.setText(String.valueOf((int) scoreStabiliteit));

			TextView semitonesScoreTextView = (TextView) findViewById(R.id.semitonesScore);
			semitonesScoreTextView.setText(String.valueOf(scoreSemitoneDifferences));

			TextView centsScoreTextView = (TextView) findViewById(R.id.centsScore);
			centsScoreTextView.setText(String.valueOf(scoreCents));

			grafiekStabiliteit(stabiliteitsRatio, grafiek0ImageView, schermDensity());
			balkgrafiekHalveVerschillen(nootSelectie, verschilafstanden, grafiek1ImageView, schermDensity());
			balkgrafiekCentsVerschillen(nootSelectie, verschilafstanden, grafiek2ImageView);

		} // set totaalScore always and sendData
		TextView totaalScoreTextView = (TextView) findViewById(R.id.totaalScore);
		totaalScoreTextView.setText(String.valueOf(totaalScore));

		// send data

		String[] values = new String[16];
		String[] APIkey = new String[1];
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();

		// Falls back to 0 when no ID has been stored.
		long ID = sp.getLong("ID", 0);

		APIkey[0] = "YOUR_API_KEY"; // Set API authentication Key to verify the data supply
		values[0] = String.valueOf(ID);
		values[1] = country;
		values[2] = String.valueOf(totaalScore);
		values[3] = String.valueOf(nootSelectie[0]);
		values[4] = String.valueOf(verschilafstanden[0][0]);
		values[5] = String.valueOf(verschilafstanden[1][0]);

		// values[6]-[8]: note number, difference
		// (semitones) and difference (cents)

		values[6] = String.valueOf(nootSelectie[1]);
		values[7] = String.valueOf(verschilafstanden[0][1]);
		values[8] = String.valueOf(verschilafstanden[1][1]);
		values[9] = String.valueOf(nootSelectie[2]);
		values[10] = String.valueOf(verschilafstanden[0][2]);
		values[11] = String.valueOf(verschilafstanden[1][2]);
		values[12] = String.valueOf(stemsoort);

		// The constructor is called for its effect; the object is not kept.
		new sendData(values, APIkey);

	}

	private void popUp() {

		int meanPercentage;
		Globals g = (Globals) getApplication(); // get/set variables global in application environment

		// Values come from Globals, are changed locally and are written back only when this
		// exercise scored above 0.
		somTotaalScores = g.getSomTotaalScores();
		aantalTotaalScores = g.getAantalTotaalScores();

		// A zero score is neither counted nor averaged, and the resulting mean of 0 blocks both
		// popups: one needs more than 80 and the other excludes 0.
		if (totaalScore > 0) {
			somTotaalScores = somTotaalScores + totaalScore;
			aantalTotaalScores++;
			meanPercentage = somTotaalScores / aantalTotaalScores;
		} else {
			meanPercentage = 0;
		}

		RelativeLayout popup = (RelativeLayout)findViewById(R.id.popup);
		TextView popupTekst = (TextView) findViewById(R.id.popup_tekst);
		ImageView thumb = (ImageView) findViewById(R.id.thumb);
		Button buyButton = (Button)findViewById(com.google.android.gms.R.id.buyButton);

		// Fires only after more than four counted scores, for example a sum of 430 over 5 gives
		// 86. Setting the count to 99 and the sum to 0 keeps every later count at 99 or more, so
		// no popup shows again while Globals holds these values.
		if (meanPercentage > 80 && aantalTotaalScores > 4 && aantalTotaalScores < 99) {
			popup.setVisibility(View.VISIBLE);
			thumb.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.VISIBLE);
			popupTekst.setText(Html.fromHtml(
					"&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;<b><big>Congratulations,</big> <br> &nbsp; &nbsp; " + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; you are doing very well! </b><br><br>You "
							+ "scored an average percentage of <b><big>" + meanPercentage
							+ "% </big></b> on the last 5 exercises. <br><br> You will find more challenging exercises if you upgrade to the full edition.<br><a href='market://details?id=example.developer.IntonationTrainerLite' ><big>Please rate "
							+ "this app</big></a>"));
			aantalTotaalScores = 99;
			somTotaalScores = 0;
			popupTekst.setMovementMethod(LinkMovementMethod.getInstance());
		}

		// Fires on a low average, for example 300 over 5 gives 60. An average of 65 to 80 shows
		// nothing, and counting goes on into the next exercises.
		if (meanPercentage < 65 && meanPercentage != 0 && aantalTotaalScores > 4 && aantalTotaalScores < 99) {
			popup.setVisibility(View.VISIBLE);
			popupTekst
					.setText(Html.fromHtml("You scored an average percentage of <b><big>" + meanPercentage + "% </big></b> on the last 5 exercises. <br><br> " + "<big>Do you want to achieve "
							+ "higher scores? </big><br><br>&nbsp; &nbsp; " + "&nbsp; &nbsp; &nbsp; Please try our<br><br>  &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; <a href='market://details?id="
							+ "example.developer.IntonationTrainerStarterLite' ><big>Starter Trainer Lite</big</a>"));
			aantalTotaalScores = 99;
			somTotaalScores = 0;
			popupTekst.setMovementMethod(LinkMovementMethod.getInstance());
		}
		if (totaalScore > 0) {
			// Stores the updated sum and count, including the 99 stop marker after a popup.
			g.setSomTotaalScores(somTotaalScores); // resetten als cijfersom en aantal dienen

			g.setAantalTotaalScores(aantalTotaalScores);
		} // alleen resetten als een nieuwe totaalMeanPercentage uitgerekend moet worden
	}

	private void grafiekStabiliteit(double stabiliteitsRatio, ImageView grafiek0ImageView,
			int density) {

		// A fixed 945 by 150 pixel bitmap is drawn whatever the screen size; the ImageView does
		// the scaling.
		Bitmap bmp = Bitmap.createBitmap(945, 150, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bmp);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setColor(0xffacb6c4);
		p.setStrokeWidth(1);

		RectF rectF = new RectF(0, 0, 124, 124);

		// Android angles start at 3 o'clock and run clockwise, so 90 starts the sector at the
		// bottom; a ratio of 0.5 sweeps 180 degrees. A ratio of 0 or less draws a 1-degree sliver.
		if (stabiliteitsRatio > 0) {
			float volledigheidTaart = (float) (360 * stabiliteitsRatio);
			c.drawArc(rectF, 90, volledigheidTaart, true, p);
		}
		else c.drawArc(rectF, 90, 1, true, p);

		// Truncates toward zero, so 0.876 shows as 87%.
		int percentage = (int) (100 * stabiliteitsRatio);
		String percentageString = percentage + "%";
		p.setColor(0xff574435);
		p.setTextSize(48);
		c.drawText(percentageString, 40, 75, p);

		if (stabiliteitsRatio == 1) {
			Drawable myDrawable = getResources().getDrawable(R.drawable.krul);
			Bitmap krul = ((BitmapDrawable) myDrawable).getBitmap();

			// The decoration is drawn scaled by the canvas density divided by the density set
			// here. At 320 dpi the set value is 80 + 160 + 320 = 560, so it shrinks; at 160 dpi or
			// more the set value is always above the screen density.
			krul.setDensity(density / 4 + (density - 160) + (density));
			c.drawBitmap(krul, 200, 15, null);
		}

		// finally draw the image
		grafiek0ImageView.setImageBitmap(bmp);

	}

	private void balkgrafiekHalveVerschillen(int[] nootSelectie, int[][] verschilafstanden, ImageView grafiek1ImageView, int density) {

		int teller = 0;
		int aantalfout = 0;
		int aantalGezongen = 0;
		final int balkBreedte = 78;
		final int tussenruimte = 8;
		final int kleurBalk1 = 0xffd6b99a;
		final int kleurBalk2 = 0xffacb6c4;
		final int kleurTekst = 0xffa0030d;
		final int kleurNootNaam = 0xff574435;
		final double factorHoogte = 7.5;

		// Indexed by note number, with 0 as the empty slot, in line with sampleFreqenties.
		String[] SampleNamen = new String[] { "leeg", "A", "Bb", "B", "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B", "C", "Db", "D", "Eb", "E", "F", "Gb", "G" };

		Bitmap bmp = Bitmap.createBitmap(945, 180, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bmp);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);
		p.setStrokeWidth(1);
		c.drawLine(0, 179, 900, 179, p);

		int y = 178, yend = 0;
		int x = 0;
		int xend = 0;

		// With the stroke width equal to the bar width, each vertical line draws a bar 78 px wide
		// centred on x.
		p.setStrokeWidth(balkBreedte);
		p.setColor(kleurBalk1);

		for (int i = 0; i < verschilafstanden[0].length; i++) {

			// ///////////////////als noot is gespeeld, in de grafiek tekenen////////////////////////////////

			if (nootSelectie[i] > 0) {

				// teller goes up twice per given note. The first bar sits at 39, and for teller t
				// it sits at 86t + 39, so the second note's bar is at 211; the sung bar is drawn
				// 80 px to its right.
				if (teller == 0) {
					x = balkBreedte / 2;
				} else {
					x = balkBreedte * teller + 39 + tussenruimte * teller;
				}
				xend = x;

				// The given note's bar rises 7.5 px per note number from the bottom edge at 180,
				// so note 23 ends at y 7.
				yend = (int) (180 - nootSelectie[i] * factorHoogte);

				p.setColor(kleurBalk1);
				c.drawLine(x, y, xend, yend, p);

				teller++;

				// The sung bar's height is the given note plus the semitone difference; a 99 entry
				// collapses it to zero height.
				yend = (int) (180 - (nootSelectie[i] + verschilafstanden[0][i]) * factorHoogte);

				if (verschilafstanden[0][i] == 99)
					yend = 180;
				// Counts wrong notes, leaving out exact (0) and unsung (99) entries.
				if (verschilafstanden[0][i] != 99 && verschilafstanden[0][i] != 0)
					aantalfout++;

				if (verschilafstanden[0][i] != 99)
					aantalGezongen++;

				x = x + balkBreedte + 2;
				xend = x;

				p.setColor(kleurBalk2);
				c.drawLine(x, y, xend, yend, p);

				// add text and change color

				String verschil = String.valueOf(verschilafstanden[0][i]);

				if (verschilafstanden[0][i] > 0)
					verschil = "+" + verschil;
				if (verschilafstanden[0][i] == 99)
					verschil = "";
				if (verschilafstanden[0][i] == 0)
					verschil = "";

				p.setColor(kleurTekst);
				p.setTextSize(48);
				// Text is placed relative to the sung bar: the difference goes under it and the
				// note name about 105 px to its left, under the given bar.
				c.drawText(verschil, x - 20, 170, p);

				String nootNaam = SampleNamen[nootSelectie[i]];

				p.setColor(kleurNootNaam);
				p.setTextSize(48);
				c.drawText(nootNaam, x - 105, 172, p);

				teller++;

			}
			// finally draw the image
			grafiek1ImageView.setImageBitmap(bmp);

		}

		// add decoration if all tones correctly sung:

		if (aantalfout == 0 && aantalGezongen == teller / 2) {
			Drawable myDrawable = getResources().getDrawable(R.drawable.krul);
			Bitmap krul = ((BitmapDrawable) myDrawable).getBitmap();

			krul.setDensity(density / 4 + (density) + (density - 160));

			c.drawBitmap(krul, 120, 1, null);
		}

	}

	private void balkgrafiekCentsVerschillen(int[] nootSelectie, int[][] verschilafstanden, ImageView grafiek2ImageView) {

		int teller = 0;
		int x = 0;
		int xend = 0;
		int balkBreedte = 156;
		int tussenruimte = 15;
		int y = 120;
		int yend;

		int kleurBalk1 = 0xffdf9f9f;
		int kleurTekst = 0xffa0030d;
		double factorHoogte = 1.55;

		Bitmap bmp2 = Bitmap.createBitmap(945, 193, Bitmap.Config.ARGB_8888);

		Canvas c2 = new Canvas(bmp2);

		Paint p2 = new Paint();
		p2.setAntiAlias(true);
		p2.setStyle(Paint.Style.FILL);
		p2.setColor(Color.BLACK);
		p2.setStrokeWidth(1);
		c2.drawLine(0, 120, 900, 120, p2);

		p2.setColor(kleurBalk1);

		p2.setStrokeWidth(balkBreedte);

		// Unlike the semitone graph, this walks every entry, including empty slots. Bar x is 78
		// for the first and 171t + 78 after that, so the second bar is at 249.
		for (int i = 0; i < verschilafstanden[1].length; i++) {

			if (teller == 0) {
				x = balkBreedte / 2;
			} else {
				x = balkBreedte * teller + 78 + tussenruimte * teller;
			}
			xend = x;

			// Bars grow up from the line at y 120 for sharp notes and down for flat ones, at 1.55
			// px per cent: +40 ends at y 58 and −40 at y 182, inside the 193 px height.
			yend = (int) (120 - verschilafstanden[1][i] * factorHoogte);

			// An unsung entry leaves an empty slot, but teller still advances, so the later bars
			// keep their positions.
			if (verschilafstanden[0][i] != 99) {
				p2.setColor(kleurBalk1);
				c2.drawLine(x, y, xend, yend, p2);

				// add text

				String centsverschil = String.valueOf(verschilafstanden[1][i]);

				if (verschilafstanden[1][i] > 0)
					centsverschil = "+" + centsverschil;

				p2.setColor(kleurTekst);
				p2.setTextSize(48);
				// The label sits 8 px above the bar's end, which is its top for a positive value.
				c2.drawText(centsverschil, x - 36, yend - 8, p2);
			}
			teller++;
			// finally draw the image
			grafiek2ImageView.setImageBitmap(bmp2);

		}

	}
}
