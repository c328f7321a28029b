package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import nl.renrera.IntonationTrainerLite.R;

/**
 * Plays the chosen warm-up at rising pitches. After each sample the same time stays silent for
 * the singer to sing it back, then the next step follows, until the series ends or stop is pressed.
 */
public class WarmingupScreen extends Activity {
	MediaPlayer mSpeler1 = null;
	Handler handler = new Handler(Looper.getMainLooper());
	
	// One row per warm-up (Globals warmup 0 to 4), each from its lowest sample upwards.
	int[][] warmupFiles = new int [][] {
		{R.raw.drienoot_a2, R.raw.drienoot_bes2, R.raw.drienoot_b2, R.raw.drienoot_c3, R.raw.drienoot_des3, R.raw.drienoot_d3,
			R.raw.drienoot_es3, R.raw.drienoot_e3, R.raw.drienoot_f3, R.raw.drienoot_ges3, R.raw.drienoot_g3, R.raw.drienoot_as3, R.raw.drienoot_a3},
		{R.raw.vijfnoot_a2, R.raw.vijfnoot_bes2, R.raw.vijfnoot_b2, R.raw.vijfnoot_c3, R.raw.vijfnoot_des3, R.raw.vijfnoot_d3,
			R.raw.vijfnoot_es3, R.raw.vijfnoot_e3, R.raw.vijfnoot_f3, R.raw.vijfnoot_ges3, R.raw.vijfnoot_g3, R.raw.vijfnoot_as3, R.raw.vijfnoot_a3},
		{R.raw.terts_secunde_a2, R.raw.terts_secunde_bes2, R.raw.terts_secunde_b2, R.raw.terts_secunde_c3, R.raw.terts_secunde_des3, R.raw.terts_secunde_d3,
			R.raw.terts_secunde_es3, R.raw.terts_secunde_e3, R.raw.terts_secunde_f3, R.raw.terts_secunde_ges3, R.raw.terts_secunde_g3, R.raw.terts_secunde_as3, R.raw.terts_secunde_a3},
		{R.raw.kwint_oktaaf_a2, R.raw.kwint_oktaaf_bes2, R.raw.kwint_oktaaf_b2, R.raw.kwint_oktaaf_c3, R.raw.kwint_oktaaf_des3, R.raw.kwint_oktaaf_d3},
		{R.raw.arpergio_a2, R.raw.arpergio_bes2, R.raw.arpergio_b2, R.raw.arpergio_c3, R.raw.arpergio_des3, R.raw.arpergio_d3}};
	
	// Runs after the singer's turn: moves to the next step and plays it.
	Runnable volgendeStap = new Runnable() {
		public void run() {
			Globals g = (Globals) getApplication();
			g.setTellerWarmup(g.getTellerWarmup()+1);
			speelStap();
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warmingupscreen);
        
   			if (getResources().getBoolean(R.bool.portrait_only)) {
   				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   			}	   
        
        // The checked first option is stored up front.
        setWarmup(0);
        
        RadioGroup warmupradio = (RadioGroup)findViewById (R.id.warmupradio);
        warmupradio.setOnCheckedChangeListener (new OnCheckedChangeListener() {
                        public void onCheckedChanged (RadioGroup group, int checkedIdWarmup) {
                                switch (checkedIdWarmup) {
                                case R.id.drienoot:
                                		setWarmup(0);
                                        break;
                                case R.id.vijfnoot:
                                		setWarmup(1);
                                        break;
                                case R.id.tertssecunde:
                                		setWarmup(2);
                                        break;
                                case R.id.kwintoktaaf:
                                		setWarmup(3);
                                        break;
                                case R.id.arpergio:
                                		setWarmup(4);
                                        break;
                                default:
                                        break;
                                }
                        }
                        });
        
        Button warmup = (Button) findViewById(R.id.warmup);
        warmup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A series already playing is ended first, so the new one starts at its lowest sample.
				stopWarmup();
				Globals g = (Globals) getApplication();
				g.setTellerWarmup(0);
				speelStap();
			}
		});
        
        Button stop = (Button) findViewById(R.id.stop);
        stop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopWarmup();
			}
		});
    }
    
    /**
     * Plays the step held in Globals. When the sample has finished, the same duration is left
     * for singing before the next step.
     */
    void speelStap(){
    	Globals g = (Globals) getApplication();
    	int[] reeks = warmupFiles[g.getWarmup()];
    	if (g.getTellerWarmup() >= reeks.length) return; // reeks is klaar
    	
    	mSpeler1 = MediaPlayer.create(this, reeks[g.getTellerWarmup()]);
    	mSpeler1.setVolume(0.9f, 0.9f);
    	final int duur = mSpeler1.getDuration();
    	mSpeler1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				mSpeler1 = null;
				handler.postDelayed(volgendeStap, duur);
			}
		});
    	mSpeler1.start();
    }
    
    void stopWarmup(){
    	handler.removeCallbacks(volgendeStap);
    	if (mSpeler1 != null){
    		mSpeler1.stop();
    		mSpeler1.release();
    		mSpeler1 = null;
    	}
    }
    
    public void setWarmup(int warmup){
    	Globals g = (Globals) getApplication();  
        g.setWarmup(warmup);  
    }
}
