/*
 * Lets the user choose an exercise variant from a radio group and writes the matching number code
 * into the shared Globals, then starts IntonationTrainerActivity without any extras. The chosen
 * code reaches that activity only through Globals. Like the home screen, it swaps the lite layout
 * for the paid one when the cached "betaald" flag is set, and it starts PollFish in onResume only
 * for unpaid users.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import nl.renrera.IntonationTrainerLite.R;

public class IntermediateScreen extends Activity {
    int varAlgoritme = 1;
    boolean betaald=false;	
	
	     @Override
	     public void onCreate(Bundle savedInstanceState){
	    	   super.onCreate(savedInstanceState);
	    	   setContentView(R.layout.intermediatescreen_lite);
	       	
	   		if (getResources().getBoolean(R.bool.portrait_only)) {    
		           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	   			
	   		}
       
	   		
	   		SharedPreferences mPrefs = getSharedPreferences("baumwolle_prefs",0);
			// The flag is read once at creation. onResume reuses it, so a purchase made elsewhere
			// takes effect only when this screen is recreated.
			betaald=mPrefs.getBoolean("betaald",false);
			if (this.betaald){
				LinearLayout lala = (LinearLayout) findViewById(R.id.intermediatescreen_lite);
				lala.removeAllViews();
				LayoutInflater inflater = getLayoutInflater();
			    // The swap happens before the radio group and button are looked up, so both
			    // layouts must contain those ids.
			    lala.addView(inflater.inflate(R.layout.intermediatescreen, null));
			}	   		
	   		
	       	// Setting 6 on every creation overwrites any earlier choice in Globals. Starting
	       	// without touching the radio group therefore runs code 6, the same code as the
	       	// oktaafStijgendDalend2 option.
	       	setAlgoritme(6);
	
	   	   RadioGroup keuzeAlgoritme = (RadioGroup) findViewById(R.id.keuzeAlgoritme);
	   	   keuzeAlgoritme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
	   		 @Override
		        public void onCheckedChanged(RadioGroup rgAlgoritme, int checkedIdAlgoritme) {
		                // Each option maps to a fixed code: 7, 6, 22, 8 or 13. A checked id not
		                // listed here leaves the stored code unchanged.
		                switch(checkedIdAlgoritme){
		                case R.id.secundesStijgendDalend: setAlgoritme(7);
		                break;		                
		                case R.id.oktaafStijgendDalend2: setAlgoritme(6);
		                break;		                
		                case R.id.pentatonischStijgendDalendDrie: setAlgoritme(22);
		                break;		                
		                case R.id.drieklankenStijgendDalend: setAlgoritme(8);
		                break;    
		                case R.id.verminderdStijgendDalend: setAlgoritme(13);
		                break;			
		                }
		                
	   		 }
	   	 });		   	   
	   	   
	   	   
	   	   
	   	 Button start = (Button) findViewById(R.id.start);
		   start.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
			
		       @Override
		       public void onClick(View v) {
	    	   // No algorithm is put in the intent, because the started activity finds the choice
	    	   // in Globals.
	    	   Intent intent = new Intent(getApplicationContext(),IntonationTrainerActivity.class);
			startActivity(intent);
			
		       }
	       }); 
	   	 
	   	   
	   	}
	     
       /**
        * The parameter shadows the field of the same name, so only Globals gets the value. The
        * cast requires Globals to be the application class.
        */
       public void setAlgoritme(int varAlgoritme){
	   	   Globals g= (Globals)getApplication();
	   	   g.setAlgoritme(varAlgoritme);
      }              
       
       @Override
   	public void onResume() {
   		super.onResume();
       	if (this.betaald==false){PollFish.init( this, "YOUR_POLLFISH_API_KEY", Position.MIDDLE_RIGHT, 0); } 
   	}
       
       
       
       
}
