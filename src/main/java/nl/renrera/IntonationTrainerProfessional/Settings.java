/*
 * Edits the training preferences and commits each change at once to the baumwolle_prefs file.
 * onCreate reads the stored sensitivity, instrument and voice-type codes and attaches listeners to
 * a seek bar and two radio groups. Only afterwards does it restore the saved values onto those
 * controls, so restoring can run the listeners. The toggleGeluidsdemonstratie flag keeps the
 * instrument restore from playing a demo note.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import nl.renrera.IntonationTrainerLite.R;

public class Settings extends Activity {

	int samplePositieLaagste, samplePositieHoogste;
	int stemsoort;
	int gevoeligheid;
	int afspeelGeluid;
	String uitlegGevoeligheid;
	/**
	 * Stays false until radioCheckedInstrument has checked the saved instrument, so only choices
	 * made after that play a demo.
	 */
	boolean toggleGeluidsdemonstratie = false;
	/**
	 * Holds the most recent demo player; geluidDemonstratie releases it before returning.
	 */
	MediaPlayer mp = null;
	
	public void onCreate(Bundle savedInstanceState) {
	  
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.settings);
        
        if (getResources().getBoolean(R.bool.portrait_only)) { 
		  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        SharedPreferences sp = getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
        // Defaults are sensitivity 4, instrument 0 (piano) and voice type 0. For voice type 0,
        // radioCheckedVocalRange checks nothing.
        gevoeligheid = sp.getInt("gevoeligheid", 4);
        afspeelGeluid = sp.getInt("afspeelGeluid", 0);
        stemsoort = sp.getInt("stemsoort", 0);

        final TextView tekstGevoeligheid = (TextView)findViewById(R.id.seekbarValue);
		final SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		        @Override
				public void onStopTrackingTouch(SeekBar seekBar) {
		        }                       
		        @Override
				public void onStartTrackingTouch(SeekBar seekBar) {
		        }                           
		        @Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		        	
		        	// Progress in bands of 20 maps to sensitivity codes, with lower progress
		        	// giving a higher code: 0–20 → 17, 21–40 → 10, 41–60 → 6, 61–80 → 4, and above
		        	// 80 → 1.
		        	if (progress <= 20){
		        		gevoeligheid = 17; 
		        		uitlegGevoeligheid = "Airport";
		        	}else if (progress > 20 && progress <= 40){
		        		gevoeligheid = 10; 
		        		uitlegGevoeligheid = "Street";
		        	}else if (progress > 40 && progress <= 60){
		        		gevoeligheid = 6; 
		        		uitlegGevoeligheid = "Forest";
		        	}else if (progress > 60 && progress <= 80){
		        		gevoeligheid = 4; 
		        		uitlegGevoeligheid = "Quiet Room";
		        	}else{
		        		gevoeligheid = 1; 
		        		uitlegGevoeligheid = "Room Extra Sensitive";
		        	}
		        	tekstGevoeligheid.setText(uitlegGevoeligheid);
					// Committed on every progress step, so a drag writes to the file repeatedly.
					SharedPreferences sp = getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("gevoeligheid", gevoeligheid);
					editor.commit();
		        		
				}
	      });

		// Puts the slider at the top of the band for the stored code, so 6 → 60, which maps back
		// to 6. A stored 0 is shown the same as 4, and any other code leaves the slider as laid
		// out.
		if (gevoeligheid == 0) {seekbar.setProgress(80);} //default 4
		else if (gevoeligheid == 1) {seekbar.setProgress(100);} 
		else if (gevoeligheid == 4) {seekbar.setProgress(80);} 
		else if (gevoeligheid == 6) {seekbar.setProgress(60);} 
		else if (gevoeligheid == 10) {seekbar.setProgress(40);} 
		else if (gevoeligheid == 17) {seekbar.setProgress(20);} 

		RadioGroup keuzeGeluid = (RadioGroup)findViewById(R.id.chooseSound);
		keuzeGeluid.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Codes written per instrument are piano 0, trumpet 1, organ 2 and electric piano
				// 3; radioCheckedInstrument uses the same mapping in reverse.
				switch (checkedId) {
				case R.id.piano: 
					setAfspeelgeluid(0);
					if (toggleGeluidsdemonstratie == true){geluidDemonstratie(R.raw.p_bes3);}
					break;
				case R.id.trumpet: 
					setAfspeelgeluid(1);
					if (toggleGeluidsdemonstratie == true){geluidDemonstratie(R.raw.t_bes3);}
					break;
				case R.id.electrischePiano: 
					setAfspeelgeluid(3);
					if (toggleGeluidsdemonstratie == true){geluidDemonstratie(R.raw.e_bes3);}
					break;
				case R.id.organ: 
					setAfspeelgeluid(2);
					if (toggleGeluidsdemonstratie == true){geluidDemonstratie(R.raw.o_bes3);}
					break;
				  }
				}
			});
		
		Button done = (Button) findViewById(R.id.done);
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), HomeScreenBaumwolle.class);
		        startActivity(intent);
			}
		});

        RadioGroup setVocalRange = (RadioGroup)findViewById(R.id.setVocalRange);
        setVocalRange.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        	@Override
			public void onCheckedChanged(RadioGroup group, int checkedIdRange) {
        		// Each voice type stores its lowest and highest sample positions plus a voice-type
        		// code; for example, alto writes 1, 17 and 3. radioCheckedVocalRange maps the code
        		// back to its button.
        		switch (checkedIdRange) {
				  case R.id.soprano: 
					  setVocalRange(4,23,1);
				  break;
				  case R.id.mezzo: 
					  setVocalRange(1,20,2);
				  break;
				  case R.id.alto: 
					  setVocalRange(1,17,3);
				  break;
				  case R.id.tenor: 
					  setVocalRange(4,23,5);
				  break;
				  case R.id.bas: 
					  setVocalRange(1,19,6);
				  break;
				  case R.id.fullRange: 
					  setVocalRange(1,23,8);
				  break;
				  case R.id.womanLimited: 
					  setVocalRange(1,15,4);
				  break;
				  case R.id.manLimited: 
					  setVocalRange(1,15,7);
				  break;
			  }
			}
		});
        radioCheckedInstrument(afspeelGeluid,keuzeGeluid);
        radioCheckedVocalRange(stemsoort, setVocalRange);
	}  
	
	/**
	 * Plays a raw resource as a short demo with a stepped fade: 300 ms at volume 0.4, 80 ms at
	 * 0.3, 40 ms at 0.2, then 0.1 and stop. The sleeps run on the calling thread, which from the
	 * radio listener is the UI thread, for about 420 ms before the player is released.
	 */
	public void geluidDemonstratie(int uri){
		mp = MediaPlayer.create(this, uri);
		mp.setVolume(0.4f,0.4f);
		mp.start();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		mp.setVolume(0.3f,0.3f);
		try {
			Thread.sleep(80);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		mp.setVolume(0.2f,0.2f);
		try {
			Thread.sleep(40);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		mp.setVolume(0.1f,0.1f);
		mp.stop();
		mp.release();
	}
	
	/**
	 * Stores only the instrument code; the caller decides whether a demo plays.
	 */
	void setAfspeelgeluid(int afspeelGeluid){
		SharedPreferences sp = getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("afspeelGeluid", afspeelGeluid);
		editor.commit();
	}
	
	void radioCheckedInstrument(int afspeelGeluid, RadioGroup keuzeGeluid)
	{
		switch(afspeelGeluid)
		{
		case 0:
			keuzeGeluid.check(R.id.piano);
			break;
		case 1:
			keuzeGeluid.check(R.id.trumpet);
			break;
		case 2:
			keuzeGeluid.check(R.id.organ);
			break;
		case 3:
			keuzeGeluid.check(R.id.electrischePiano);
			break;
		}
		// Set after check(), so any listener call triggered by that check still sees false.
		toggleGeluidsdemonstratie = true;
	}
	
	/**
	 * All three values are committed together in one edit.
	 */
	void setVocalRange(int samplePositieLaagste, int samplePositieHoogste, int stemsoort){
		SharedPreferences sp = getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("samplePositieLaagste", samplePositieLaagste);
		editor.putInt("samplePositieHoogste", samplePositieHoogste);
		editor.putInt("stemsoort", stemsoort);
		editor.commit();
	}
	
	void radioCheckedVocalRange(int stemsoort, RadioGroup setVocalRange)
	{
		switch(stemsoort)
		{
		case 1:
			setVocalRange.check(R.id.soprano);
			break;
		case 2:
			setVocalRange.check(R.id.mezzo);
			break;
		case 3:
			setVocalRange.check(R.id.alto);
			break;
		case 4:
			setVocalRange.check(R.id.womanLimited);
			break;
		case 5:
			setVocalRange.check(R.id.tenor);
			break;
		case 6:
			setVocalRange.check(R.id.bas);
			break;
		case 7:
			setVocalRange.check(R.id.manLimited);
			break;
		case 8:
			setVocalRange.check(R.id.fullRange);
			break;
		}
	}
	
	/**
	 * Removes every key in the file, including the test history that ScoreChart reads and the
	 * sensitivity, sound and range settings.
	 */
	void wissenPreferences (){
		SharedPreferences sp = getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
}
