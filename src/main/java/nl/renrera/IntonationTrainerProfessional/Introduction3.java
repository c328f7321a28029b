/*
 * Shows the third introduction screen and passes the user on to the fourth. onCreate loads the
 * layout, forces portrait orientation only when the portrait_only resource flag is true, and gives
 * the heading a font loaded from the app's assets.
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

public class Introduction3 extends Activity {

	public void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.introduction3);
  
      if (getResources().getBoolean(R.bool.portrait_only)) { 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    
      TextView kop = (TextView)findViewById(R.id.kopImportantNotes);
      Typeface type = Typeface.createFromAsset(getAssets(),"fonts/idolwild.ttf"); 
      kop.setTypeface(type);
      
      // The introduction4 button opens Introduction4, continuing the chain of screens 3, 4 and 5
      // that ends at About.
      Button introduction = (Button) findViewById(R.id.introduction4);
	  introduction.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), Introduction4.class);
        	startActivity(intent);
			}
		});
	  }
}
