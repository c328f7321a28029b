/*
 * Shows the exercises introduction page with the shared heading font and one button that moves on
 * to Introduction3, without any paid or PollFish handling.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nl.renrera.IntonationTrainerLite.R;

public class Introduction2 extends Activity {


	     @Override
	     public void onCreate(Bundle savedInstanceState){
	    	   super.onCreate(savedInstanceState);
	    	   
	    	    setContentView(R.layout.introduction2);
	        	if (getResources().getBoolean(R.bool.portrait_only)) {    
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
	        	
	        	TextView kop=(TextView)findViewById(R.id.kopExercises);
	        	Typeface type = Typeface.createFromAsset(getAssets(),"fonts/idolwild.ttf");
	        	kop.setTypeface(type);
	     	   
	     	      	 
	      	 // The local variable is named introduction, but it holds the introduction3 button,
	      	 // which is the only link forward from this page.
	      	 Button introduction = (Button) findViewById(R.id.introduction3);
	      	 introduction.setOnClickListener(new View.OnClickListener(){
	      		
	      	       @Override
	      	       public void onClick(View v) {
	      	    	   Intent intent = new Intent(getApplicationContext(),Introduction3.class);
	      			startActivity(intent);
	      			
	      	       }
	      	 });
	      	 
	     	   
	       }
}
