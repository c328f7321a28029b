/*
 * Holds the app-wide settings and the running score totals on the Application object, so that
 * every activity reading it through getApplication() sees the same values for as long as the
 * process lives. Each field has a plain getter and setter with no range checks, and nothing is
 * persisted here, so the defaults below come back after a process restart. The cast to Globals
 * elsewhere works only while this class is registered as the application class.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Application;

//overzicht van globale variabelen
public class Globals extends Application {
    private int algoritme = 1;
	private int level = 1;
	/**
	 * The default tone length is 1500, in whatever unit the code that plays the tones uses.
	 */
	private int toonDuur = 1500;
	private int nootVorig=0;
	private int warmup=0; 
	private int tellerWarmup=0;
	/**
	 * This is kept as a double while every other setting is an int, so callers must use the double
	 * getter and setter.
	 */
	private double gevoeligheid=4;
	private int afspeelGeluid=0;
	private int samplePositieLaagste=1; //sample position van laagste noot
	private int samplePositieHoogste=18; // idem hoogste
	private int stemsoort =0;
  /**
   * The score sum and the score count are stored separately, so any average built from them must
   * guard against a count of 0.
   */
  private int somTotaalScores=0;
  private int aantalTotaalScores=0;

	public int getAlgoritme() {
        return algoritme;
    }
    public int getLevel() {
		return level;
	}
	public int getToonDuur() {
		return toonDuur;
	}
	public int getNootVorig() {
		return nootVorig;
	}
	public int getWarmup() {
		return warmup;
	}
	public int getTellerWarmup() {
		return tellerWarmup;
	}
	public double getGevoeligheid() {
		return gevoeligheid;
	}
	public int getAfspeelGeluid() {
		return afspeelGeluid;
	}
	public int getSamplePositieLaagste() {
		return samplePositieLaagste;
	}
	public int getSamplePositieHoogste() {
		return samplePositieHoogste;
	}
	public int getStemsoort() {
		return stemsoort;
	}
  public int getSomTotaalScores() {
    return somTotaalScores;
  }
  public int getAantalTotaalScores() {
    return aantalTotaalScores;
  }

    public void setAlgoritme(int algoritme) {
        this.algoritme = algoritme;
    }
    public void setLevel(int level){
		this.level=level;
	}
    public void setToonDuur(int toonDuur) {
        this.toonDuur = toonDuur;
    }
	public void setNootVorig(int nootVorig) {
		this.nootVorig = nootVorig;
	}
	public void setWarmup(int warmup) {
		this.warmup = warmup;
	}
	public void setTellerWarmup(int tellerWarmup) {
		this.tellerWarmup = tellerWarmup;
	}
    public void setGevoeligheid(double gevoeligheid) {
        this.gevoeligheid = gevoeligheid;
    }
    public void setAfspeelGeluid(int afspeelGeluid){
        this.afspeelGeluid = afspeelGeluid;
    }
    /**
     * Stored exactly as given, so nothing here keeps the lowest position below the highest one.
     */
    public void setSamplePositieLaagste(int spl){
		this.samplePositieLaagste=spl;
	}
    public void setSamplePositieHoogste(int sph){
		this.samplePositieHoogste=sph;
	}
    public void setStemsoort(int sts){
		this.stemsoort=sts;
	}
  public void setSomTotaalScores(int stsc){
    this.somTotaalScores=stsc;
  }
  public void setAantalTotaalScores(int atsc){
    this.aantalTotaalScores=atsc;
  }

}
