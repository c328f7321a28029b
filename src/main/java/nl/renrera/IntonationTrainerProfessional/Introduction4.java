/*
 * Shows the fourth introduction screen and leads on to the fifth. Its two headings, the settings
 * and warm-ups headings by their ids, get the asset font. Portrait orientation is forced only when
 * the portrait_only resource flag is true.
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

public class Introduction4 extends Activity {

	public void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.introduction4);
      
      if (getResources().getBoolean(R.bool.portrait_only)) { 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
	  
	  TextView kop = (TextView)findViewById(R.id.kopSettings);
      TextView kop2 = (TextView)findViewById(R.id.kopWarmingups);
      // One Typeface is created from the asset and shared by both headings, so the font file is
      // read once per onCreate.
      Typeface type = Typeface.createFromAsset(getAssets(),"fonts/idolwild.ttf"); 
      kop.setTypeface(type);
      kop2.setTypeface(type);
      

      Button introduction = (Button) findViewById(R.id.troubleshooting);
      introduction.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), Introduction5.class);
        	startActivity(intent);
			}
		});
	  }
}
