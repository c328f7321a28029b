/*
 * Shows the quick-start page, sets its heading font, and offers buttons that open Introduction2 to
 * Introduction5 and About. Unlike the home screen, it keeps one layout for everyone. The cached
 * "betaald" flag read at creation only decides whether onResume starts PollFish.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import nl.renrera.IntonationTrainerLite.R;

public class Introduction1 extends Activity {

boolean betaald=false;
	     @Override
	     public void onCreate(Bundle savedInstanceState){
	    	   super.onCreate(savedInstanceState);
	    	   
	    	    setContentView(R.layout.introduction1);
	        	// Only devices whose resources set portrait_only are locked to portrait, and the
	        	// others may rotate, which recreates the activity.
	        	if (getResources().getBoolean(R.bool.portrait_only)) {    
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
	        	
	        	TextView kop=(TextView)findViewById(R.id.kopQuickStart);
	        	// The heading uses the same asset font as the home menu buttons, loaded again here
	        	// on each creation.
	        	Typeface type = Typeface.createFromAsset(getAssets(),"fonts/idolwild.ttf");
	        	kop.setTypeface(type);
	     	   
	     		SharedPreferences mPrefs = getSharedPreferences("baumwolle_prefs",0);
	     		// A missing preference counts as unpaid, so a fresh install gets PollFish until a
	     		// purchase is saved.
	     		betaald=mPrefs.getBoolean("betaald",false);
	     		
	     		// Each page button starts its own activity and passes no extras, so every page
	     		// stands on its own and can be opened in any order.
	     		Button introduction2 = (Button) findViewById(R.id.introduction2);
	      	 introduction2.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
	      		
	      	       @Override
	      	       public void onClick(View v) {
	      	    	   Intent intent = new Intent(getApplicationContext(),Introduction2.class);
	      			startActivity(intent);
	      			
	      	       }
	      	 }); 
	      	 
	      	 Button introduction3 = (Button) findViewById(R.id.introduction3);
	      	 introduction3.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
	      		
	      	       @Override
	      	       public void onClick(View v) {
	      	    	   Intent intent = new Intent(getApplicationContext(),Introduction3.class);
	      			startActivity(intent);
	      			
	      	       }
	      	 });
	      	 Button introduction4 = (Button) findViewById(R.id.introduction4);
	      	 introduction4.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
	      		
	      	       @Override
	      	       public void onClick(View v) {
	      	    	   Intent intent = new Intent(getApplicationContext(),Introduction4.class);
	      			startActivity(intent);
	      			
	      	       }
	      	 });
	      	 
	      	 Button introduction5 = (Button) findViewById(R.id.introduction5);
	      	 introduction5.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
	      		
	      	       @Override
	      	       public void onClick(View v) {
	      	    	   Intent intent = new Intent(getApplicationContext(),Introduction5.class);
	      			startActivity(intent);
	      			
	      	       }
	      	 });   
	      	 
	      	
	      	 // This opens the same About screen that the home screen reaches through its menu
	      	 // entry.
	      	 Button about = (Button) findViewById(R.id.about);
	      	 about.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
	      		
	      	       @Override
	      	       public void onClick(View v) {
	      	    	   Intent intent = new Intent(getApplicationContext(),About.class);
	      			startActivity(intent);
	      			
	      	       }
	      	 }); 
	     	   
	       }
	     //Pollfish alleen voor niet-betalende gebruikers
	  	@Override
		public void onResume() {
			super.onResume();
	       	// The check uses the value read in onCreate, so a change to the stored flag while this
	       	// activity lives has no effect until it is recreated.
	       	if (this.betaald==false){PollFish.init( this, "YOUR_POLLFISH_API_KEY", Position.MIDDLE_RIGHT, 0); } 
		}

}
