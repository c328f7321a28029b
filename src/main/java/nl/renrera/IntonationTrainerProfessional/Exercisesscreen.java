/*
 * Main menu that sends the user to one of five level screens. Each button first stores a level
 * number (1 to 5) on the application object and then starts that level's activity. For non-paying
 * users, a buy button opens purchaseActivity and PollFish is initialised on every resume. For
 * paying users, the lite layout is replaced by the full one. During onCreate, testMedia checks
 * silent playback, media volume and microphone recording in turn. If any check fails, one dialog
 * lists each failure.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder.AudioSource;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import nl.renrera.IntonationTrainerLite.R;

public class Exercisesscreen extends Activity {
	/**
	 * Never read. The level is kept only on the application object.
	 */
	int Level=1;
	boolean betaald=false;
	/**
	 * Held only during testMedia and set back to null after release.
	 */
	MediaPlayer mpSpeler1= null;
	AudioRecord audioRecordBaumwolle=null;
	/**
	 * Check results start true and are set false only by a failing check. testMedia reads them to
	 * decide whether to show the dialog.
	 */
	boolean resultaatMediaplayer=true;
	boolean resultaatAudiorecord=true;
	boolean resultaatVolumecontrole=true;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercisesscreen_lite);
        
   			if (getResources().getBoolean(R.bool.portrait_only)) {
   				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   			}	   
        
        // The default of false applies until opslaanGekocht stores true under this key.
        betaald= this.getSharedPreferences("baumwolle_prefs",Context.MODE_PRIVATE).getBoolean("betaald", false);
        if (betaald==true){
        LinearLayout lila = (LinearLayout) findViewById(R.id.exercisesscreen_lite);
        lila.removeAllViews(); // will remove all views (& subtrees)
        lila.addView(getLayoutInflater().inflate(R.layout.exercisesscreen, null));}
        
      // Level 1 is stored even if no button is pressed, so the stored level is never left from an
      // earlier session.
      setLevel(1);
      
      Button button_beginner = (Button)findViewById(R.id.beginner_button);  
      button_beginner.setOnClickListener(new View.OnClickListener() {  
           public void onClick(View v) {  
        	   // The level is stored before startActivity, so it is already set when the level
        	   // screen is created.
        	   setLevel(1);
        	   Intent i = new Intent(getApplicationContext(), BeginnerScreen.class);
   				  startActivity(i);
           }  
      });
      
      
      Button button_intermediate = (Button)findViewById(R.id.intermediate_button);  
      button_intermediate.setOnClickListener(new View.OnClickListener() {  
           public void onClick(View v) {  
        	   setLevel(2);
        	   Intent i = new Intent(getApplicationContext(), IntermediateScreen.class);
   				  startActivity(i);
              	}  
      });
      
      Button button_advanced = (Button)findViewById(R.id.advanced_button);  
      button_advanced.setOnClickListener(new View.OnClickListener() {  
           public void onClick(View v) {  
        	   setLevel(3);
        	   Intent i = new Intent(getApplicationContext(), AdvancedScreen.class);
   				  startActivity(i);
           }  
      });
      
      Button button_masterclass = (Button)findViewById(R.id.masterclass_button);  
      button_masterclass.setOnClickListener(new View.OnClickListener() {  
           public void onClick(View v) {  
        	   setLevel(4);
        	   Intent i = new Intent(getApplicationContext(), MasterClassScreen.class);
   				  startActivity(i);
           }  
      });
      

        Button button_testscreen = (Button)findViewById(R.id.tests_button); 
        button_testscreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Level 5 selects the test screen rather than a difficulty.
                setLevel(5);
                Intent i = new Intent(getApplicationContext(), Testscreen.class);
                startActivity(i);
            }
        });
      
      // Only the unpaid path looks up buyButton, so the full layout shown to paying users does not
      // need to contain it.
      if (betaald==false){  
      Button buyButton = (Button)findViewById(R.id.buyButton);  
      buyButton.setOnClickListener(new View.OnClickListener() {  
           public void onClick(View v) {  
        	   Intent i3 = new Intent(getApplicationContext(), purchaseActivity.class);
        	   startActivity(i3);  
           }  
      });}
      
      // The self-test runs every time this activity is created, including after a configuration
      // change that recreates it.
      testMedia();
      
    }
    
    /**
     * commit writes synchronously. The second commit finds no pending changes and just writes the
     * same value again.
     */
    public void opslaanGekocht(boolean betaald){
    	 SharedPreferences sp = getSharedPreferences("baumwolle_prefs", MODE_PRIVATE);
    	 SharedPreferences.Editor editor = sp.edit();
    	 editor.putBoolean("betaald", betaald).commit();
    	 editor.commit();
    	  
    }
    
    
    /**
     * The three checks run in order: player, volume, recorder. Each check sets its own flag, and
     * the dialog at the end is built from all three.
     */
    void testMedia(){
    	/***************************************************************************/		
    	//testen mediaplayer
    	mpSpeler1 = MediaPlayer.create(this, R.raw.p_bes3);
    	// create gives null when the audio system can't make a player: that fails the check.
    	if (mpSpeler1 == null) resultaatMediaplayer=false; else {
		// Both channel volumes are zero, so the test clip plays silently.
		mpSpeler1.setVolume(0, 0); 
    	
		// start throws IllegalStateException when the player is in a state that cannot start,
		// which marks playback as failed.
		try {
			mpSpeler1.start();
			resultaatMediaplayer=true;
		} catch (IllegalStateException e) {
			resultaatMediaplayer=false;
			e.printStackTrace();}
		
		// Stop and release run whether or not start succeeded. A stop on a player that never
		// started can throw, and the catch only logs it.
		try {
			//Stop the player and release the audiotrack.  
			mpSpeler1.stop();
			mpSpeler1.release();
			mpSpeler1 = null;
			
		} catch (IllegalStateException e) {
			e.printStackTrace();}
    	}
		
		/***************************************************************************/	
		//testen audiomanager 

		AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// This is the music-stream volume index, and its range depends on the device. An index of
		// 3 or lower counts as too quiet.
		int volume_level= mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		if (volume_level<=3){
			resultaatVolumecontrole=false;
		}
		/***************************************************************************/	
		//testen audiorecord
		
		//define size of audio record
		int audioRecorderBufferGrootteTotaal=3200;
		
	    //sampling frequency
	    int frequency=8000;
	    
		    // The minimum buffer in bytes for 8000 Hz mono 16-bit input.
		    int minAudioRecordBufferSize=AudioRecord.getMinBufferSize(frequency,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
	    
		    //number of minimum buffers that fit in the total buffer size, at least one
		    double ratio=0.0;
		    
		    // Both operands are int, so the division truncates before being widened to double. A
		    // minimum of 640 gives 5, 1000 gives 3, and 4096 gives 0, which the next check raises
		    // to 1.
		    ratio=audioRecorderBufferGrootteTotaal/minAudioRecordBufferSize;
	    
		    if (ratio<1.0){
		    	ratio=1.0;
    	}
	    
		// The cast applies to ratio alone, so the size is a whole multiple of the minimum. A ratio
		// of 5 with 640 gives 3200 bytes, a ratio of 3 with 1000 gives 3000, and a ratio of 1 with
		// 4096 gives 4096.
		audioRecordBaumwolle = new AudioRecord(AudioSource.MIC, frequency, AudioFormat.CHANNEL_IN_MONO, 
		AudioFormat.ENCODING_PCM_16BIT, (int)ratio*minAudioRecordBufferSize); 
		
		// startRecording throws IllegalStateException when the recorder did not initialise, for
		// example when the microphone is held elsewhere.
		try {   audioRecordBaumwolle.startRecording();
		        resultaatAudiorecord=true;
				} catch(IllegalStateException e) {
					resultaatAudiorecord=false;
			         Log.e("Recording failed", e.toString());
				}

		// The recorder is stopped and released straight away, because the test only needs to know
		// that recording could start.
		try{ audioRecordBaumwolle.stop();
			 audioRecordBaumwolle.release();
			 audioRecordBaumwolle = null;
		   } catch(IllegalStateException e) {
			   Log.e("Stop failed", e.toString());
			   // Release also runs when stop fails, so the recorder is freed on both paths.
			   audioRecordBaumwolle.release();
		   }
		/***************************************************************************/	
	    
		//tell the user which media functions failed
		if(resultaatAudiorecord==false||resultaatMediaplayer==false||resultaatVolumecontrole==false){
			 // Only failing checks add text. Passing checks leave empty strings, so the message
			 // lists the failures in the order player, recorder, volume.
			 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
 	         alertDialog.setTitle("Something is not working correctly...");
 	         	String messageMediaplayer="";
 	         	String messageAudiorecord="";
 	         	String messageVolume="";
 	          if(resultaatMediaplayer==false){
 	          messageMediaplayer="Your mediaplayer does not respond, so the exercises can not be played. Probably an other app is still using the mediaplayer right now. Please close down the other app. Please read 'troubleshooting' in the introduction of this app, or startup your device again.\n\n";}
 	          
 	          if(resultaatAudiorecord==false){
 	 	          messageAudiorecord="Your audio record function does not respond, so your singing can not be detected. Your device needs a microphone to be able to use this app. Or an other app is still using the audio recorder right now. Please close down the other app. Please read 'troubleshooting' in the introduction of this app, or startup your device again.\n";}
 	          
 	          if(resultaatVolumecontrole==false){
        	          messageVolume="The volume control of your device is turned off or set very low, so you won't hear anything. Please set the level of your volume ('media') half way or louder.\n";}
 	          
 	         alertDialog.setMessage(messageMediaplayer+messageAudiorecord+messageVolume);  
 	         // The click handler is empty. Pressing OK just closes the dialog.
 	         alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
 			    public void onClick(DialogInterface dialog, int which) {
 			    }
 			});
 	        alertDialog.show();
		}
    }
    
    /**
     * Stores the level on the application object, where the screen opened next can read it.
     */
    public void setLevel(int Level){
    	
    	Globals g = (Globals) getApplication();  
        g.setLevel(Level);
            }  
    
    @Override
	public void onResume() {
		super.onResume();
		// The flag was read in onCreate. A purchase made while this screen is paused is not seen
		// until the activity is recreated.
		if (betaald==false){
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.MIDDLE_RIGHT, 0);
		}
	}
}
