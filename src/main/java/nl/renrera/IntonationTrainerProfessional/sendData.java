package nl.renrera.IntonationTrainerProfessional;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the values of one exercise, with the API key, to the results server. It posts on its own
 * thread, so the result screen never waits for the network, and only logs a failure. The server's
 * address is the system property resultsServer, by default the stand-in in stubs/ on this machine.
 */
public class sendData {

	static final String TAG = "Intonation Trainer";

	public sendData(final String[] values, final String[] APIkey) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				verstuur(values, APIkey);
			}
		}).start();
	}

	// Form-encoded: key, then valueN for every filled slot N of values.
	void verstuur(String[] values, String[] APIkey) {
		String adres = System.getProperty("resultsServer", "http://localhost:8765/results");
		try {
			StringBuilder body = new StringBuilder("key=").append(URLEncoder.encode(APIkey[0], "UTF-8"));
			for (int i = 0; i < values.length; i++) {
				if (values[i] != null) {
					body.append("&value").append(i).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
				}
			}
			HttpURLConnection verbinding = (HttpURLConnection) new URL(adres).openConnection();
			verbinding.setRequestMethod("POST");
			verbinding.setDoOutput(true);
			verbinding.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = verbinding.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int antwoord = verbinding.getResponseCode();
			if (antwoord != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "sendData: " + adres + " answered " + antwoord);
			}
			verbinding.disconnect();
		} catch (Exception e) {
			Log.e(TAG, "sendData: could not reach " + adres, e);
		}
	}
}
