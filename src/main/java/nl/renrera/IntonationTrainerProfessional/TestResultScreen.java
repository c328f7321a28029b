/*
 * Shows the result of a test from the score, maxscore and level Intent extras, and appends that
 * result to the stored history that ScoreChart draws. A negative score stands for an unfinished
 * test, and both the score and the percentage are then replaced with text. The exercises button
 * just finishes this screen, returning to whatever launched it.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import nl.renrera.IntonationTrainerLite.R;

public class TestResultScreen extends Activity {
	
		float score, maxScore, percentage;
		int level;
		String percentageRounded;
		
		TextView scoreView;
		TextView scoreMaxView;
		TextView percentView;
		TextView crossSellingView;
		TextView kopcrossSellingView;
	
		String testResultHistory;
		
		//Set Orientation and assign buttons in Layout.
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.testresultscreen);
			if (getResources().getBoolean(R.bool.portrait_only)) { 
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
			// Keeps one decimal and truncates, so 1000 of 1200 gives 83.33…, shown as "83.3".
			DecimalFormat df = new DecimalFormat("##.#");
			df.setRoundingMode(RoundingMode.DOWN);
			
			Bundle extras = getIntent().getExtras();
			score = extras.getInt("score");
			maxScore = extras.getInt("maxscore");
			level = extras.getInt("level");
			
			scoreView = (TextView)findViewById(R.id.score);
		    if (score >= 0){
		    	scoreView.setText(String.valueOf((int)score));
		    }else{
		    	scoreView.setText("test not finished...");
		    }

		    scoreMaxView= (TextView)findViewById(R.id.maxscore);
		    scoreMaxView.setText(String.valueOf((int)maxScore));

			// The fields are floats, so the division keeps its fraction; for example, 900 of 1200
			// gives 75.0, shown as "75".
			percentage = score;
			percentage = (percentage / maxScore) * 100;
			
			percentageRounded = df.format(percentage);
		    percentView = (TextView)findViewById(R.id.percent);
		    if (score >= 0){
		    	percentView.setText(percentageRounded+"%");
		    }else{
		    	percentView.setText("no score");
		    }
		    
			Button ex = (Button) findViewById(R.id.exercises);
			ex.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// Only the first creation appends the record, not a re-creation after turning the screen.
			if (savedInstanceState == null) putInMemory();
		}
		
		void putInMemory(){
			SharedPreferences sp = getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
			testResultHistory = sp.getString("testresulthistory", "");
			
			long timestampMili = System.currentTimeMillis();
			
			// Appends a record as ",timestamp:score:level", so the history keeps a leading comma
			// and ScoreChart's split yields an empty first chunk that it skips.
			testResultHistory = testResultHistory + "," + timestampMili + ":" 
					+ String.valueOf((int)score) + ":" + level;
			
			Log.d("Intonation Trainer"," testResultHistory= " + testResultHistory);
			final SharedPreferences.Editor editor = sp.edit();
	   	     
			editor.putString("testresulthistory", testResultHistory);
			
			// only results above 100 are saved
			if (score > 100){
	   	        editor.commit();
			}
		}
	}
