package nl.renrera.IntonationTrainerProfessional;

public class GameAnalyse {
		public int doeAnalyse (int[]noten_array,int[]frequenties_array, int level, int stemsoort){
			int scoreTotaalStap=0;
			int scoreTotaalCents=0;
			double scoreTotaalStabiliteit;
			double [] sampleFreqenties={0,220,233.08,246.94,261.63,277.18,293.66,311.13,329.63,349.23,
    	        369.99,392,415.3,440,466.16,493.88,523.25,554.37,587.33,622.25,659.26,698.46,739.99,783.99}; //array met frequenties voor frequentie>cent omrekeningen
			int aantalNotenGegeven=0,aantalNotenGezongen=0;
			Analyse op=new Analyse();
			double [] frequentiesPerNoot=op.frequentiesPerNoot(frequenties_array);
			//score stabiliteit
			scoreTotaalStabiliteit=op.stabiliteitsRatio(frequentiesPerNoot,noten_array)*20;
			
			int[][] verschilAfstanden=op.afstandOpdrachtGezongen(frequentiesPerNoot, noten_array, sampleFreqenties, stemsoort); //[0]=afstanden in aantal stappen, [1]=in cents
      //check eerst op drieklanken, dus niet op alledrie goed zingen maar als 1 steps hoger dan eerste onder, dan zijn alle 3 goed gezongen
      //99 markeert een noot die niet meetelt in de score
      for (int i=0;i<noten_array.length;i++){
                    if (noten_array[i]>0) aantalNotenGegeven=aantalNotenGegeven+1;
      }
      if (aantalNotenGegeven>3){ 
      	for (int i=0;i<(verschilAfstanden.length)-2;i++){
		        	if (verschilAfstanden[0][i]+noten_array[i]==noten_array[i+1] && verschilAfstanden[0][i+1]+noten_array[i+1]==noten_array[i+2]){ //als +2 gezongen toonhoogte een drieklank boven eerste is
		          		verschilAfstanden[0][i]=99;
		          		verschilAfstanden[0][i+1]=0;
		           		verschilAfstanden[0][i+2]=0;
		           		verschilAfstanden[1][i+2]=verschilAfstanden[1][i+1];
		           		verschilAfstanden[1][i+1]=verschilAfstanden[1][i];
		           		verschilAfstanden[1][i]=0;
        			}
		        	if (i==3 && (verschilAfstanden[0][i]+noten_array[i])==noten_array[i+1]){
		            	verschilAfstanden[0][i]=0;
		           		verschilAfstanden[0][i+1]=0;
		           		verschilAfstanden[0][i+2]=0;
                        verschilAfstanden[1][i+2]=verschilAfstanden[1][i+1];
                        verschilAfstanden[1][i+1]=verschilAfstanden[1][i];
                        verschilAfstanden[1][i]=0;
            		}
        	}
   		}//eerste niveau, afstand in semitones
        for (int i=0;i<verschilAfstanden[0].length;i++){
        	if (verschilAfstanden[0][i]!=99){ //check op drie klanken
	      		if (verschilAfstanden[0][i]==0) scoreTotaalStap=scoreTotaalStap+40;
	      		if (verschilAfstanden[0][i]==1 || verschilAfstanden[0][i]==-1) scoreTotaalStap=scoreTotaalStap+15;
	      		if (verschilAfstanden[0][i]==2 || verschilAfstanden[0][i]==-2) scoreTotaalStap=scoreTotaalStap+5;
	      		//tweede niveau, perfect of zo min mogelijk cents afstand
	      		if((verschilAfstanden[1][i]<=5 && verschilAfstanden[1][i]>=0) || (verschilAfstanden[1][i]>=-5 && verschilAfstanden[1][i]<0)) scoreTotaalCents=scoreTotaalCents+40;
	      		if((verschilAfstanden[1][i]<=10 && verschilAfstanden[1][i]>5) || (verschilAfstanden[1][i]>=-10 && verschilAfstanden[1][i]<-5)) scoreTotaalCents=scoreTotaalCents+35;
	      		if((verschilAfstanden[1][i]<=20 && verschilAfstanden[1][i]>10) || (verschilAfstanden[1][i]>=-20 && verschilAfstanden[1][i]<-10)) scoreTotaalCents=scoreTotaalCents+20;
	      		if((verschilAfstanden[1][i]<=30 && verschilAfstanden[1][i]>20) || (verschilAfstanden[1][i]>=-30 && verschilAfstanden[1][i]<-20)) scoreTotaalCents=scoreTotaalCents+15;
	          	if((verschilAfstanden[1][i]<=40 && verschilAfstanden[1][i]>30) || (verschilAfstanden[1][i]>=-40 && verschilAfstanden[1][i]<-30)) scoreTotaalCents=scoreTotaalCents+10;
	          	aantalNotenGezongen=aantalNotenGezongen+1;
        	}
        }
        if (aantalNotenGegeven>0 && aantalNotenGegeven>= aantalNotenGezongen){ //kunnen wel bewust meer noten zingen dan gegeven en dit mag niet hogere score opleveren
            scoreTotaalStap=scoreTotaalStap/aantalNotenGegeven;
            scoreTotaalCents=scoreTotaalCents/aantalNotenGegeven;
        }else if (aantalNotenGegeven>0 && aantalNotenGegeven< aantalNotenGezongen){
             scoreTotaalStap=scoreTotaalStap/aantalNotenGezongen;
             scoreTotaalCents=scoreTotaalCents/aantalNotenGezongen;
        }else{ //als er geen noten gegeven zijn
            scoreTotaalStap=0;
            scoreTotaalCents=0;
        }
        if (level==1){ //op level 1 tellen semitones zwaarder en cents minder
            scoreTotaalStap=(int)(scoreTotaalStap*1.5);
            scoreTotaalCents=scoreTotaalCents/2;
        }

        return (int)(scoreTotaalStap+scoreTotaalStabiliteit+scoreTotaalCents);
    }}
