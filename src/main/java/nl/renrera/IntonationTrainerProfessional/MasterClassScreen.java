/*
 * Lets the user pick one of six exercise orders from a radio group and then start training. Each
 * choice becomes a numeric code that is handed to setAlgoritme on the Globals application object.
 * Start opens IntonationTrainerActivity without putting anything in the Intent, so the choice
 * travels only through that application object.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import nl.renrera.IntonationTrainerLite.R;

public class MasterClassScreen extends Activity {

	int varAlgoritme = 1;
	
	public void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.masterclassscreen);
      
		if (getResources().getBoolean(R.bool.portrait_only)) { 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	  
		// Writes 16, the same code the overmatigeKwartStijgendDalend choice gives, so pressing
		// Start without touching the group still leaves a defined code in Globals.
		setAlgoritme(16);
		
		RadioGroup keuzeAlgoritme = (RadioGroup)findViewById(R.id.keuzeAlgoritme);
		keuzeAlgoritme.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedIdAlgoritme) {
				// Ids not listed here leave the previously set code unchanged.
				switch (checkedIdAlgoritme) {
				case R.id.overmatigeKwartStijgendDalend: 
					setAlgoritme(16);
				break;
				case R.id.septiemStijgendDalend: 
					setAlgoritme(18);
				break;
				case R.id.septiemAccoordStijgendDalend: 
					setAlgoritme(23);
				break;
				case R.id.kwartstapelingStijgendDalend: 
					setAlgoritme(17);
				break;
				case R.id.chromatischStijgendDalendVijf: 
					setAlgoritme(21);
				break;
				case R.id.random:
					setAlgoritme(19);
				break;
				  }
				}
			});
		
		Button start = (Button) findViewById(R.id.start);
		start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), IntonationTrainerActivity.class);
			    startActivity(intent);
				}
			});
		}	

	/**
	 * Every call overwrites the application-wide value, so the last selection made before Start is
	 * the one used.
	 */
	public void setAlgoritme(int varAlgoritme) {
		Globals g = (Globals) getApplication();
	    g.setAlgoritme(varAlgoritme);
	}
}
