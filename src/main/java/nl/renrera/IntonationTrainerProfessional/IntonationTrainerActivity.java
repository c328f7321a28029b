/*
 * Runs one ear-training exercise. onCreate reads stored preferences and values held in the Globals
 * application object, then builds a note sequence through Algoritmes; the Afspelen task plays each
 * note from the sampleFiles table. When playback ends, RecordAudioBaumwolle records the microphone
 * in 2048-sample blocks, estimates one pitch per block with an FFT, and drives a needle and an ear
 * colour on screen. The collected pitches then go to ResultaatScherm, or in test mode to
 * GameAnalyse for a score, after which the next of twelve shuffled exercises starts until
 * TestResultScreen opens. The shared flags started and stop, set by the tasks, the back button and
 * the stop-test button, decide when playback and recording end.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import edu.emory.mathcs.jtransforms.fft.DoubleFFT_1D;

import java.util.Random;

import nl.renrera.IntonationTrainerLite.R;

public class IntonationTrainerActivity extends Activity {
	
	

   /**
    * keuzeAlgoritme selects the generator in createExerciseNotes, with 0 meaning a replay of
    * nootSelectieVorig and values above 100 meaning a test; samplePositieLaagste and
    * samplePositieHoogste are handed to Algoritmes, and width picks the listening background.
    */
   int keuzeAlgoritme,gevoeligheid,afspeelGeluid,nootVorig,pitch_frequency,level,stemsoort,
	   width,samplePositieLaagste,samplePositieHoogste;
   /**
    * Set true only by Afspelen.onPostExecute and checked by the recording loop, so recording
    * cannot run before playback has finished.
    */
   public boolean started = false;	
   /**
    * Mode 1 marks test mode; it lengthens the silence timeout and makes the recorder's
    * onPostExecute score the exercise instead of opening the result screen.
    */
   int mode = 0;
   /**
    * toon[0] is the note duration in milliseconds and toon[1] the row of sampleFiles to play; the
    * pair is passed as the first Afspelen parameter.
    */
   int [] toon = new int [2];
   Algoritmes algoritmes;
   /**
    * nootSelectie is the eight-element array given to every Algoritmes method and later to
    * GameAnalyse.doeAnalyse; noten holds the column indices into sampleFiles that get played.
    */
   int[] noten, nootSelectieVorig, nootSelectie = new int [8];
   int testTeller=0;
   /**
    * totalNumberAssignments matches the twelve entries of each list built in testAlgoritmeArray,
    * and the test result screen receives it times 100 as the maximum score.
    */
   int totalTestScore=0,totalNumberAssignments=12;
   int[] testOpdrachten;    
   MediaPlayer mSpeler1 = null;
   Button startStopButton;
   TextView textViewNootnaam,scoreDisplay,exerciseCounter,frequentieDisplay;
   Configuration config;
   /**
    * Raised by the back button and the stop-test button; playback then skips the remaining notes
    * and the recording loop exits on its next check.
    */
   boolean stop = false;
   /**
    * Set in the recorder's first progress update: 1 or 2 for wide portrait or landscape screens,
    * left at 0 for narrower ones; onPostExecute uses it to restore the matching playing
    * background.
    */
   int screenType = 0;
   View mainLayout;
   /**
    * Number of consecutive silent blocks that ends a recording; test mode raises it to 10 and it
    * keeps that value for the rest of the activity.
    */
   int numberTimeoutLoops=4;


   
   RecordAudioBaumwolle recordTask;

   
   public ImageView wijzer;
   
   private PowerManager.WakeLock wakeLock;
   
   
   /**
    * Rows are chosen by afspeelGeluid (toon[1]) and columns by note index; column 0 repeats column
    * 1, but note 0 is never played, so columns 1 to 23 line up with the names in
    * Afspelen.onProgressUpdate.
    */
   int[][] sampleFiles = new int [][] {
		   {R.raw.p_a2, R.raw.p_a2, R.raw.p_bes2, R.raw.p_b2, R.raw.p_c3, R.raw.p_des3, R.raw.p_d3, R.raw.p_es3, R.raw.p_e3, 
			   R.raw.p_f3, R.raw.p_ges3, R.raw.p_g3, R.raw.p_as3, R.raw.p_a3, R.raw.p_bes3, R.raw.p_b3,
			   R.raw.p_c4, R.raw.p_des4, R.raw.p_d4, R.raw.p_es4, R.raw.p_e4, R.raw.p_f4, R.raw.p_ges4, R.raw.p_g4},
		   
		   {R.raw.t_a2, R.raw.t_a2, R.raw.t_bes2, R.raw.t_b2, R.raw.t_c3, R.raw.t_des3, R.raw.t_d3, R.raw.t_es3, R.raw.t_e3, 
			   R.raw.t_f3, R.raw.t_ges3, R.raw.t_g3, R.raw.t_as3, R.raw.t_a3, R.raw.t_bes3, R.raw.t_b3, 
			   R.raw.t_c4, R.raw.t_des4, R.raw.t_d4, R.raw.t_es4, R.raw.t_e4, R.raw.t_f4, R.raw.t_ges4, R.raw.t_g4},
		   
		   {R.raw.o_a2, R.raw.o_a2, R.raw.o_bes2, R.raw.o_b2, R.raw.o_c3, R.raw.o_des3, R.raw.o_d3, R.raw.o_es3, R.raw.o_e3, 
			   R.raw.o_f3, R.raw.o_ges3, R.raw.o_g3, R.raw.o_as3, R.raw.o_a3, R.raw.o_bes3, R.raw.o_b3, 
			   R.raw.o_c4, R.raw.o_des4, R.raw.o_d4, R.raw.o_es4, R.raw.o_e4, R.raw.o_f4, R.raw.o_ges4, R.raw.o_g4},
   
		   {R.raw.e_a2, R.raw.e_a2, R.raw.e_bes2, R.raw.e_b2, R.raw.e_c3, R.raw.e_des3, R.raw.e_d3, R.raw.e_es3, R.raw.e_e3, 
			   R.raw.e_f3, R.raw.e_ges3, R.raw.e_g3, R.raw.e_as3, R.raw.e_a3, R.raw.e_bes3, R.raw.e_b3, 
			   R.raw.e_c4, R.raw.e_des4, R.raw.e_d4, R.raw.e_es4, R.raw.e_e4, R.raw.e_f4, R.raw.e_ges4, R.raw.e_g4}};
   


   // Variabelen voor AudioRecord   
   int frequency = 8000, channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO, audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
   boolean input=false;
   /**
    * At 8000 Hz a 2048-sample block covers 256 ms and each FFT bin spans 8000/2048 = 3.90625 Hz,
    * so bin 56 sits near 218.75 Hz.
    */
   int blockSize = 2048;   
   /**
    * Overwritten block by block in the recorder's background loop and read by maakSpectrumWaarden
    * within the same iteration.
    */
   double[] magnitude = new double[blockSize],magnitude_comp_half=new double[blockSize],magnitude_totaal = new double[blockSize];
   /**
    * Remembers which of three spectrum bands dominated the previous block (1, 2 or 3), so
    * kleurVanOor can show a transition colour when the dominant band changes.
    */
   int historie=1;
   double [] spectrumWaarden= new double [7];
   
   
 
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);  
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//prevents screen from turning off
    
    if (getResources().getBoolean(R.bool.portrait_only)) 
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    
    wijzer = (ImageView) findViewById(R.id.wijzer2);
	textViewNootnaam = (TextView)findViewById(R.id.noteNameDisplay);
	frequentieDisplay = (TextView)findViewById(R.id.frequentieDisplay);
	mainLayout = findViewById(R.id.spelenLuisteren);
	scoreDisplay = (TextView) findViewById(R.id.scoreDisplay);
	exerciseCounter = (TextView) findViewById(R.id.exerciseCounter);
	
	Display display = getWindowManager().getDefaultDisplay();
    // Compared with 600 in the recorder to choose between background drawables.
    width = display.getWidth();
    
    config = getResources().getConfiguration();
    
    // Halen keuzes oude intent-activity op 
	Globals g = (Globals) getApplication();
    // nootVorig lets newExercise avoid opening with the same note as the previous exercise.
    keuzeAlgoritme = g.getAlgoritme();	//keuze Algoritme
    nootVorig = g.getNootVorig();
    level =  g.getLevel();
	
    //HAALT OPGESLAGEN PREFERENCES OP
	SharedPreferences sp = getSharedPreferences("baumwolle_prefs",MODE_PRIVATE);
	// Defaults apply when nothing is stored: sample row 0, sensitivity 4 (a detection threshold of
	// 400 in the recorder) and a note range from 1 to 18.
	afspeelGeluid = sp.getInt("afspeelGeluid", 0);
	gevoeligheid = sp.getInt("gevoeligheid", 4); 
	samplePositieLaagste = sp.getInt("samplePositieLaagste", 1);
	samplePositieHoogste = sp.getInt("samplePositieHoogste", 18);
	stemsoort = sp.getInt("stemsoort", 0);
	
   //	Ton duur
	toon[0]=1500; // ton duur zonder opname
	// The sample row shares the array with the duration because Afspelen receives both as its
	// first int[] parameter.
	toon[1]=afspeelGeluid;
  // 	HAALT GEGEVENS RESULTAATSCHERM
	int viaResultaatScherm = getIntent().getIntExtra("viaResultaatScherm",0);
	nootSelectieVorig =  getIntent().getIntArrayExtra("nootSelectieVorig");
	// Returning from the result screen with flag 1 forces a replay: newExercise then plays
	// nootSelectieVorig with the duration stored in Globals instead of generating notes.
	if (viaResultaatScherm == 1){
		keuzeAlgoritme = 0; // herneemt noten voorbeeld zonder audio-opname
	}
			
    
 //** TEST-MODE	//Activeert testmode

	if (keuzeAlgoritme > 100) { // als deze test-modes zijn, dan waarde > 100 
        // Test codes 101 to 104 map directly to levels 1 to 4, which GameAnalyse receives with
        // each recording.
        if (keuzeAlgoritme == 101) { level= 1; }
        if (keuzeAlgoritme == 102) { level= 2; }
        if (keuzeAlgoritme == 103) { level= 3; }
        if (keuzeAlgoritme == 104) { level= 4; }
  		mode=1; 
		testOpdrachten=testAlgoritmeArray(keuzeAlgoritme); //testAlgoritmeArray stelt de testmethode samen
		// The first shuffled entry becomes the algorithm for the opening exercise; later ones are
		// taken in onPostExecute as testTeller advances.
		keuzeAlgoritme = testOpdrachten[0];
		scoreDisplay.setText(String.valueOf(totalTestScore));
		// Shows the exercises still to come after the current one, so 11 at the start.
		exerciseCounter.setText(String.valueOf((totalNumberAssignments-testTeller-1))); 
		// zet oefeningendisplay op max oefeningen
		//ACTIVEERT STOP TEST KNOP
	    Button button_stoptest = (Button) findViewById(R.id.stop_test);
	    button_stoptest.setVisibility(View.VISIBLE); // maakt button Stop test zichtbaar
	    button_stoptest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting testTeller to the total makes the next onPostExecute, after its
				// increment, open the test result screen rather than another exercise.
				stop=true;
				started=false;
				testTeller=totalNumberAssignments;

			}
		});
	}
	// Algoritmes must exist before newExercise, since createExerciseNotes calls it straight away.
	algoritmes = new Algoritmes(samplePositieLaagste,samplePositieHoogste);	
	newExercise();

}
    
    
    
  //Androidmethode voor onderbreken oefenen   
    @Override
    public void onBackPressed() {
	// super is not called, so back does not close the activity directly; it ends playback and
	// recording through stop and started, after which onPostExecute opens the result screen, or in
	// test mode the test result screen with a score of -1.
	stop=true;
	started=false;
	testTeller=totalNumberAssignments;
    }


