/*
 * Checks sendData's HTTP post. A local HttpServer collects the body of each request to /results,
 * and the resultsServer system property points the app at it. The first test opens the result
 * screen for the in-tune take and expects a form body with the key, the score and the notes in
 * fixed value fields. The second test points at port 1 and expects a logged failure. Both clear
 * the property in finally so later tests see no server.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import nl.renrera.IntonationTrainerLite.R;

@RunWith(RobolectricTestRunner.class)
public class SendDataTest {

	@Test
	public void resultScreenSendsTakeWithKey() throws Exception {
		BlockingQueue<String> ontvangen = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port, which is then read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/results", ex -> {
			// The body goes into a queue because the handler runs on the server's thread, not the
			// test's.
			ontvangen.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 200 response with no body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		// Set before the activity starts, so its post goes to this server.
		System.setProperty("resultsServer", "http://localhost:" + server.getAddress().getPort() + "/results");
		try {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), ResultaatScherm.class)
					.putExtra("nootSelectie", ResultTest.NOTES.clone())
					.putExtra("frequenties_array", ResultTest.inTuneTake());
			ResultaatScherm scherm = Robolectric.buildActivity(ResultaatScherm.class, i).setup().get();
			String score = ((TextView) scherm.findViewById(R.id.totaalScore)).getText().toString();
			// poll waits up to ten seconds because the post arrives from another thread.
			String body = ontvangen.poll(10, TimeUnit.SECONDS);
			// value2 must carry the total of 100, and value3, value6 and value9 the three notes
			// 13, 15 and 17.
			assertTrue(body, body.startsWith("key=YOUR_API_KEY&") && score.equals("100") && body.contains("&value2=100&value3=13&value4=0&")
					&& body.contains("&value6=15&") && body.contains("&value9=17&"));
		} finally {
			System.clearProperty("resultsServer");
			server.stop(0);
		}
	}

	@Test
	public void unreachableServerIsLogged() throws Exception {
		// Port 1 normally has nothing listening, so the connection fails.
		System.setProperty("resultsServer", "http://localhost:1/results");
		try {
			// Constructing sendData starts the send; the test then watches the log.
			new sendData(new String[16], new String[] {"k"});
			// Polls up to 200 times at 50 ms, about ten seconds, for the first entry under
			// sendData.TAG.
			for (int t = 0; t < 200 && ShadowLog.getLogsForTag(sendData.TAG).isEmpty(); t++) {
				Thread.sleep(50);
			}
		} finally {
			System.clearProperty("resultsServer");
		}
		assertTrue(ShadowLog.getLogsForTag(sendData.TAG).get(0).msg.startsWith("sendData: could not reach"));
	}
}
