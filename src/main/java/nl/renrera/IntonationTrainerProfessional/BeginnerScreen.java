/*
 * Lets the user pick one of five beginner exercise types and start a training session. Exercise
 * code 1 is stored on the application object as soon as the screen is created. A radio-group
 * listener then overwrites it with code 1, 2, 3, 4 or 11, and the start button opens
 * IntonationTrainerActivity. The purchase flag is read from shared preferences. Each time the
 * screen resumes for a non-paying user, it is used to initialise PollFish.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import nl.renrera.IntonationTrainerLite.R;

public class BeginnerScreen extends Activity {
	/**
	 * Never read. The selected code lives only on the application object.
	 */
	int varAlgoritme=1;
	boolean betaald=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the advanced and exercises screens, this one has no separate paid layout. The
        // same layout is used whatever the purchase flag says.
        setContentView(R.layout.beginnerscreen);
        
   			if (getResources().getBoolean(R.bool.portrait_only)) {
   				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   			}	   
        
        
        // The default is stored before the listener exists, so starting straight away uses code 1.
        setAlgoritme(1);
        
        // The flag is read only here. onResume therefore uses the value from when this activity
        // was created, even if it changed since.
        betaald= this.getSharedPreferences("baumwolle_prefs",Context.MODE_PRIVATE).getBoolean("betaald", false);
        
        /***Algoritme***/
        RadioGroup keuzeAlgoritme = (RadioGroup)findViewById (R.id.keuzeAlgoritme);
        // Each case maps one radio id to an exercise code. The codes are not sequential: the last
        // option uses 11, not 5.
        keuzeAlgoritme.setOnCheckedChangeListener (new OnCheckedChangeListener() {
                        public void onCheckedChanged (RadioGroup group, int checkedIdAlgoritme) {
                                switch (checkedIdAlgoritme) {
                                case R.id.enkeleToon:
                                		setAlgoritme(1);
                                        break;
                                case R.id.secundesStijgendDalend:
                                		setAlgoritme(2);
                                        break;
                                case R.id.tertsenStijgendDalendTwee:
                                	setAlgoritme(3);
                                        break;
                                case R.id.kwartKwintStijgendDalend:
                                	setAlgoritme(4);
                                        break;
                                case R.id.sextStijgendDalend:
                                	setAlgoritme(11);
                               	 break;                               
                                // Any other id keeps the earlier code.
                                default:
                                        break;
                                }
                        }

                        });
        
        /***Startknop***/
        
        Button start = (Button) findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), IntonationTrainerActivity.class);
				  startActivity(i);
			}
		});
        
    }
    
    /**
     * The value is stored on the application object, where the training activity can read it
     * without Intent extras.
     */
    public void setAlgoritme(int varAlgoritme){
    	
    	Globals g = (Globals) getApplication();  
        g.setAlgoritme(varAlgoritme);  
            }  
    
    /**
     * onResume runs after onCreate and again on every return to this screen, so the init call
     * repeats each time.
     */
    @Override
	public void onResume() {
		super.onResume();
		// Paying users never reach the survey initialisation.
		if (betaald==false){
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.MIDDLE_RIGHT, 0);
		}
	}
}
