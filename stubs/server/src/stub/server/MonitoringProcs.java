// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * proc_monitoring, in the three forms its callers send (rows have the MonitoringData keys, time in
 * UTC ISO-8601, oldest first):
 * <ul>
 * <li>a window: period and group_period are "<ns>" with an optional " - Nm" / " + Nm" (s, m, h, d
 * also read; ms or s since the epoch too): the readings of the mac between the two instants. No
 * period at all gives the latest reading only.</li>
 * <li>period "31d" (any "<N>d", "<N>h") with group_period "1d" (any "<N>d/h/m"): one row per
 * group with readings, the means over the readings in which the machine ran (all "0" when it never
 * ran), groups aligned to Korean midnight.</li>
 * <li>type=pdf with period = first day and group_period = last day ("yyyy-MM-dd"; group "1d"): one
 * leading row (the means over the whole range; the report skips row 0), then one row per day from
 * the first to the last, with only time and mac on a day without readings, and a day with readings
 * carrying the machine's maxes (current1_max, ...) that the weekly report draws as limit lines.
 * Here power_consumption is in kW ("4.52"), as the report shows it; elsewhere it is in W.</li>
 * </ul>
 */
public final class MonitoringProcs {

    private static final Pattern INSTANT = Pattern.compile("^(\\d+)\\s*(?:([-+])?\\s*(\\d+)\\s*([smhd]))?$");
    private static final Pattern SPAN = Pattern.compile("^(\\d+)\\s*([smhd])$");
    private static final long KOREA_OFFSET_MS = 9 * 3600 * 1000L;
    private static final String[] NUMBERS = {"current1", "current2", "current3", "pressure1", "pressure2", "pressure3",
            "temp_ntc", "temp_ntc2", "temp_pt100", "power_consumption"};
    private static final String[] FLAGS = {"running", "remote1", "eco_stop", "inverter_error", "power_error"};
    /** MonitoringData's max keys and the machine columns they come from. */
    private static final String[][] MAXES = {{"current1_max", "mc_current1_max"}, {"current2_max", "mc_current2_max"},
            {"current3_max", "mc_current3_max"}, {"pressure1_max", "mc_pressure1_max"}, {"pressure2_max", "mc_pressure2_max"},
            {"pressure3_max", "mc_pressure3_max"}, {"temp_ntc_max", "mc_temp_ntc_max"}, {"temp_ntc2_max", "mc_temp_ntc_2_max"},
            {"temp_pt100_max", "mc_temp_pt_max"}};
    private static final String NO_DATA = "데이터가 없습니다.";

