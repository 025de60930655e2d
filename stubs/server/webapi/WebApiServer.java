/*
 * Stand-in for the app's own Web API (AppConfig.WebApiSite), which can't be had here.
 * It answers /api/Flights, /api/FlightsNow, /api/System and /api/Weather on a loopback port from
 * its data file (stubs/server/webapi/data.json), the way the app's managers call and read them.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *            -Dexec.mainClass=webapi.WebApiServer -Dexec.args="PORT KEY"
 */
package webapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class WebApiServer {

    public static final String DATA = "stubs/server/webapi/data.json";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** The whole data file; changes to it show in the next answer. */
    public final JsonObject data;
    private final String key;
    private final Clock clock;
    private final HttpServer server;

    public WebApiServer(int port, String key, Clock clock) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        this.key = key;
        this.clock = clock;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for AppConfig.WebApiSite. */
    public String site() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/App";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        JsonElement answer;
        if (!key.equals(exchange.getRequestHeaders().getFirst("VerifyCode"))) {
            send(exchange, 401, "");
            return;
        } else if (path.endsWith("/api/Flights")) {
            answer = flights(exchange, query);
        } else if (path.endsWith("/api/FlightsNow")) {
            answer = flight(exchange);
        } else if (path.endsWith("/api/System")) {
            answer = system(query);
        } else if (path.endsWith("/api/Weather")) {
            answer = weather();
        } else {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 404, "");
        } else {
            send(exchange, 200, new Gson().toJson(answer));
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The flights of one airport, direction and day (0 today, -1 yesterday, 1 tomorrow), each
     * completed with its direction, airport and date. An airport or day without data gives none.
     */
    private JsonArray flightsOf(String airport, boolean isArrival, int day) {
        JsonArray result = new JsonArray();
        JsonObject byAirport = data.getAsJsonObject("flights").getAsJsonObject(airport);
        JsonObject byDirection = byAirport == null ? null : byAirport.getAsJsonObject(isArrival ? "A" : "D");
        JsonArray list = byDirection == null ? null : byDirection.getAsJsonArray(String.valueOf(day));
        if (list != null) {
            String date = LocalDate.now(clock).plusDays(day).format(DAY);
            for (JsonElement element : list) {
                JsonObject flight = element.getAsJsonObject().deepCopy();
                flight.addProperty("isArrival", isArrival);
                flight.addProperty("AirportType", airport);
                flight.addProperty("DataDate", date);
                result.add(flight);
            }
        }
        return result;
    }

    /**
     * mode=0 gives yesterday's and mode=1 tomorrow's flights as a list. Without a mode, today's
     * flights are split by the time now: those whose scheduled time has passed go to FlightsBefore.
     */
    private JsonElement flights(HttpExchange exchange, String query) {
        String airport = exchange.getRequestHeaders().getFirst("AirportType");
        boolean isArrival = Boolean.parseBoolean(exchange.getRequestHeaders().getFirst("isArrival"));
        if ("mode=0".equals(query) || "mode=1".equals(query)) {
            return flightsOf(airport, isArrival, query.equals("mode=0") ? -1 : 1);
        }
        String now = LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("HH:mm"));
        JsonArray before = new JsonArray();
        JsonArray after = new JsonArray();
        for (JsonElement flight : flightsOf(airport, isArrival, 0)) {
            String time = flight.getAsJsonObject().get("FlightDate").getAsString();
            (time.compareTo(now) < 0 ? before : after).add(flight);
        }
        JsonObject today = new JsonObject();
        today.add("FlightsNow", after);
        today.add("FlightsBefore", before);
        return today;
    }

    /** The one flight of the posted FlightNum, Date and Time; null (404) when there is none. */
    private JsonElement flight(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String airport = exchange.getRequestHeaders().getFirst("AirportType");
        boolean isArrival = Boolean.parseBoolean(exchange.getRequestHeaders().getFirst("isArrival"));
        LocalDate date = LocalDate.parse(request.get("Date").getAsString(), DAY);
        int day = (int) (date.toEpochDay() - LocalDate.now(clock).toEpochDay());
        for (JsonElement element : flightsOf(airport, isArrival, day)) {
            JsonObject flight = element.getAsJsonObject();
            if (flight.get("FlightNumber").equals(request.get("FlightNum"))
                    && flight.get("FlightDate").equals(request.get("Time"))) {
                return flight;
            }
        }
        return null;
    }

    /** code is the app's versionCode: an update is offered while it is below the newest one. */
    private JsonElement system(String query) {
        int code = Integer.parseInt(query.replaceAll(".*code=(\\d+).*", "$1"));
        JsonObject system = data.getAsJsonObject("system");
        JsonObject newest = null;
        for (JsonElement version : system.getAsJsonArray("versions")) {
            if (newest == null || version.getAsJsonObject().get("code").getAsInt() > newest.get("code").getAsInt()) {
                newest = version.getAsJsonObject();
            }
        }
        JsonObject ver = new JsonObject();
        ver.addProperty("VerNow", newest.get("name").getAsString());
        ver.addProperty("IsUpdate", code < newest.get("code").getAsInt());
        JsonObject info = new JsonObject();
        info.add("Ver", ver);
        info.add("Msg", system.get("msg"));
        return info;
    }

    /** The weather records, each stamped with the last half hour as its observation time. */
    private JsonElement weather() {
        LocalDateTime now = LocalDateTime.now(clock);
        String time = now.withMinute(now.getMinute() < 30 ? 0 : 30)
                .format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
        JsonArray records = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("weather")) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            record.addProperty("Time", time);
            records.add(record);
        }
        return records;
    }

    public static void main(String[] args) throws IOException {
        WebApiServer server = new WebApiServer(Integer.parseInt(args[0]), args[1], Clock.systemDefaultZone());
        System.out.println("Web API stand-in at " + server.site());
    }
}
