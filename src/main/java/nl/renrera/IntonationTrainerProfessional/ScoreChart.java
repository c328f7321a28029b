/*
 * Draws the stored test history as a table on a 400 by 1300 bitmap and shows it in an ImageView.
 * retrieveResults must run first: it splits the comma-separated history string that
 * TestResultScreen appends to. drawChart1 then parses each timestamp:score:level record into a
 * date, a level letter, the score, a bar and a percentage.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import nl.renrera.IntonationTrainerLite.R;

public class ScoreChart extends Activity {
	
		ImageView chart1;
		
		String testResultHistory;
		String[] scoreChunks;
		String[] singleData;
		
		//Set Orientation and draw the chart.
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.scorechart);
			setRequestedOrientation  (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			retrieveResults();
			drawChart1();
		}
		
		void retrieveResults(){
			SharedPreferences sp = getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
			testResultHistory = sp.getString("testresulthistory", "");
			// Records are appended with a leading comma, so chunk 0 is empty. An empty history
			// splits into a single empty chunk, which is why a length of 1 means there are no
			// results.
			scoreChunks = testResultHistory.split(",");
		}
		
		void drawChart1(){
			
			chart1 = (ImageView)findViewById(R.id.chart1);
			Bitmap bmp = Bitmap.createBitmap(400, 1300, Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			Paint p = new Paint();
			p.setAntiAlias(true);
		
			// Baseline of the first row. Each row adds 25, so 44 rows end at y = 65 + 43 × 25 =
			// 1140, inside the 1300-pixel bitmap.
			int y = 25 + 40;
			int i, k;
			long timestampLong;
			String date;
			String levelLetter = "B";
			int maxScore = 1200;
			
			p.setColor(0xFF544F01);
			p.setTextSize(20);
			c.drawText("date",       20,  32, p);
			c.drawText("lv.",        95,  32, p);
			c.drawText("score",     130,  32, p);
			c.drawText("%",         260,  32, p);
			p.setStrokeWidth(1);
			p.setColor(0xFFC7C49C);
			c.drawLine(    0,  40,   400,   40, p);
			c.drawLine(    90,  50,   90, 1300, p);
			c.drawLine(    120,  50,  120, 1300, p);
			c.drawLine(    175,  50,  175, 1300, p);
			
			if (scoreChunks.length == 1){
				p.setColor(0xFFCEDABF);
			    c.drawRect(0, 60, 395, 270, p);
			    p.setColor(0xFF830318);
			    p.setTextSize(24);
			    c.drawText("No test scores yet...",            10,  90, p);
			    p.setTextSize(18);
			    c.drawText("Each test consists of 12 exercises, ",        10, 115, p);
			    c.drawText("taken from the corresponding level.",   10, 140, p);
			    c.drawText("The exercises will be played in a row.",  10, 170, p);
			    c.drawText("A test takes about two minutes to complete.",10, 195, p);
			    c.drawText("Taking a test once in a while is a great way",10, 225, p);
			    c.drawText("to check your progress!", 10, 250, p);
			}
		    
		    // only the last 44 results fit on the chart
		    if (scoreChunks.length > 44){
		    	// Example: 50 chunks give k = 6, drawing indices 6 to 49. Otherwise k = 1, which
		    	// skips the empty chunk 0.
		    	k = scoreChunks.length - 44;
		    }else{
		    	k = 1;
		    }
		    for(i=k; i<scoreChunks.length; i++){
			    singleData = scoreChunks[i].split(":");
			    timestampLong = Long.parseLong(singleData[0]);
			    date = android.text.format.DateFormat.format("MM-dd-yy", timestampLong).toString();
			    
			    int lengte, level, score;
			    
			    level =  Integer.parseInt(singleData[2]);
			    score =  Integer.parseInt(singleData[1]);
			    
			    // A level outside 1 to 4 keeps the previous row's color and letter; on the first
			    // row that means "B" in the grid-line color.
			    if (level == 1){p.setColor(0xFF056B4F);  levelLetter = "B";}
		        if (level == 2){p.setColor(0xFF576B8C);  levelLetter = "I";}
		        if (level == 3){p.setColor(0xFF854182);  levelLetter = "A";}
		        if (level == 4){p.setColor(0xFF6B0529);  levelLetter = "M";}
		        
		        p.setTextSize(18);           
		        c.drawText(date,    0, y, p);    
		        c.drawText(levelLetter,    98, y, p);    
			    c.drawText(singleData[1],  128, y, p);   
	
			    // Maps scores from 300 to 1200 onto 0 to 175 pixels. For example, 750 gives 450 ×
			    // 175 / 900 = 87 in integer math, and a score of 300 or less gets a 1-pixel stub.
			    if (score - 300 > 0){
			    	lengte = (score- 300) * 175 / 900;
			    }else{
			    	lengte = 1;
			    }
			    
		        p.setStrokeWidth(9);
		        c.drawLine(    182,  y-7, lengte+182, y-7, p);
		  
			    float percentage;
				String percentageRounded;
				
		        percentage = score;
		        // The percentage is taken against a fixed 1200. The format keeps one decimal and
		        // rounds down, so a score of 1000 gives 83.33 and prints as 83.3.
		        percentage = (percentage / maxScore) * 100;
				
				DecimalFormat df = new DecimalFormat("##.#");
				df.setRoundingMode(RoundingMode.DOWN);
				percentageRounded = df.format(percentage);
		        
		        p.setTextSize(16);	
		        c.drawText(percentageRounded+"%", lengte + 182 + 6, y-1, p);

			    y =  y + 25;
		   }
		   chart1.setImageBitmap(bmp);
		}
}
