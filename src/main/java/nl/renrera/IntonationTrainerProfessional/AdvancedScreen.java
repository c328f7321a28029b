/*
 * Lets the user pick one of five advanced exercise types and then start a training session. The
 * purchase flag "betaald" is read from shared preferences. When it is set, the lite layout's
 * contents are swapped for the full layout before any view is looked up. The chosen exercise code
 * goes to the application object, not into the Intent, so it survives the switch to
 * IntonationTrainerActivity. Code 15 is stored first, so pressing start without touching the radio
 * group still runs that exercise.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import nl.renrera.IntonationTrainerLite.R;

public class AdvancedScreen extends Activity {
	int varAlgoritme=1;
	/**
	 * Purchase flag. It is read once in onCreate and decides which layout is shown.
	 */
	boolean betaald=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advancedscreen_lite);
        
   			// The portrait_only resource can differ per device configuration, so the orientation
   			// is locked only where that configuration sets it to true.
   			if (getResources().getBoolean(R.bool.portrait_only)) {
   				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   			}	   

        
        // The flag defaults to false when it was never stored, so a fresh install keeps the lite
        // layout. Exercisesscreen.opslaanGekocht writes this same key.
        betaald= this.getSharedPreferences("baumwolle_prefs",Context.MODE_PRIVATE).getBoolean("betaald", false);
        if (betaald==true){
        LinearLayout lila = (LinearLayout) findViewById(R.id.advancedscreen_lite);
        lila.removeAllViews(); // will remove all views (& subtrees)
        // The inflated view is given no parent here. It only joins the tree through addView into
        // the emptied container.
        lila.addView(getLayoutInflater().inflate(R.layout.advancedscreen, null));}
        
        /***Algoritme***/
        setAlgoritme(15);
        // The radio group must be looked up after the layout swap, because the lookup has to find
        // the ids in whichever layout is now attached.
        RadioGroup keuzeAlgoritme = (RadioGroup)findViewById (R.id.keuzeAlgoritme);
        // The listener fires only when the checked button changes, so reselecting the current
        // option stores nothing new.
        keuzeAlgoritme.setOnCheckedChangeListener (new OnCheckedChangeListener() {
                        public void onCheckedChanged (RadioGroup group, int checkedIdAlgoritme) {
                                switch (checkedIdAlgoritme) {
                                case R.id.drieklankenOmkeringenStijgendDalend:
                                		setAlgoritme(15);
                                        break;
                                case R.id.overmatigStijgendDalend:
                                		setAlgoritme(14);
                                        break;
                                case R.id.chromatischStijgendDalend:
                                	setAlgoritme(12);
                                        break;
                                case R.id.randomTonal:
                                	setAlgoritme(9);
                                        break;
                                case R.id.scaleUpDown: 
                                	setAlgoritme(10);
                               	 break;                              
                                // An unrecognised id leaves the previously stored code in place.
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
     * The parameter shadows the field of the same name. Only the application object receives the
     * value, and the field is never updated.
     */
    public void setAlgoritme(int varAlgoritme){
    	
    	Globals g = (Globals) getApplication();  
        g.setAlgoritme(varAlgoritme);  
            }  

}
