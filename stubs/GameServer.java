// Stand-in for the app's game server, which can't be had here: answers the screen's game-status call
// on http://localhost:8080/checkgamestatus. Start: java stubs/GameServer.java 7=2 12=1
// Each argument is game_id=status ("1" open, "2" closed); a game not given is open.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    public static void main(String[] args) throws Exception {
        Map<String, String> status = new HashMap<>();
        for (String arg : args) status.put(arg.split("=")[0], arg.split("=")[1]);
        Pattern gameId = Pattern.compile("\"game_id\"\\s*:\\s*\"([^\"]*)\"");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/checkgamestatus", exchange -> {
            Matcher m = gameId.matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String game = m.find() ? m.group(1) : "", s = status.getOrDefault(game, "1");
            byte[] body = ("{\"msg\":\"game " + game + "\",\"game_status\":\"" + s + "\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
