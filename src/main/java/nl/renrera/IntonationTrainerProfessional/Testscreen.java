/*
 * Wires four test buttons and a score chart button. Each test button writes its algorithm number
 * into the shared Globals application object and then starts the exercise screen. The Intent
 * carries no extras, so the choice travels through Globals only.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import nl.renrera.IntonationTrainerLite.R;

/**
 * Chooses a level's test. Each test button stores its test algorithm (101 to 104), which
 * IntonationTrainerActivity turns into 12 exercises in a row.
 */
public class Testscreen extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testscreen);
        
   			if (getResources().getBoolean(R.bool.portrait_only)) {
   				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   			}	   
        
        // Each call binds one button to one algorithm, from 101 for beginner up to 104 for
        // masterclass.
        startTest(R.id.testBeginner, 101);
        startTest(R.id.testIntermediate, 102);
        startTest(R.id.testAdvanced, 103);
        startTest(R.id.testMasterclass, 104);
        
        Button scorechart = (Button)findViewById(R.id.scorechart);  
        scorechart.setOnClickListener(new View.OnClickListener() {  
             public void onClick(View v) {  
          	   Intent i = new Intent(getApplicationContext(), ScoreChart.class);
     				  startActivity(i);
             }  
        });
    }
    
    /**
     * Wires a test button: it stores the test algorithm and starts the exercise screen.
     */
    void startTest(int knop, final int testAlgoritme){
        Button button = (Button)findViewById(knop);  
        button.setOnClickListener(new View.OnClickListener() {  
             public void onClick(View v) {  
          	   // The algorithm is stored before startActivity, so it is already in Globals when
          	   // the next screen is created.
          	   setAlgoritme(testAlgoritme);
          	   Intent i = new Intent(getApplicationContext(), IntonationTrainerActivity.class);
     				  startActivity(i);
             }  
        });
    }
    
    /**
     * Casts the application to Globals, so the app must be declared with Globals as its
     * application class, or the cast throws.
     */
    public void setAlgoritme(int varAlgoritme){
    	
    	Globals g = (Globals) getApplication();  
        g.setAlgoritme(varAlgoritme);  
            }  
}
