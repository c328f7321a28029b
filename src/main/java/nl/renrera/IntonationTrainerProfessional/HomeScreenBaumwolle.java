/*
 * Runs the home menu: it checks for a purchase through IabHelper, caches the result as "betaald"
 * in the "baumwolle_prefs" preferences, and picks the paid or lite layout from that cached flag.
 * It then wires five buttons to other screens and starts PollFish only for users who have not
 * paid. The inventory query is asynchronous and only writes the preference and the field. The
 * layout chosen in onCreate therefore reflects a new purchase only the next time the activity is
 * created. onDestroy disposes the helper, and the listener checks for this, so a late callback
 * does nothing.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import nl.renrera.IntonationTrainerLite.R;
import nl.renrera.IntonationTrainerProfessional.util.IabHelper;
import nl.renrera.IntonationTrainerProfessional.util.IabResult;
import nl.renrera.IntonationTrainerProfessional.util.Inventory;
import nl.renrera.IntonationTrainerProfessional.util.Purchase;

public class HomeScreenBaumwolle extends Activity {
	static final String TAG = "Intonation Trainer";
    /**
     * This product id is looked up in the returned inventory, and its presence alone decides the
     * paid state.
     */
    static final String SKU_PLAYBYEAR = "intonation_trainer_full";

	IInAppBillingService mService;
    IabHelper mHelper;
    boolean mIsPremium = false;
    /**
     * It is filled from the "gekocht" intent extra and stays 0 when no extras arrive. A value of 1
     * swaps in the thank-you image.
     */
    int gekocht=0; //integer geeft aan of de app net gekocht is
    /**
     * It is first read from the preferences in onCreate and later overwritten by the inventory
     * listener. onStart and onResume read it to decide whether to start PollFish.
     */
    boolean betaald=false;

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
   
    /**
     * This is called once the inventory query ends. On a failure it returns before anything is
     * written, so the stored flag from an earlier run stays as it was.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
       public void onQueryInventoryFinished(IabResult result,
           Inventory inventory) {
           Log.d(TAG, "Query inventory finished.");

       // Have we been disposed of in the meantime? If so, quit.
           if (mHelper == null) {Log.d(TAG,"Query inventory IS NULL.");return;}

       // Is it a failure?
           if (result.isFailure()) {
           Log.d(TAG, "Query inventory FAALT.");
               return;
           }

           Log.d(TAG, "Query inventory was successful.");

           // Do we have the premium upgrade?
           Purchase premiumPurchase = inventory.getPurchase(SKU_PLAYBYEAR);
           mIsPremium = (premiumPurchase != null );
           // Both branches write the flag, so a query that finds no purchase clears a "true"
           // stored earlier instead of leaving it.
           if (mIsPremium==true){betaald=true;opslaanGekocht(betaald);}else{betaald=false;opslaanGekocht(betaald);}
           Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
      }
   };

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		Intent serviceIntent =new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");

        // The helper must exist before startSetup, and the key string is handed to it unchanged.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.startSetup(new   
            IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) 
            {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
               Log.d(TAG, "Problem setting up In-app Billing: " + result);
               } else {Log.d(TAG, "Heeft verbinding gemaakt homescreen");}
            // The inventory query is issued whether or not setup succeeded, because it sits
            // outside the if/else.
            mHelper.queryInventoryAsync(mGotInventoryListener);
         }
       });
		
		// Get a shared unique ID for this application's prefs file
		SharedPreferences mPrefs = getSharedPreferences("baumwolle_prefs",0);
		
		// If there's no unique ID, create one
		
		if (mPrefs.getLong("ID", 0) == 0) {
			// Create a new unique long integer
			long ID = System.currentTimeMillis()/1000;
			// Put it in the prefs file for future use
			SharedPreferences.Editor editor = mPrefs.edit();
			// The ID is the current time in whole seconds. It is written only while the stored
			// value is still 0, so it stays fixed after the first launch.
			editor.putLong("ID", ID);
			// Commit the change to the prefs
			editor.commit();
		}
		
		// The lite layout is always inflated first, because the paid check below replaces the
		// children of its root view rather than calling setContentView again.
		setContentView(R.layout.homescreenbaumwolle_lite);
		if (getResources().getBoolean(R.bool.portrait_only)) {    
	           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The cached flag is read here rather than the result of the pending query, which has
		// likely not returned yet.
		betaald=mPrefs.getBoolean("betaald",false);
		if (this.betaald){
			LinearLayout lala = (LinearLayout) findViewById(R.id.homescreenbaumwolle_lite);
			lala.removeAllViews();
			LayoutInflater inflater = getLayoutInflater();
		    // The swap has to come before the findViewById calls below, so the paid layout must
		    // contain the same button ids or those lookups return null.
		    lala.addView(inflater.inflate(R.layout.homescreenbaumwolle, null));
		}

		
		// Get a reference and set an onclick listener for the button view.	
	   Button introduction = (Button) findViewById(R.id.introduction);
	   // Each menu button starts its screen with the application context and passes no extras.
	   introduction.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
		
	       @Override	    	
	       public void onClick(View v) {
	    	   Intent intent = new Intent(getApplicationContext(),Introduction1.class);
	    		   startActivity(intent);
			
	       }
       });
	   Button exercises = (Button) findViewById(R.id.exercises);
	   exercises.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
		
	       @Override
	       public void onClick(View v) {
	    	   Intent intent = new Intent(getApplicationContext(),Exercisesscreen.class);
			startActivity(intent);
			
	       }
       });
	   
	   Button warmingup = (Button) findViewById(R.id.warmingup);
	   warmingup.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
		
	       @Override
	       public void onClick(View v) {
		    Intent intent = new Intent(getApplicationContext(),WarmingupScreen.class);
			startActivity(intent);
			
	       }
       });
	   
	   Button settings = (Button) findViewById(R.id.settings);
	   settings.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
		
	       @Override
	       public void onClick(View v) {
		    Intent intent = new Intent(getApplicationContext(),Settings.class);
			startActivity(intent);
			
	       }
       });
	   
	   Button forum = (Button) findViewById(R.id.forum);
	   forum.setOnClickListener(new View.OnClickListener(){ // Dan gaan we met deze button wat doen.
			
		       @Override
		       public void onClick(View v) {
		    	   Intent intent = new Intent(getApplicationContext(),Forum.class);
		    	   startActivity(intent);
				
		       }
		  });

  	   // One typeface loaded from the assets is shared by all five buttons.
  	   Typeface type = Typeface.createFromAsset(getAssets(),"fonts/idolwild.ttf");
	   introduction.setTypeface(type);
	   exercises.setTypeface(type);
	   warmingup.setTypeface(type);
	   settings.setTypeface(type);
	   forum.setTypeface(type);

		// ontvang extras uit de intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) { 
	    // getInt returns 0 when the key is missing, so only a caller that passes 1 shows the
	    // thank-you image.
	    gekocht	= extras.getInt("gekocht");
		}
		Log.d(TAG, "gekocht= " +gekocht);
		if(gekocht==1){ImageView halfVol=(ImageView) findViewById(R.id.imageView1);halfVol.setImageResource(R.drawable.thankyou_intonation_trainer);}
	}
       /**
        * This writes the paid flag with a synchronous commit, so the next activity that reads
        * "baumwolle_prefs" sees it.
        */
       public void opslaanGekocht(boolean betaald){
    	   SharedPreferences mPrefs = getSharedPreferences("baumwolle_prefs",0);
    	   SharedPreferences.Editor editor = mPrefs.edit();
    	   editor.putBoolean("betaald", betaald).commit();
    	   // Commit the change to the prefs
    	   editor.commit();
       }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.actionbar, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// It records whether this method handled the item. Only the about entry is handled here,
		// and any other item goes to the superclass.
		boolean gedaan=false;
		
		switch(item.getItemId()){
		
		case R.id.about:
			Intent intent = new Intent(getApplicationContext(),About.class);
    		startActivity(intent);
    		gedaan=true;
		break;
		
		}
		if(!gedaan){
			return super.onOptionsItemSelected(item);
		}else{
			return true;
		}
	}
	//Pollfish alleen voor niet-betalende gebruikers
	@Override
	protected void onStart(){
    	super.onStart();    	
    	// PollFish is started in both onStart and onResume for unpaid users. It reads the field,
    	// which the inventory listener may have changed since onCreate.
    	if (betaald==false){PollFish.init( this, "YOUR_POLLFISH_API_KEY_HOME", Position.MIDDLE_RIGHT, 0); }
	}
	@Override
	public void onResume() {
		super.onResume();
		if (betaald==false){PollFish.init( this, "YOUR_POLLFISH_API_KEY_HOME", Position.MIDDLE_RIGHT, 0); }
	}
	
	@Override
	public void onDestroy() {
    	super.onDestroy();
    	Log.d(TAG, "Destroying helper.");
    	if (mHelper != null) {
        // After dispose the helper is set to null so the inventory listener's null check stops a
        // late callback.
        mHelper.dispose();
        mHelper = null;
      }
   }

}
