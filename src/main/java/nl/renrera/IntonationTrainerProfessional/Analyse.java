package nl.renrera.IntonationTrainerProfessional;

import android.util.Log;

import java.util.Arrays;

/**
 * Helpers that turn raw pitch measurements into per-note averages, note errors and a stability
 * score.
 */
public class Analyse {
	
	/**
	 * Here the deviation in frequency between the given notes and the sung notes by the user is calculated and returned
	 * 
	 * Input: frequency array of the sung notes, and note selection made by the user
	 */
	public int[][] afstandOpdrachtGezongen(double frequentiesPerNootArray[],int nootSelectie[],double frequentiesPerNootArrayOrigineel[],int stemsoort) {
	      
		// Row 0 holds the semitone offset per sung note and row 1 the cent deviation. Column j
		// follows the sung note index, so at most 8 notes fit.
		int[][] afstand = new int[8][8];

		double cents=0;
		int octaaf=1;
		
		
		for(int j=0;j<frequentiesPerNootArray.length;j++){
			
			int noot=0;
			
			/**Calculate the notes***/
			
			//if there are no frequencies, go straight to else
			if(frequentiesPerNootArray[j]>0){
			
			//test for all the notes
			for(int i=1;i<13;i++){
				
				
				// 1.0293022 is about a quarter tone (50 cents) up, and the lower bound works out
				// to f/1.0293022. For 440 Hz the window is about 427.5 to 452.9 Hz.
				double nootFreqBovengrens =frequentiesPerNootArrayOrigineel[i] * 1.0293022;//cent difference between notes *1.0293022
				double nootFreqOndergrens = frequentiesPerNootArrayOrigineel[i] * (frequentiesPerNootArrayOrigineel[i]/nootFreqBovengrens);
				
				
				// The halved, doubled and quartered tests match a reference note sung one or two
				// octaves away. When more than one i matches, the last one wins.
				if((frequentiesPerNootArray[j]>=nootFreqOndergrens && frequentiesPerNootArray[j]<=nootFreqBovengrens) || 
						(frequentiesPerNootArray[j]/2>=nootFreqOndergrens && frequentiesPerNootArray[j]/2<=nootFreqBovengrens) || 
						(frequentiesPerNootArray[j]*2>=nootFreqOndergrens && frequentiesPerNootArray[j]*2<=nootFreqBovengrens) ||
						(frequentiesPerNootArray[j]/4>=nootFreqOndergrens && frequentiesPerNootArray[j]/4<=nootFreqBovengrens))
						{
					// 3986.446 is close to 1200/log10(2), so the product below is the deviation
					// from reference i in cents.
					noot=i;
					//calculate the cents
			    	double logfreq=Math.log10(frequentiesPerNootArray[j]/frequentiesPerNootArrayOrigineel[i]);

					
					//log function
					cents=3986.4460836*logfreq;
					
					//fold the cents back into a range around the note
			    	if(cents>=2350){
						// An octave match gives roughly ±1200 or ±2400 cents, and these folds
						// remove that. For example, 880 Hz against 440 Hz gives about 1200, which
						// folds to 0 and becomes -3 after the offset.
						cents=cents-2400;
					}
			    	if(cents<=-2350){
						cents=cents+2400;
					}
			    	if(cents>=1150){
						cents=cents-1200;
					}
			    	if(cents<=-1150){
						cents=cents+1200;
					}
					
			    	//fixed offset of 3 cents
			    	cents = cents-3.0;
					
				}

			}
			
			/*****octaafdetectie***/
			if(frequentiesPerNootArray[j]<220){
				// Only 440 Hz and up counts as the second octave, which adds 12 to the note index.
				octaaf =1;}
			if(frequentiesPerNootArray[j]>=220&&frequentiesPerNootArray[j]<440){
				octaaf=1;}
			if(frequentiesPerNootArray[j]>=440){
				octaaf=2;}
			
			
			if (octaaf==2){
				noot=noot+12;
			}
			
			/*****noten in het zelfde octaaf zetten***/
			
		int temp=noot-nootSelectie[j];
		
		// The result lands in -7..7, so the interval is read the short way round. A difference of
		// 9 becomes -3, and -9 becomes 3.
		if(temp>=12){
			temp=temp-12;
		}
		if(temp<=-12){
			temp=temp+12;
		}
		
		//octaaf omhoog zetten voorkomen
		if(temp>7){
			temp=(12-temp)*-1;
		}
		if(temp<-7){
			temp=12+temp;
		}//put into same octave
			
		noot=temp;
		}
			
		else{
			//no frequency sung
			noot=99;			
		}
			
			
			/*****afstand matrix opbouwen**********/
			afstand[0][j]= noot;
			// Truncated toward zero. Rows where nothing was sung hold 99 in row 0.
			afstand[1][j]= (int) cents;
			}
		return afstand;
	}
	
	/* This function takes as input an array of frequencies performer sang. It returns an array of
	 * sung notes with corresponding average frequencies
	 * 
	 * During the analysis the frequency array is cleaned. Each note is put on an other row, and if 
	 * performer held the note only for a very short period of time (three measurements or less), 
	 * the note is removed. At the end of the this method average frequencies are calculated from 
	 * each row.  
	 * 
	 */
	