//*** Stelt de noten van een nieuwe oefening samen en speelt ze af
	void newExercise() {
    	// A nonzero code generates fresh notes; a second call is made only when the first note
    	// equals the previous exercise's first note, and its result is kept even if it matches
    	// again.
    	if (keuzeAlgoritme !=0) {
    		//noten vinden	
    		Globals g = (Globals) getApplication();
        	nootVorig = g.getNootVorig();
    		createExerciseNotes();
    		if (nootVorig==noten[0]){
    			createExerciseNotes();
    		}	
    	} else	{	// als DWTD: elk algoritme met mogelijkheid noten voor te luisteren
    		// toon en noten zijn al uit create Exercise Notes van scenario voor ResultaatScherm gegeven
    		noten = nootSelectieVorig; 		
    		Globals g = (Globals) getApplication(); 
    		toon[0] = g.getToonDuur(); 
    	}
    	// afspelen in innerclass Afspelen
        Afspelen afspelen = new Afspelen();
        // Playback runs off the UI thread; recording is started only from its onPostExecute.
        afspelen.execute (toon, noten);	
	}


//KIEST DE JUISTE ALGORITMEN: geeft arrays (noten)
void createExerciseNotes(){

	// Each case picks a generator and a note duration in milliseconds, then setToon stores both in
	// Globals so a later exercise or replay can read them back.
	switch (keuzeAlgoritme) {
		case 1: noten = algoritmes.enkeleToon(nootSelectie);
				toon[0]=1700;
				setToon(toon,noten);
				break;
		case 2: noten = algoritmes.secundesStijgendDalend(nootSelectie);	
				toon[0]=1500;
				setToon(toon,noten);
				break;
		case 3:	noten = algoritmes.tertsenStijgendDalend(nootSelectie);	
				toon[0]=1500;
				setToon(toon,noten);
				break;	
		case 4: noten = algoritmes.kwartKwintStijgendDalend(nootSelectie);
    		toon[0]=1500;
    		setToon(toon,noten);
    		break;    	
		case 6: noten = algoritmes.oktaafStijgendDalend(nootSelectie);
				toon[0]=1500;
				setToon(toon,noten);
				break;
		case 7: noten = algoritmes.secundesStijgendDalendDrie(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;
		case 8: noten = algoritmes.drieklankenStijgendDalend(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;
		case 9: noten = algoritmes.randomTonal(nootSelectie);
			toon[0]=1450;
			setToon(toon,noten);
			break;
		case 10: noten = algoritmes.secundesStijgendDalendVijf(nootSelectie);
             toon[0]=1100;
             setToon(toon,noten);
             break;
		case 11: noten = algoritmes.sextStijgendDalend(nootSelectie);
			toon[0]=1500;
			setToon(toon,noten);
			break;
		case 12: noten = algoritmes.chromatischStijgendDalendDrie(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;
		case 13: noten = algoritmes.verminderdStijgendDalend(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;
		case 14: noten = algoritmes.overmatigStijgendDalend(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;		
		case 15: noten = algoritmes.drieklankenOmkeringenStijgendDalend(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;
		case 16: noten = algoritmes.overmatigeKwartStijgendDalend(nootSelectie);
				toon[0]=1500;
				setToon(toon,noten);
				break;
		case 17: noten = algoritmes.kwartStapelingStijgendDalend(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;	
		case 18: noten = algoritmes.septiemStijgendDalend(nootSelectie);
				toon[0]=1500;
				setToon(toon,noten);
				break;
		case 19: noten = algoritmes.random(nootSelectie);
				toon[0]=1200;
				setToon(toon,noten);
				break;	
		
		
		
		case 21: noten = algoritmes.chromatischStijgendDalendVijf(nootSelectie);
		         toon[0]=1100;
		         setToon(toon,noten);
		         break;			
		case 22: noten = algoritmes.pentatonischStijgendDalendDrie(nootSelectie);
				toon[0]=1450;
				setToon(toon,noten);
				break;
		case 23: noten = algoritmes.septiemAccoordStijgendDalend(nootSelectie);
		          toon[0]=1150;
		          setToon(toon,noten);
		          break;
	}
	
	
}

	// TEST-modi: elke oefening is een algoritme; gerandomiseerde volgorde
	int[] testAlgoritmeArray (int keuzeTest){
	
	
	// Each test level lists twelve algorithm codes, some repeated, matching
	// totalNumberAssignments.
	switch (keuzeTest) {
	

	case 101: {testOpdrachten= new int[]{1, 2, 3 ,4 ,11,1,2,3,4, 3,2,4} ;break;}
	case 102: {testOpdrachten= new int[]{6, 7, 8 ,13 ,22,6,7,8,13, 22,8,22} ;break;}
	case 103: {testOpdrachten= new int[]{9,10, 12 ,14 ,15,9,10,12,14, 15,9,15} ;break;}
	case 104: {testOpdrachten= new int[]{16 ,17 ,18 , 21,23,16, 18,18,19, 21,23, 19} ;break;}
    }
	
 //runt methode die testopdrachten-array schudt
    Random generator = new Random();  
	// 1000 swaps of a random adjacent pair mix the list; nextInt(11) gives 0 to 10, so with its +1
	// neighbour every index from 0 to 11 can move and none goes past the end.
	for (int i=0; i < 1000; i++) {
		int omwisselPositie = generator.nextInt(11); //alleen op positie 0-10
		int wissel1 = testOpdrachten[omwisselPositie];
		int wissel2 = testOpdrachten[omwisselPositie+1];
		testOpdrachten[omwisselPositie]=wissel2;
		testOpdrachten[omwisselPositie+1]=wissel1;
	}
	return (testOpdrachten);
}

//Algoritmemethode
public void setToon (int[] toon, int[] noten) {
	
	// Storing the duration and first note lets newExercise compare the next exercise's opening
	// note and lets a replay reuse the duration.
	Globals g = (Globals) getApplication();
	g.setToonDuur(toon[0]);
	g.setNootVorig(noten[0]);	
}

//Algoritmemethode
public int oktaafCorrectie (int vorige_freq, int huidige_freq){
	// controleert of huidige toonhoogte naar een hoogte/laagte is gesprongen...
	double freqVorigeBovengrens = vorige_freq*1.0293022;  // ... een kwarttoon = 1,0293022
	// Example with a previous pitch of 220: the upper bound is about 226.4 and the lower bound
	// 220*220/226.4, about 213.7, a quarter tone either side.
	double freqVorigeOndergrens = vorige_freq*(vorige_freq/freqVorigeBovengrens);
	// The checks run in sequence on the possibly changed value and use integer division, so 441
	// against 220 becomes 441/2 = 220; a reading already in the window stays, and a previous value
	// of 0 makes the lower bound NaN so every comparison fails.
	if ((huidige_freq/2 > freqVorigeOndergrens) && (huidige_freq/2 < freqVorigeBovengrens)) { 
		huidige_freq = huidige_freq/2;
		} 
	if ((huidige_freq/4 > freqVorigeOndergrens) && (huidige_freq/4 < freqVorigeBovengrens)) {
		huidige_freq = huidige_freq/4;
	}
	if ((huidige_freq*2 > freqVorigeOndergrens) && (huidige_freq*2 < freqVorigeBovengrens)) { 
		huidige_freq = huidige_freq*2;
	}
	if ((huidige_freq*4 > freqVorigeOndergrens) && (huidige_freq*4 < freqVorigeBovengrens)) { 
		huidige_freq = huidige_freq*4;
	}	
	return huidige_freq;
}
	
//Algoritmemethode
public short[] HanningWindow(short[] signal_in, int pos, int size)
{
  for (int i = pos; i < pos+size; i++)
  {
     int j = i - pos;
     // The weight 0.5*(1-cos(2*pi*j/size)) is 0 at j = 0 and 1 at j = size/2, tapering the block
     // edges before the FFT; the array is changed in place and also returned.
     signal_in[i] = (short) (signal_in[i] * 0.5 * (1.0 - Math.cos(2.0 * Math.PI * j / size)));
  }
	  return signal_in;
  } 

//Algoritmemethode
public short[] LowPassFilter(short[] signal_in, int smoothing) {
double value = signal_in[0];
for (int i = 1; i < signal_in.length; i++) {
  // Each output moves a 1/smoothing share toward the input, e.g. from 0 toward 100 with smoothing
  // 5 gives 20, then 36; the first sample stays as it is and the input array is overwritten.
  value = value + (signal_in[i] - value)/smoothing;
  signal_in[i] = (short)value;
 }
return signal_in;
}

//algoritmemethode voor afronding
    public double afronden(double number) {
        // Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314 and returns 3.14.
        return Math.round(number * 100D) / 100D;
    }

// Tekent wijzer op scherm
//=========================================================================
    private void maakWijzer(float x, float y, float xend, float yend, int color,  ImageView wijzer) {
       // A new bitmap is drawn on every call and set on the ImageView, so the previous needle is
       // replaced rather than erased.
       Bitmap bmp = Bitmap.createBitmap(480,380, Bitmap.Config.ARGB_8888);
       Canvas c = new Canvas(bmp);
       Paint p = new Paint();
       p.setAntiAlias(true);
       //Tekent de baan
       RectF rectF = new RectF(0.0f,100.0f,480, 560f);
                   
       p.setColor(0xFF9DCDF2);
       p.setStyle(Paint.Style.STROKE);
       // The rectangle is centred on (240, 330), the same point as the pivot circle, so the upper
       // half-arc forms the dial the needle sweeps.
       c.drawArc(rectF, 180.0f, 180.0f, true, p);
 
       //Tekent de wijzer
       p.setStyle(Paint.Style.FILL);
       p.setColor(color);
       p.setStrokeWidth(2);
       
       // Tekent de lijn
       c.drawLine(x, y, xend, yend, p);
       c.drawCircle(x, y, 3, p);
       //Tekent het midden van de draaias wijzer
       c.drawCircle(240, 330, 20, p);
       wijzer.setImageBitmap(bmp);
    }
    
    //TOONT KLEUR OOR AFHANKELIJK VAN SPECTRUM
    //=======================================================================================
     private void kleurVanOor(double frequentie, double spectrumWaarde1, double spectrumWaarde2, double spectrumWaarde3) { 
         int BlauwTotaal, GroenTotaal, RoodTotaal;
   
         // TOONT KLEUR CODE OP OOR EN BEPAALT DE VOLGORDE VAN DE KLEURBIJDRAGES
     	    	
         	int Blauw = (int)(spectrumWaarde1*210.0);		
 			int Groen = (int)(spectrumWaarde3*140.0); 
 			int Rood = (int)(spectrumWaarde2*40.0); 
 			
 			// The largest weighted band decides the colour; if it matches historie the steady
 			// colour for that band is shown, otherwise a transition colour for this block while
 			// historie moves to the new band. Ties, and NaN ratios cast to 0, reach the last
 			// branch, which leaves historie unchanged.
 			if  (Blauw > Groen && Blauw > Rood && historie==1) {
               BlauwTotaal = 246;
               GroenTotaal = 184;
               RoodTotaal = 51;
               historie = 1;
           } else if (Blauw > Groen && Blauw > Rood && historie==2) {
              BlauwTotaal = 156;
              GroenTotaal = 184;
              RoodTotaal = 36;
              historie = 1;           
           } else if (Blauw > Groen && Blauw > Rood && historie==3) {
              BlauwTotaal = 200;
              GroenTotaal = 131;
              RoodTotaal = 139;
              historie = 1;
           }
           else if (Groen > Blauw && Groen > Rood && historie==2) {
               BlauwTotaal = 100; // zachtgroen
               GroenTotaal = 188;
               RoodTotaal = 65;
               historie = 2;
           } else if (Groen > Blauw && Groen > Rood && historie==1) {
              BlauwTotaal = 156;
              GroenTotaal = 184;
              RoodTotaal = 36;
              historie = 2;           
           } else if (Groen > Blauw && Groen > Rood && historie==3) {
               BlauwTotaal = 90;
               GroenTotaal = 123;
               RoodTotaal = 178;
               historie = 2;
           }
 			 else if (Rood > Blauw && Rood > Groen && historie==3) {
               BlauwTotaal = 110; // roze
               GroenTotaal = 105;
               RoodTotaal = 205;
               historie = 3;
           } else if (Rood > Blauw && Rood > Groen && historie==2) {
               BlauwTotaal = 90;
               GroenTotaal = 123;
               RoodTotaal = 178;
               historie = 3;
           } else if (Rood > Blauw && Rood > Groen && historie==1) {
              BlauwTotaal = 200;
              GroenTotaal = 131;
              RoodTotaal = 139;
              historie = 3;           
           }
           else {
            BlauwTotaal = 178;
            GroenTotaal = 153;
            RoodTotaal = 76;
          }
           // A pitch under 50 Hz, including the 0 sent for silent blocks, overrides the band
           // colour.
           if (frequentie < 50) {
               BlauwTotaal = 178;
               GroenTotaal = 131;
               RoodTotaal = 76;  
           }
           ImageView grafiekImageView = (ImageView) findViewById(R.id.kleurOor);
           grafiekImageView.setBackgroundColor(Color.rgb(RoodTotaal, GroenTotaal, BlauwTotaal)); //ImageView krijgt kleur
        
     }
  
     // BEREKENT GEMIDDELDE MAGNITUDES VAN BIN-GEBIEDEN EN HUN VERHOUDINGEN
  // =======================================================================
     double[] maakSpectrumWaarden(double [] magnitude){
    	 double gemBin1=0;
 		double gemBin3=0; 
 		double gemBin4=0;
 		double gemBin5=0;
 		// At 3.906 Hz per bin, bins 20 to 169 span about 78 to 660 Hz, 220 to 299 about 859 to
 		// 1168 Hz, 500 to 819 about 1953 to 3199 Hz, and 800 to 819 about 3125 to 3199 Hz.
 		for (int k=20; k < 170; k++)
 		{		gemBin1 = gemBin1+magnitude[k];
 		} 
 		gemBin1 = gemBin1/150;

 		for (int k=220; k < 300; k++)
 		{		gemBin3 = gemBin3+magnitude[k];
 		} 
 		gemBin3 = gemBin3/80;
 		
 		for (int k=500; k < 820; k++)
 		{		gemBin4 = gemBin4+magnitude[k];
 		} 
 		gemBin4 =  gemBin4/150;

 		for (int k=800; k < 820; k++)
 		{		gemBin5 = gemBin5+magnitude[k];
 		} 
 		gemBin5 =  gemBin5/20;

 		
 		// Index 0 keeps the absolute low-band level; indices 1 to 3 are ratios of neighbouring
 		// bands, so a zero denominator in a silent block yields Infinity or NaN rather than an
 		// exception.
 		spectrumWaarden[0] = gemBin1;
 		spectrumWaarden[1] = gemBin3/gemBin1;
 		spectrumWaarden[2] = gemBin4/gemBin3;
 	    spectrumWaarden[3] = gemBin5/gemBin4;

 		return spectrumWaarden;

     }
     
 	
     

    
    
    //INNERCLASS AfspelenTON
	//==================================================================
public class Afspelen  extends AsyncTask<int[],Integer,Void>  {
    	   	@Override  	        	
    	        protected void onProgressUpdate(Integer... waarden) {       
    	        	        	
    	        	// Indexed by note number; index 0 is a placeholder since note 0 is never
    	        	// published, and indices 1 and 13 both read A, twelve steps apart.
    	        	final String []  SampleNamen = new String [] {
    	        		"leeg","A", "Bb","B", "C", "Db", "D", "Eb", "E", "F", "Gb","G","Ab","A", "Bb", "B", "C", "Db", "D", "Eb", "E", "F", "Gb","G"};
    	        	String nootNaam = SampleNamen[waarden[0]];
    	        	textViewNootnaam.setText(nootNaam);  

    	        }
    	    	@Override  	        	    	        
    	 	protected Void doInBackground(int[]... params) {
    	   		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    	   		// params[0] is the toon pair and params[1] the note array; the field noten is
    	   		// reassigned so it matches what is played and later sent to the result screen.
    	   		int toonDuur = params[0][0];
    	   		int afspeelGeluid = params[0][1]; 
    	   		noten = params[1];
       			// Cancellation ends the loop early; with stop set the loop still runs through the
       			// remaining indices but plays nothing.
       			for (int i=0; i < noten.length && !isCancelled() ; i++) {

       			if (noten[i]>0 && !stop)	// noot 0 wordt overgeslagen
       			{

       				// Each note gets its own MediaPlayer, created, faded and released within the
       				// same iteration.
       				mSpeler1 = MediaPlayer.create(IntonationTrainerActivity.this,sampleFiles[afspeelGeluid][noten[i]]); 
       				mSpeler1.setVolume(0.9f, 0.9f);    				
                	
                    // Sends the note index to onProgressUpdate, which shows its name on the UI
                    // thread.
                    publishProgress(noten[i]); 
                    mSpeler1.setOnErrorListener( new MediaPlayer.OnErrorListener() {
    					@Override
    					public boolean onError(MediaPlayer mSpeler1, int what, int extra) {
    						mSpeler1.reset();

    						return true;	//fout is afgehandeld
    					}              	
    				});
                    
                    // With toonDuur 1500 the first note lasts 1700 ms and later ones 1500 ms.
                    int duur = (i==0) ? toonDuur+200 : toonDuur; // eerste noot klinkt langer
                   
    				mSpeler1.start();
				try {
					// The waits add up to duur: hold for duur-30 ms, then 20 ms at 0.6
					// volume and 10 ms at 0.3 before muting.
					Thread.sleep(duur-30);
				} 
				catch (InterruptedException e) {
					e.printStackTrace();
				}
    			mSpeler1.setVolume(0.6f, 0.6f); // voor soepeler overgang naar andere noot
    			
				try {
					Thread.sleep(20);
				} 
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				mSpeler1.setVolume(0.3f, 0.3f);
				try {
					Thread.sleep(10);
				} 
				catch (InterruptedException e) {
					e.printStackTrace();
				}		    				
                    mSpeler1.setVolume(0.0f, 0.0f);
                    mSpeler1.stop();			
                    mSpeler1.release();
                    }       			
       			

       			}   
				// A short pause follows the last note before recording begins.
				try {
					Thread.sleep(20);
				} 
				catch (InterruptedException e) {
					e.printStackTrace();
				}	
				if (mSpeler1 != null) mSpeler1.release();
    	   		return null;

    	   		
               }
    	   		@Override
    	        protected void onPostExecute(Void result) {
                    textViewNootnaam.setText("");
                    // The recording loop exits at once unless started is true, so it is set here,
                    // just before the recorder is executed.
                    started = true;  	
                    recordTask = new RecordAudioBaumwolle();
                    recordTask.execute();
    	   		}

    	   	}//Afspelen    
 

	
	
    // INNER CLASS AUDIORECORD               
	//=============================================    

private class RecordAudioBaumwolle extends AsyncTask<Void,Double,int []> {

	/**
	 * With the default sensitivity of 4 the threshold is 400; a block counts as input only when
	 * its RMS exceeds it, and the needle moves only above threshold + 100.
	 */
	double drempelWaarde = 100 * gevoeligheid;
	/**
	 * Makes the listening background get set once, on the first progress update.
	 */
	boolean toggleAchtergrondVeranderd = false;
	   
	@Override
 protected void onProgressUpdate(Double... waarden) {		

	  	if (toggleAchtergrondVeranderd == false) {
	  		// Screens wider than 600 pixels choose by orientation and record screenType; narrower
	  		// screens leave screenType at 0.
	  		if (width > 600){
	  			if (config.orientation == Configuration.ORIENTATION_PORTRAIT){
	  				screenType = 1;
	  				mainLayout.setBackgroundResource(R.drawable.listeningscherm_blauw);
	  			}
	  			else {
	  				screenType = 2;
	  				mainLayout.setBackgroundResource(R.drawable.listeningscherm_landscape);
	  			}
	  		}
	  		else {

	  			mainLayout.setBackgroundResource(R.drawable.listeningscherm_blauw_medium);
	  		}
	  		
	  		toggleAchtergrondVeranderd = true;
	  	}
	  	
	  	
 	double r = 235; //straal van wijzerlijn
 	// waarden holds pitch, RMS and spectrumWaarden 1 to 3 in that order; deflection is logarithmic
 	// in RMS, e.g. an RMS of 1000 gives log10(10)*230 = 230.
 	double amplitude = Math.log10(waarden[1]/100)*230;
	  		
 	// (gevoeligheid+3)/4 is integer division: 1 for sensitivity 1 to 4 and 2 for 5 to 8, so
 	// sensitivity 4 leaves 230 unchanged.
 	amplitude = amplitude/((gevoeligheid+3)/4); // deelt amplitude door gevoeligheidsfactor
    
		     
	  		if (waarden[1]<drempelWaarde+100) {
	  			amplitude = 0;
	  										
	  		}
	  		
	  		// x is the needle tip on the 480-pixel bitmap; 230 gives x = 245 and y = 350 -
	  		// sqrt(235*235 - 5*5), about 115, near the top of the arc, while zero amplitude gives
	  		// x = 15 and y about 282.
	  		double x = amplitude + 15;
	  		if (x > 460) x = 460;				// limiteert wijzeraanslag
	  		double y = 350 - (Math.sqrt((r*r)-(((x)-240)*(x-240))));
	  		maakWijzer((float)x,(float)y,240,330,0xFF9DCDF2, wijzer);

            kleurVanOor (waarden[0],waarden[2], waarden[3], waarden[4]);
		  		     
  			}
  		

   protected int[] doInBackground(Void... params) {		   
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	   if (isCancelled()) { return null; }
	    else
	    {
    	int bufferSize = AudioRecord.getMinBufferSize(frequency,channelConfiguration, audioEncoding);    	
    	double bufferFactor = 3200/bufferSize; //size saved audio based on original buffersize
    	// The record buffer is bufferFactor times the minimum size, never less than twice the
    	// minimum because of this clamp.
    	if (bufferFactor < 2) bufferFactor = 2;
    	AudioRecord audioRecordBaumwolle = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,channelConfiguration, audioEncoding, (int)bufferFactor*bufferSize);    	
    	short[] audioData = new short[blockSize];
    	// The FFT input interleaves real and imaginary parts, so blockSize complex values need
    	// twice as many doubles.
    	double[] dData = new double[blockSize*2]; //real and imaginary
        DoubleFFT_1D fft = new DoubleFFT_1D(blockSize);
        int teller=0;
	    int tellerNoFreqency=0;
		// Slots 0 to 37 receive one pitch per block; slot 38 stays 0 unless starting the recording
		// fails, in which case -1 flags it.
		int frequenties_array[] = new int[39];
		try{audioRecordBaumwolle.startRecording();
	    }catch (IllegalStateException e){
	    	frequenties_array[38]=-1;
	        Log.e("Recording failed", e.toString());
	    }
		if (mode==1) numberTimeoutLoops=10; // test-mode wacht langer op invoer
		
		
		// Ends after 38 blocks (about 9.7 s), when numberTimeoutLoops silent blocks follow one
		// another, or when started, stop or cancellation say so.
		while (started && teller < 38 && (tellerNoFreqency < numberTimeoutLoops) && !stop && !isCancelled())	{
			
			audioRecordBaumwolle.read(audioData, 0, blockSize);

		   int smoothing = 5;  // 1/5 = 20%
		   // Both filters work in place, so audioData, audioDataLowpassed and audioDataHann are
		   // one array and the RMS below comes from the filtered, windowed samples.
		   short[] audioDataLowpassed = LowPassFilter(audioData, smoothing);
		   short[] audioDataHann = HanningWindow(audioDataLowpassed, 0, blockSize);
		   
			 double ampTotaal =0;
			 for (int i = 0; i < blockSize; i++)
			 {	dData[i*2] = audioDataHann[i]/32768.0; 
				dData[i*2+1] = 0.00; //we have no imaginary 
				ampTotaal = ampTotaal + (audioData[i]*audioData[i]);
			}
				 // RMS of the block in raw 16-bit units, compared with drempelWaarde to decide
				 // whether the block holds input.
				 double ampGem = Math.sqrt(ampTotaal/blockSize);
			 if  (ampGem > drempelWaarde)		 {input = true;	}
			 else														 {input = false; }
			
		 		     			   
		   //Hier beginnt het eigenlijke FFT deel voor een blok input data
			fft.complexForward(dData);  // berekent complex fourier
			double max_magnitude = 0;			
		 		int max_index = 0;
		
		   // *** magnitudes uit het complexe spectrum //***
		   
		    for (int i = 0; i < blockSize; i++ ){
		        double re = dData[i*2];
		        double im = dData[i*2+1];
		        magnitude[i] = Math.sqrt(re*re + im*im);
		        // magnitude_comp_half[i/2] averages bins i-1 and i, a spectrum squeezed by a
		        // factor of two, so its index k reflects energy near bin 2k.
		        if ((i%2)==0 && i != 0){
		        	magnitude_comp_half[i/2] = (magnitude[i]+magnitude[i-1])/2; //avg of magn[i] en magn[i-1];
		        }
		        
		      }
		    
		    for (int k=0; k < (magnitude.length) ; k++) {
		    // Adding the squeezed spectrum lets energy at twice a frequency reinforce that
		    // frequency's bin; the peak search stays below bin 1050*2048/8000 = 268, about 1047
		    // Hz.
		    magnitude_totaal[k]=magnitude[k]+magnitude_comp_half[k];
		    	if ((magnitude_totaal[k]) > max_magnitude && k < (1050*blockSize/frequency)) { //find max magnitude
				      max_magnitude = magnitude_totaal[k];
				      max_index = k;
				    } 
		    }

				if (input){

					// Trace: a peak at bin 168 whose magnitude is under 16 times that of bin 111
					// (168*0.666 truncated) moves to 111/2+1 = 56.
					if (((magnitude[((int)(max_index*0.666))] != 0) ) && ((magnitude[max_index]/magnitude[((int)(max_index*0.666))]) < 16)){
						 max_index = (((int)(max_index*0.666))/2)+1;
										}
					else	
						if ((magnitude[((int)(max_index*0.4))] != 0) && max_index<440.0*blockSize/frequency && ((magnitude[max_index]/magnitude[((int)(max_index*0.4))]) < 12)){
								// This test applies only below bin 112.64, which is 440 Hz; e.g.
								// bin 100 becomes 40 when its magnitude is under 12 times that of
								// bin 40.
								max_index = ((int)(max_index*0.4));
								Log.d("Intonation Trainer", " VAN TERTS NAAR OKTAAF");
						}

					
					//calculate the frequency from the index
					pitch_frequency = (frequency*max_index)/blockSize;
					
					//Correction to limit frequency resolution error
					pitch_frequency++;
					// The estimate shifts toward the stronger neighbour by twice a ratio of
					// differences: with peak 10, left 6 and right 2 the factor is (6-2)/(10-2) =
					// 0.5, lowering the pitch by 1 Hz; bin 0 gets no correction.
					if (max_index > 0)
					{
						if ((magnitude_totaal[max_index-1]) > (magnitude_totaal[max_index+1])) {						
							double factor_interpolatie=
								(magnitude_totaal[max_index]-magnitude_totaal[max_index+1] - (magnitude_totaal[max_index]-magnitude_totaal[max_index-1]))
								/ (magnitude_totaal[max_index]-magnitude_totaal[max_index+1]);
									pitch_frequency = (int) (pitch_frequency-2*factor_interpolatie);
							}
						else {
							
							double factor_interpolatie=
									(magnitude_totaal[max_index]-magnitude_totaal[max_index-1] - (magnitude_totaal[max_index]-magnitude_totaal[max_index+1]))
									/ (magnitude_totaal[max_index]-magnitude_totaal[max_index-1]);
										pitch_frequency = (int) (pitch_frequency +2*factor_interpolatie);
								
							}
					}
					// Resetting here makes the timeout count only consecutive silent blocks.
					tellerNoFreqency=0;    //tellerNoFrequency wordt hoger gezet, zodra input<drempelwaarde	
									
				}
				
				else {
					pitch_frequency=0;
					// Silence in the first 15 blocks (about 3.8 s) is not counted, so a late start
					// does not end the recording.
					if (teller>14) tellerNoFreqency++; // stilte telt pas na de eerste metingen mee
				}
				
				//Correcteert oktaafsprong foutieve frequentie
				if (teller>1) { //skip eerste frequenties
					// From the third block on, a reading one or two octaves away from the
					// previously stored value is folded back to it.
					pitch_frequency = oktaafCorrectie((frequenties_array[teller-1]), pitch_frequency);	
				}
		       
				frequenties_array[teller]=pitch_frequency;
				teller++;
				if (teller > 39) teller = 0;	
				
				
			 // VOERT BEWERKINGEN TBV RAPPORTAGE GRAFISCHE WEERGAVE UIT 
		    		spectrumWaarden =  
		    			maakSpectrumWaarden(magnitude);   
			// SPECTRUMWAARDEN + TOONHOOGTE NAAR UITVOER DOET WEERGAVE IN 'onprogressupdate'.  	
				publishProgress(((double)pitch_frequency),ampGem,spectrumWaarden[1],spectrumWaarden[2],spectrumWaarden[3]);
		}
			 

				 
				 	
				try {
					// Stop is attempted even when recording never started, so its
					// IllegalStateException is caught; release then frees the recorder either way.
					audioRecordBaumwolle.stop();					
				}
				catch (IllegalStateException e){
					   Log.e("Stop failed", e.toString());
				}
				audioRecordBaumwolle.release();
		
		
	  
	return frequenties_array;  
	    }
	  
}

  	@Override
     protected void onPostExecute( final int[] frequenties_array) {
  		
  		// In test mode each recording is scored and added to the running total, and the next code
  		// from testOpdrachten starts a new exercise until testTeller reaches twelve.
  		if (mode==1) {
  	//ANALYSEERT TEST registreert oefening
		GameAnalyse GameAnalyseObject = new GameAnalyse();
		int scoreDezeOpdracht=
			GameAnalyseObject.doeAnalyse(nootSelectie,frequenties_array, level, stemsoort);
		totalTestScore = totalTestScore+scoreDezeOpdracht;			
		testTeller++;
		// A stopped test reports -1; since stop also set testTeller to the total, the test result
		// screen follows.
		if (stop) totalTestScore=-1; // etiketteert toets als niet-gemaakt
		if (testTeller<totalNumberAssignments) { 
			// Restores the playing background that matches the listening one chosen in
			// onProgressUpdate.
			if (screenType == 0) mainLayout.setBackgroundResource(R.drawable.playingscherm_v3_540);
			if (screenType==1) mainLayout.setBackgroundResource(R.drawable.playingscherm_v3);
			if (screenType==2) mainLayout.setBackgroundResource(R.drawable.playingscherm_landscape_v3);
			
		frequentieDisplay.setText("");
		wijzer.setImageDrawable(null);
		scoreDisplay.setText(String.valueOf(totalTestScore));
		exerciseCounter.setText(String.valueOf((totalNumberAssignments-testTeller-1))); //to reflect the exercise presently on screen
		// Reusing keuzeAlgoritme lets newExercise and createExerciseNotes serve test and normal
		// mode alike.
		keuzeAlgoritme = testOpdrachten[testTeller];
		newExercise();
		} else {
			Intent testResult = new Intent(IntonationTrainerActivity.this, TestResultScreen.class);
			testResult.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			testResult.putExtra("score",totalTestScore);
			// Twelve exercises give a maximum of 1200.
			testResult.putExtra("maxscore", totalNumberAssignments*100);
			testResult.putExtra("level", level);
	    startActivity(testResult);
		}
  		} else {
        // MAAKT EN OPENT RESULTAATOVERZICHT 
		Intent ResultaatIntent = new Intent(IntonationTrainerActivity.this, ResultaatScherm.class);
		ResultaatIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	ResultaatIntent.putExtra("frequenties_array", frequenties_array);
   	    // noten is sent under the key nootSelectie, holding the note indices just played.
   	    ResultaatIntent.putExtra("nootSelectie", noten);
 	    startActivity(ResultaatIntent);
		}
       
   }//onPostExecute 
    
}//Innerclass RecordAudioBaumwolle

}
