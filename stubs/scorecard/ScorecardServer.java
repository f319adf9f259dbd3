// Stand-in for the game's Global Scorecard server, which cannot be had. Java SE only; it listens
// on 127.0.0.1 on the given port, keeps submitted names and scores in memory, and answers every
// request with the six best in the format SumoCanvas.parseScores reads, then "$name" when the
// request submitted one. Run: java stubs/scorecard/ScorecardServer.java PORT
package scorecard;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ScorecardServer {

	// The reply reads name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5.
	private static final String AFTER_NAME = "@*^)#&";
	private static final String AFTER_SCORE = "/~(!%";
	private final List<String> names = new ArrayList<>();
	private final List<Integer> scores = new ArrayList<>();
	private final HttpServer server;

	public ScorecardServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String name = null;
			int score = 0;
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] parts = pair.split("=", 2);
				String value = URLDecoder.decode(parts.length > 1 ? parts[1] : "", "UTF-8");
				if (parts[0].equals("name")) {
					// Names lose the characters that separate the reply's fields.
					name = value.replaceAll("[@/*~^()!#%&$]", "");
				} else if (parts[0].equals("score")) {
					score = Integer.parseInt(value);
				}
			}
			byte[] reply = answer(name, score).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	// Records a submitted score, highest first and a tie below the earlier one, and returns the
	// six best.
	synchronized String answer(String name, int score) {
		if (name != null) {
			int i = 0;
			while (i < scores.size() && scores.get(i) >= score) {
				i++;
			}
			names.add(i, name);
			scores.add(i, score);
		}
		StringBuilder reply = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			if (i > 0) {
				reply.append(AFTER_SCORE.charAt(i - 1));
			}
			reply.append(i < names.size() ? names.get(i) : "").append(AFTER_NAME.charAt(i));
			reply.append(i < scores.size() ? scores.get(i) : 0);
		}
		return name == null ? reply.toString() : reply + "$" + name;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ScorecardServer(Integer.parseInt(args[0]));
		System.out.println("Scorecard stand-in on 127.0.0.1:" + args[0]);
	}
}
