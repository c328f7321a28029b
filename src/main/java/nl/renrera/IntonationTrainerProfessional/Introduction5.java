/*
 * Shows the fifth and last introduction screen. It applies the portrait_only orientation rule,
 * sets the asset font on the troubleshooting heading, and hands over to the About screen.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import nl.renrera.IntonationTrainerLite.R;

public class Introduction5 extends Activity {

	public void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.introduction5);
      
      if (getResources().getBoolean(R.bool.portrait_only)) { 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      
      TextView kop = (TextView)findViewById(R.id.kopTroubleshooting);
      Typeface type = Typeface.createFromAsset(getAssets(),"fonts/idolwild.ttf"); 
      kop.setTypeface(type);
      
      // Unlike the earlier screens, this button leaves the introduction sequence and opens About
      // rather than another Introduction screen.
      Button about = (Button) findViewById(R.id.about);
      about.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), About.class);
        	startActivity(intent);
			}
		});
	  }
}