	public double[] frequentiesPerNoot(int[] frequenties_array) {

        // Index of the note row being filled. It is capped at 19 so it stays inside the 20 rows,
        // and after the cap all further frequencies go into the last row.
        int nieuweNootTeller=0;
		
        //Analysed frequencies
        int[][] noten = new int[20][39]; //Maximum 20 notes, maximum 39 frequencies per note

        //Cleaned and sorted frequencies
        int[][] notenOpgeschoond = new int[8][39]; //Maximum 8 notes, maximum 39 frequencies per note

        //Average frequencies (for each note)
        double[] gemiddeldeFrequenties = new double[8];	  

        int tellerOpgeschoond =0;
        int j=0;
        //Just a temporary note row to clean up frequencies
        int[] notenRijTijdelijk = new int[39];
        //cent error for the onset and offset of a performers note
        double factor=0.01;
		/*Sort the frequencies per note, eg: 13,13,12,13,13,13,16,17,17,17,18,19,19 => 13,13,13,13,13,13; 16,17,17,17; 18; 19,19
	 * skips the first and last measurement*/
        for(int i=1;i<frequenties_array.length-1;i++){
            //Determine range of previous notes
        	
            double FreqVorigeBovengrens = frequenties_array[i-1] * (1.0293022+factor);
            // With factor 0.01 the band is wider than a quarter tone: a previous value of 200
            // gives about 192.4 to 207.9. A zero never starts a new row; it is stored and dropped
            // later.
            double FreqVorigeOndergrens = frequenties_array[i-1] * (frequenties_array[i-1]/FreqVorigeBovengrens);
			//Is the frequency within the range of the previous frequency, then it presumes performer sings the same note.
			if((frequenties_array[i]<FreqVorigeOndergrens || frequenties_array[i]>FreqVorigeBovengrens )&& frequenties_array[i]!=0 && nieuweNootTeller <19){
				
				// frequency outside the range and not zero: a new note row is started.
				//The number of note rows is limited to 20

				nieuweNootTeller++;
				// Each new row starts filling from index 0.
				j=0;
			}
			//Sets the current entry in the note row to the current frequency


			noten[nieuweNootTeller][j] = frequenties_array [i];

				//Move one step to the next entry in the row!

			j++;
		}

		/***************Noot opschonen*****************/
		
		/*Copy only the note rows that contain more than three frequencies greater than zero*/
		
		for(int rij=0; rij<noten.length;rij++){
			
			//number of frequencies greater than zero in this row
			int teller=0;
			
			/*A note row is copied to a temporary row which only includes items greater than zero*/
			for(int item=0; item<noten[rij].length;item++){
			// Zeros from silence and unused padding are dropped here.
			if(noten[rij][item]>0){
				//Exclude zero frequencies;
				//copy frequencies in a temporary row only if the frequency>0
				notenRijTijdelijk[teller] = noten[rij][item];
				teller++;
   
                }
			}
			
  		//keep the note only if it received enough frequencies, or else, the note is lost; only the first 8 notes fit	
			if(teller>3 && tellerOpgeschoond<8){


				//copy the temporary row to the cleaned notes
				notenOpgeschoond[tellerOpgeschoond] = notenRijTijdelijk.clone();
				// The clone just above matters. The temporary row is reused and zero-filled, so
				// sharing it would blank every kept row. Notes held for three samples or fewer
				// never reach this point.
				tellerOpgeschoond++;
				}
			
		//clear the temporary row after each note row.
            Arrays.fill(notenRijTijdelijk, 0);

		}
		
		/***************gemiddelde frequentie per gezongen noot*******************/
		
		double gemFreq;
		
		//counter cleaned rows
		for(int rij=0; rij<notenOpgeschoond.length;rij++){
			double somFreq=0;
			int teller=0;
			//counter cleaned item of each line!
			for(int item=0; item<notenOpgeschoond[rij].length;item++){
			// Zero entries are padding, so they are left out of the average.
			if(notenOpgeschoond[rij][item]>0){
			somFreq=somFreq+notenOpgeschoond[rij][item];
			teller++;
			}}
			gemFreq=somFreq/teller;
			
			//Place the average frequency of each note in the array gemiddeldeFrequenties
			gemiddeldeFrequenties[rij]=gemFreq;
		}
		return gemiddeldeFrequenties;
	}
	
	/**
	 * Ratio of the smaller to the larger of the sung and given note counts, so it is at most 1.
	 * For example, 6 sung of 8 gives 0.75, and 10 sung against 8 gives 0.8.
	 */
	double stabiliteitsRatio(double[] frequentiesPerNootArray,int[] nootSelectie){
		
		//number of sang notes
		double aantalFreqGezongen=0;
		
		for(int i=0;i<frequentiesPerNootArray.length;i++){
			if(frequentiesPerNootArray[i]>0){				
				aantalFreqGezongen=aantalFreqGezongen+1;
				Log.d("Intonation Trainer","freq= "+frequentiesPerNootArray[i]+" aantalGezongen"+aantalFreqGezongen);
				}
			}
		//number of notes given
		double aantalFreqGegeven=0;
		
		for(int j=0;j<nootSelectie.length;j++){
			if(nootSelectie[j]>0){
				aantalFreqGegeven=aantalFreqGegeven+1;
				}
			}
				
		double stabiliteitsRatio;
		
		if(aantalFreqGezongen<=aantalFreqGegeven){
			stabiliteitsRatio=aantalFreqGezongen/aantalFreqGegeven;
			}
		else{
			stabiliteitsRatio=aantalFreqGegeven/aantalFreqGezongen;
			}
		
		return (stabiliteitsRatio);
		}
}