    private MonitoringProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_monitoring", MonitoringProcs::monitoring);
    }

    static JsonObject monitoring(Request req) {
        String mac = req.get("mac");
        if (mac == null || mac.isEmpty() || Devices.latest(mac) == null) {
            return Proc.fail(NO_DATA);
        }
        String period = req.text("period").trim();
        String group = req.text("group_period").trim();
        if ("pdf".equals(req.get("type"))) {
            return report(mac, period, group);
        }
        if (SPAN.matcher(period).matches()) {
            return means(mac, period, group);
        }
        if (period.isEmpty() || group.isEmpty()) {
            return latest(mac);
        }
        Long a = instant(period);
        Long b = instant(group);
        if (a == null || b == null) {
            return Proc.fail("조회 기간이 올바르지 않습니다.");
        }
        long from = Math.min(a, b);
        long to = Math.max(a, b);
        JsonArray rows = new JsonArray();
        for (Map<String, String> reading : Devices.readings(mac, from, to)) {
            rows.add(Devices.toJson(reading));
        }
        return rows.isEmpty() ? Proc.fail(NO_DATA) : Proc.ok("", rows);
    }

    private static JsonObject latest(String mac) {
        Map<String, String> reading = Devices.latest(mac);
        JsonArray rows = new JsonArray();
        rows.add(Devices.toJson(reading));
        return Proc.ok("", rows);
    }

    /** "31d" / "1d": the means per group over the last N units (N days count today as one). */
    private static JsonObject means(String mac, String period, String group) {
        long now = System.currentTimeMillis();
        long span = span(period);
        long size = SPAN.matcher(group).matches() ? span(group) : 24 * 3600 * 1000L;
        long from = period.endsWith("d") ? bucket(now, 24 * 3600 * 1000L) - span + 24 * 3600 * 1000L : now - span;
        List<Map<String, String>> readings = Devices.readings(mac, from, now);
        JsonArray rows = new JsonArray();
        int i = 0;
        while (i < readings.size()) {
            long start = bucket(time(readings.get(i)), size);
            List<Map<String, String>> part = new ArrayList<>();
            while (i < readings.size() && bucket(time(readings.get(i)), size) == start) {
                part.add(readings.get(i++));
            }
            rows.add(mean(mac, start, part, false));
        }
        return rows.isEmpty() ? Proc.fail(NO_DATA) : Proc.ok("", rows);
    }

    /** type=pdf: a leading row of the whole range, then one row a day (Korean days). */
    private static JsonObject report(String mac, String first, String last) {
        LocalDate a = date(first);
        LocalDate b = date(last);
        if (a == null || b == null) {
            return Proc.fail("조회 기간이 올바르지 않습니다.");
        }
        if (b.isBefore(a)) {
            LocalDate t = a;
            a = b;
            b = t;
        }
        if (b.isAfter(a.plusDays(62))) {
            b = a.plusDays(62);
        }
        long from = a.atStartOfDay(Devices.KOREA).toInstant().toEpochMilli();
        long to = b.plusDays(1).atStartOfDay(Devices.KOREA).toInstant().toEpochMilli() - 1;
        List<Map<String, String>> all = Devices.readings(mac, from, to);
        if (all.isEmpty()) {
            return Proc.fail(NO_DATA);
        }
        JsonArray rows = new JsonArray();
        rows.add(mean(mac, from, all, true));
        for (LocalDate day = a; !day.isAfter(b); day = day.plusDays(1)) {
            long start = day.atStartOfDay(Devices.KOREA).toInstant().toEpochMilli();
            long end = day.plusDays(1).atStartOfDay(Devices.KOREA).toInstant().toEpochMilli() - 1;
            List<Map<String, String>> part = new ArrayList<>();
            for (Map<String, String> reading : all) {
                long t = time(reading);
                if (t >= start && t <= end) {
                    part.add(reading);
                }
            }
            if (part.isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("time", Devices.iso(start));
                row.addProperty("mac", mac);
                rows.add(row);
            } else {
                JsonObject row = mean(mac, start, part, true);
                JsonObject machine = StubServer.store().find("machine", "mc_iot_mac", mac);
                for (String[] max : MAXES) {
                    if (machine != null && machine.has(max[1])) {
                        row.add(max[0], machine.get(max[1]).deepCopy());
                    }
                }
                rows.add(row);
            }
        }
        return Proc.ok("", rows);
    }

    /** One row of means over the readings in which the machine ran; flags are "1" when any was. */
    private static JsonObject mean(String mac, long start, List<Map<String, String>> readings, boolean kw) {
        double[] sums = new double[NUMBERS.length];
        int count = 0;
        for (Map<String, String> reading : readings) {
            if (!"1".equals(reading.get("running"))) {
                continue;
            }
            count++;
            for (int i = 0; i < NUMBERS.length; i++) {
                sums[i] += number(reading.get(NUMBERS[i]));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("time", Devices.iso(start));
        row.addProperty("mac", mac);
        for (int i = 0; i < NUMBERS.length; i++) {
            String key = NUMBERS[i];
            double value = count == 0 ? 0 : sums[i] / count;
            String text;
            if (count == 0) {
                text = "0";
            } else if (key.startsWith("current")) {
                text = String.format(Locale.US, "%.1f", value);
            } else if (key.startsWith("pressure")) {
                text = String.format(Locale.US, "%.2f", value);
            } else if (key.equals("power_consumption")) {
                text = kw ? String.format(Locale.US, "%.2f", value / 1000) : String.valueOf(Math.round(value));
            } else {
                text = String.valueOf(Math.round(value));
            }
            row.addProperty(key, text);
        }
        for (String flag : FLAGS) {
            boolean any = false;
            for (Map<String, String> reading : readings) {
                any |= "1".equals(reading.get(flag));
            }
            row.addProperty(flag, any ? "1" : "0");
        }
        return row;
    }

    /** "<n>[ ± Nu]" -> epoch ms; n is read as ns (17+ digits), ms (12+ digits) or s. */
    static Long instant(String text) {
        Matcher m = INSTANT.matcher(text.trim());
        if (!m.matches()) {
            return null;
        }
        String digits = m.group(1);
        long millis;
        if (digits.length() >= 17) {
            millis = Long.parseLong(digits) / 1_000_000L;
        } else if (digits.length() >= 12) {
            millis = Long.parseLong(digits);
        } else {
            millis = Long.parseLong(digits) * 1000L;
        }
        if (m.group(3) != null) {
            long shift = span(m.group(3) + m.group(4));
            millis += "-".equals(m.group(2)) ? -shift : shift;
        }
        return millis;
    }

    /** "30m", "1d", ... -> ms. */
    private static long span(String text) {
        Matcher m = SPAN.matcher(text.trim());
        if (!m.matches()) {
            return 0;
        }
        long n = Long.parseLong(m.group(1));
        switch (m.group(2)) {
            case "s":
                return n * 1000L;
            case "m":
                return n * 60_000L;
            case "h":
                return n * 3_600_000L;
            default:
                return n * 86_400_000L;
        }
    }

    /** "yyyy-MM-dd" (or yyyy.MM.dd, yyyyMMdd, with a time after it, or an epoch number) -> the Korean day. */
    private static LocalDate date(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        try {
            if (text.matches("\\d{12,}")) {
                Long millis = instant(text);
                return Instant.ofEpochMilli(millis).atZone(Devices.KOREA).toLocalDate();
            }
            String digits = text.replaceAll("\\D", "");
            if (digits.length() < 8) {
                return null;
            }
            return LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
                    Integer.parseInt(digits.substring(6, 8)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Start of the group holding the instant; groups are aligned to Korean midnight. */
    private static long bucket(long millis, long size) {
        return Math.floorDiv(millis + KOREA_OFFSET_MS, size) * size - KOREA_OFFSET_MS;
    }

    private static long time(Map<String, String> reading) {
        return Instant.parse(reading.get("time")).toEpochMilli();
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
