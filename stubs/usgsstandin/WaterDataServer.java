/*
 * Stand-in for the USGS water-data web service, which cannot be reached here: a small HTTP
 * server on localhost answering the queries of the download frame (stations of a state, daily
 * values by dates or look-back, instantaneous values by look-back) in the service's
 * tab-separated "RDB" text. The answers are computed from the small station set below: a
 * seasonal flow curve per station, a stage from a rating, 15-minute values with a daily swing.
 *
 * Start: java -cp target/classes usgsstandin.WaterDataServer [port]   (default 8088)
 * Base address to give the frame: http://localhost:<port>/nwis
 */
package usgsstandin;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class WaterDataServer {
	/** state, site number, name, mean flow (cfs), has 15-minute data, has stage, freezes */
	private static final Object[][] STATIONS = {
		{ "VA", "01600001", "NORTH RIVER AT ELMWOOD, VA", 850.0, true, true, false },
		{ "VA", "01600002", "CEDAR RUN NEAR MILLTOWN, VA", 45.0, false, false, false },
		{ "MD", "01590001", "STONY BRANCH NEAR HILLSIDE, MD", 120.0, true, true, false },
		{ "CO", "09000001", "SNOWMELT RIVER ABOVE PINE GULCH, CO", 300.0, true, true, true },
		{ "CA", "11000001", "DRY WASH AT SANDY FLAT, CA", 20.0, false, false, false },
	};
	private static final String[][] PARAMETERS = { { "00060", "Discharge, cubic feet per second" },
			{ "00065", "Gage height, feet" } };
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final int MAX_DAYS = 3660;

	private WaterDataServer() {
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		HttpServer server = start(port);
		System.out.println("USGS service stand-in at http://localhost:" + server.getAddress().getPort() + "/nwis");
	}

	/** Starts the server on the loopback address; port 0 picks a free port. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/nwis/", WaterDataServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			// Only RDB text is answered in this stub, and any other format gives status 400; the
			// public USGS service also answers other formats, such as JSON, for the same queries.
			if (!"rdb".equals(query.get("format")))
				throw new IllegalArgumentException("only format=rdb is served");
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/nwis/site"))
				body = sites(query);
			else if (path.startsWith("/nwis/dv"))
				body = values(query, false);
			else if (path.startsWith("/nwis/iv"))
				body = values(query, true);
			else {
				status = 404;
				body = "# no such service: " + path + "\n";
			}
		} catch (IllegalArgumentException | DateTimeParseException e) {
			status = 400;
			body = "# Error: " + e.getMessage() + "\n";
		}
		if (body == null) {
			status = 404;
			body = "# No sites found matching all criteria\n";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	/** The stream gages of a state that have the asked data type; null when none. */
	private static String sites(Map<String, String> query) {
		String state = query.getOrDefault("stateCd", "").toUpperCase();
		boolean iv = "iv".equals(query.get("hasDataTypeCd"));
		StringBuilder sb = new StringBuilder("#\n# US Geological Survey\n# retrieved: " + LocalDateTime.now().format(MINUTE) + "\n#\n");
		sb.append("agency_cd\tsite_no\tstation_nm\tsite_tp_cd\n5s\t15s\t50s\t7s\n");
		int n = 0;
		for (Object[] s : STATIONS) {
			if (s[0].equals(state) && (!iv || (Boolean) s[4])) {
				sb.append("USGS\t").append(s[1]).append('\t').append(s[2]).append("\tST\n");
				++n;
			}
		}
		return n == 0 ? null : sb.toString();
	}

	/** Daily means or 15-minute values of the asked sites; null when no site is known. */
	private static String values(Map<String, String> query, boolean iv) {
		LocalDateTime start;
		LocalDateTime end;
		String period = query.get("period");
		LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
		now = now.minusMinutes(now.getMinute() % 15);
		if (period != null) {
			if (!period.matches("P\\d{1,4}D"))
				throw new IllegalArgumentException("period must be P<days>D");
			end = iv ? now : now.toLocalDate().minusDays(1).atStartOfDay();
			start = end.minusDays(Integer.parseInt(period.substring(1, period.length() - 1)));
		} else if (!iv && query.containsKey("startDT") && query.containsKey("endDT")) {
			start = LocalDate.parse(query.get("startDT")).atStartOfDay();
			end = LocalDate.parse(query.get("endDT")).atStartOfDay();
			if (end.isBefore(start) || ChronoUnit.DAYS.between(start, end) > MAX_DAYS)
				throw new IllegalArgumentException("endDT before startDT or range too long");
		} else {
			throw new IllegalArgumentException(iv ? "period is required" : "give startDT and endDT, or period");
		}
		String parameters = query.getOrDefault("parameterCd", "00060");
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (String site : query.getOrDefault("sites", "").split(",")) {
			for (Object[] s : STATIONS) {
				if (s[1].equals(site.trim()) && (!iv || (Boolean) s[4])) {
					block(sb, s, parameters, start, end, iv, now);
					++n;
				}
			}
		}
		return n == 0 ? null : sb.toString();
	}

	private static void block(StringBuilder sb, Object[] s, String parameters, LocalDateTime start,
			LocalDateTime end, boolean iv, LocalDateTime now) {
		sb.append("# ---------------------------------- WARNING ----------------------------------------\n");
		sb.append("# Provisional data are subject to revision.\n#\n# Data for the following site(s) are contained in this file\n");
		sb.append("#    USGS ").append(s[1]).append(' ').append(s[2]).append("\n#\n");
		StringBuilder header = new StringBuilder(iv ? "agency_cd\tsite_no\tdatetime\ttz_cd" : "agency_cd\tsite_no\tdatetime");
		StringBuilder format = new StringBuilder(iv ? "5s\t15s\t20d\t6s" : "5s\t15s\t20d");
		int nParam = 0;
		boolean[] asked = new boolean[PARAMETERS.length];
		for (int p = 0; p < PARAMETERS.length; ++p) {
			asked[p] = parameters.contains(PARAMETERS[p][0]) && (p == 0 || (Boolean) s[5]);
			if (!asked[p])
				continue;
			String column = (60000 + 10 * Integer.parseInt(((String) s[1]).substring(5)) + p) + "_" + PARAMETERS[p][0]
					+ (iv ? "" : "_00003");
			sb.append("#    TS   parameter     statistic     Description\n#    ").append(column, 0, 5).append("       ")
					.append(PARAMETERS[p][0]).append(iv ? "" : "     00003").append("     ").append(PARAMETERS[p][1]).append('\n');
			header.append('\t').append(column).append('\t').append(column).append("_cd");
			format.append("\t14n\t10s");
			++nParam;
		}
		sb.append("#\n").append(header).append('\n').append(format).append('\n');
		if (nParam == 0)
			return;
		long step = iv ? 15 : 1440;
		for (LocalDateTime t = start; !t.isAfter(end); t = t.plusMinutes(step)) {
			sb.append("USGS\t").append(s[1]).append('\t')
					.append(iv ? t.format(MINUTE) + "\tEST" : t.toLocalDate().toString());
			double flow = flow(s, t, iv);
			boolean ice = (Boolean) s[6] && t.getMonthValue() == 1 && t.getDayOfMonth() >= 10 && t.getDayOfMonth() <= 12;
			String code = ChronoUnit.DAYS.between(t, now) < 120 ? "P" : "A";
			for (int p = 0; p < PARAMETERS.length; ++p) {
				if (!asked[p])
					continue;
				double value = p == 0 ? flow : Math.round(100 * (1.5 + 0.35 * Math.pow(flow, 0.45))) / 100.0;
				sb.append('\t').append(ice ? "Ice" : String.valueOf(value)).append('\t').append(code);
			}
			sb.append('\n');
		}
	}

	/** A seasonal flow with a day-to-day wiggle and, for 15-minute values, a daily swing; 3 figures. */
	private static double flow(Object[] s, LocalDateTime t, boolean iv) {
		double mean = (Double) s[3];
		double day = t.getDayOfYear();
		double q = mean * (1 + 0.6 * Math.sin(2 * Math.PI * (day - 80) / 365.25))
				* (1 + 0.1 * Math.sin(t.toLocalDate().toEpochDay() * 0.7 + mean));
		if (iv)
			q *= 1 + 0.05 * Math.sin(2 * Math.PI * (t.getHour() * 60 + t.getMinute()) / 1440.0);
		return new BigDecimal(q).round(new MathContext(3)).doubleValue();
	}
}
