/*
 * Displays the about layout, locked to portrait where the portrait_only resource is true, and
 * closes through its close button.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import nl.renrera.IntonationTrainerLite.R;

public class About extends Activity {

	public void onCreate(Bundle savedInstanceState) {
	  
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.about);
      
      // portrait_only is a resource boolean, so its value can vary with the device configuration
      // that resources resolve to.
      if (getResources().getBoolean(R.bool.portrait_only)) { 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      
      // Close returns to the screen that opened About.
      Button close = (Button) findViewById(R.id.close);
      close.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
			}
		});
	  }
}
