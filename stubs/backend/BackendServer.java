/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on the JDK's
 * built-in server that answers the endpoints of ApiService under /api/ in the JSON shapes of the
 * app's *ResponseModel classes. Users, OTPs, vehicles and payments live in memory; the
 * constants, plans and court cases come from stubs/backend/data.json.
 *
 * Run: mvn -q compile exec:java -Dexec.args="8080"   (then start the app with -Dquaravex.api.url=http://127.0.0.1:8080/api/)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer server;
    private final JsonObject data;
    private final File uploads;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> otps = new HashMap<>();
    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, String>> vehicles = new ArrayList<>();
    private final List<Map<String, String>> payments = new ArrayList<>();

    /**
     * Listens on the loopback address; port 0 takes a free port.
     */
    public BackendServer(int port, File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/backend/data.json");
        BackendServer backend = new BackendServer(port, dataFile);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.getPort() + "/api/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/";
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("bills/") && path.endsWith(".pdf")) {
                Map<String, String> payment = find(payments, "payment_id", path.substring(6, path.length() - 4));
                if (payment == null) {
                    send(exchange, 404, "text/plain", "No such bill".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/pdf", invoicePdf(payment));
                }
                return;
            }
            if (path.startsWith("badges/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", badgePng(path.substring(7, path.length() - 4)));
                return;
            }
            Object answer;
            if (path.equals("add-vehicle.php")) {
                answer = addVehicle(parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            } else {
                JsonObject request = body.length == 0 ? new JsonObject()
                        : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                answer = answer(path, request, base);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, JsonObject request, String base) {
        switch (path) {
            case "sendotp.php": return sendOtp(text(request, "user_mobile"));
            case "verifyotp.php": return verifyOtp(text(request, "user_mobile"), text(request, "otp"));
            case "get-user-profile.php": {
                Map<String, Object> user = users.get(number(request, "user_id"));
                return user == null ? failure("User not found") : success(userData(user), "");
            }
            case "update-profile.php": return updateProfile(request);
            case "get-constant-data.php": return success(constants(), "");
            case "get-payment-plans.php": return success(Map.of("packages", plans(text(request, "vehicle_class"), text(request, "vehicle_type"))), "");
            case "purchase-plan.php": return purchasePlan(request);
            case "get-user-vehicles.php": return userVehicles(number(request, "user_id"), base);
            case "get-case-list.php": return userCases(number(request, "user_id"));
            case "get-user-payments.php": return userPayments(number(request, "user_id"));
            case "get-bill.php": {
                String paymentId = text(request, "payment_id");
                return find(payments, "payment_id", paymentId) == null ? failure("Payment not found")
                        : success(Map.of("pdf_url", base + "bills/" + paymentId + ".pdf"), "");
            }
            case "penic.php": return panic(request);
            default: return null;
        }
    }

    private Map<String, Object> sendOtp(String mobile) {
        if (mobile.trim().isEmpty()) {
            return failure("Mobile number is required");
        }
        String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        String message = "OTP sent to " + mobile;
        return success(message(message, otp), message);
    }

    private Map<String, Object> verifyOtp(String mobile, String otp) {
        if (!otp.equals(otps.get(mobile))) {
            return failure("Invalid OTP");
        }
        otps.remove(mobile);
        Map<String, Object> user = userByMobile(mobile);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("user_id", users.size() + 1);
            user.put("user_mobile", mobile);
            for (String field : new String[] {"user_name", "user_city", "user_state", "user_adrs", "cmp_name", "gst_no"}) {
                user.put(field, "");
            }
            users.put((Integer) user.get("user_id"), user);
        }
        return success(userData(user), "OTP verified");
    }

    private Map<String, Object> updateProfile(JsonObject request) {
        Map<String, Object> user = userByMobile(text(request, "user_mobile"));
        if (user == null) {
            return failure("User not found");
        }
        for (String field : new String[] {"user_name", "cmp_name", "gst_no", "user_city", "user_state", "user_adrs"}) {
            user.put(field, text(request, field));
        }
        String message = "Profile updated successfully";
        return success(message(message, ""), message);
    }

    private Map<String, Object> addVehicle(Map<String, String> form) {
        int userId = Integer.parseInt(form.getOrDefault("user_id", "0").trim());
        String vehicleNo = form.getOrDefault("vehicle_no", "").trim();
        if (!users.containsKey(userId)) {
            return failure("User not found");
        }
        if (vehicleNo.isEmpty()) {
            return failure("Vehicle number is required");
        }
        if (find(vehicles, "vehicle_no", vehicleNo) != null) {
            return failure("Vehicle " + vehicleNo + " is already registered");
        }
        JsonObject state = null;
        JsonObject district = null;
        for (JsonElement s : data.getAsJsonArray("states")) {
            if (s.getAsJsonObject().get("state_id").getAsString().equals(form.get("state_id"))) {
                state = s.getAsJsonObject();
                for (JsonElement d : state.getAsJsonArray("city_list")) {
                    if (d.getAsJsonObject().get("district_id").getAsString().equals(form.get("district_id"))) {
                        district = d.getAsJsonObject();
                    }
                }
            }
        }
        if (state == null || district == null) {
            return failure("Unknown state or district");
        }
        String insurance = form.getOrDefault("insurance_end_date", "").trim();
        Map<String, String> vehicle = new LinkedHashMap<>();
        vehicle.put("user_id", String.valueOf(userId));
        vehicle.put("vehicle_no", vehicleNo);
        vehicle.put("state_id", state.get("state_id").getAsString());
        vehicle.put("district_id", district.get("district_id").getAsString());
        vehicle.put("state_name", state.get("state_name").getAsString());
        vehicle.put("state_code", state.get("state_code").getAsString());
        vehicle.put("district_name", district.get("district_name").getAsString());
        for (String field : new String[] {"vehicle_class", "vehicle_type", "owner_type", "rc_holder_name", "ref_vehicleno",
                "cmp_name", "gst_no", "rc_front", "dl_front", "insurance_front"}) {
            vehicle.put(field, form.getOrDefault(field, ""));
        }
        vehicle.put("contact_no", form.getOrDefault("user_mobile", ""));
        vehicle.put("driver_name", form.getOrDefault("user_name", ""));
        vehicle.put("address", form.getOrDefault("user_address", ""));
        vehicle.put("insurance_end_date", insurance.isEmpty() ? "00:00:00" : insurance + " 00:00:00");
        vehicle.put("payment_status", "0");
        vehicle.put("pack_start_date", "");
        vehicle.put("pack_end_date", "");
        vehicle.put("level", "");
        vehicles.add(vehicle);
        String message = "Vehicle " + vehicleNo + " added";
        return success(message(message, ""), message);
    }

    private Map<String, Object> purchasePlan(JsonObject request) {
        Map<String, String> vehicle = find(vehicles, "vehicle_no", text(request, "vehicle_no"));
        JsonObject plan = plan(text(request, "pay_plan_id"));
        if (vehicle == null || plan == null) {
            return failure(vehicle == null ? "Vehicle not found" : "Plan not found");
        }
        JsonObject info = request.has("payment_info") ? request.getAsJsonObject("payment_info") : new JsonObject();
        Map<String, String> payment = new LinkedHashMap<>();
        payment.put("payment_id", String.valueOf(payments.size() + 1));
        payment.put("invoice_no", String.format(Locale.US, "INV%06d", payments.size() + 1));
        payment.put("user_id", vehicle.get("user_id"));
        payment.put("vehicle_no", vehicle.get("vehicle_no"));
        for (String field : new String[] {"package_name", "duration", "price", "vehicle_type", "vehicle_class"}) {
            payment.put(field, plan.get(field).getAsString());
        }
        for (String field : new String[] {"pay_status", "pay_amount", "pay_method", "pay_ref_no", "order_id"}) {
            payment.put(field, text(info, field));
        }
        Calendar calendar = Calendar.getInstance();
        payment.put("date", format(calendar.getTime()));
        payments.add(payment);
        vehicle.put("payment_status", "1");
        vehicle.put("pack_start_date", format(calendar.getTime()));
        calendar.add(Calendar.MONTH, plan.get("months").getAsInt());
        vehicle.put("pack_end_date", format(calendar.getTime()));
        vehicle.put("level", plan.get("level").getAsString());
        String message = "Payment recorded with invoice " + payment.get("invoice_no");
        return success(message(message, ""), message);
    }

    private Map<String, Object> userVehicles(int userId, String base) {
        if (!users.containsKey(userId)) {
            return failure("User not found");
        }
        int pointsEach = data.get("referral_points").getAsInt();
        List<Map<String, String>> answer = new ArrayList<>();
        for (Map<String, String> vehicle : vehicles) {
            if (!vehicle.get("user_id").equals(String.valueOf(userId))) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>(vehicle);
            String level = vehicle.get("level");
            row.put("level", level.isEmpty() ? "" : base + "badges/" + level.toLowerCase(Locale.US) + ".png");
            row.put("level_name", level);
            row.put("next_court_date", nextHearing(vehicle.get("vehicle_no")));
            List<String> referred = new ArrayList<>();
            for (Map<String, String> other : vehicles) {
                if (other.get("ref_vehicleno").equalsIgnoreCase(vehicle.get("vehicle_no"))) {
                    referred.add(other.get("vehicle_no"));
                }
            }
            row.put("ref_points", String.valueOf(referred.size() * pointsEach));
            row.put("ref_dscr", referred.isEmpty() ? "" : "Referred: " + String.join(", ", referred));
            answer.add(row);
        }
        return success(answer, "");
    }

    private Map<String, Object> userCases(int userId) {
        if (!users.containsKey(userId)) {
            return failure("User not found");
        }
        List<JsonElement> answer = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("cases")) {
            Map<String, String> vehicle = find(vehicles, "vehicle_no", c.getAsJsonObject().get("vehicle_no").getAsString());
            if (vehicle != null && vehicle.get("user_id").equals(String.valueOf(userId))) {
                answer.add(c);
            }
        }
        return success(answer, "");
    }

    private Map<String, Object> userPayments(int userId) {
        if (!users.containsKey(userId)) {
            return failure("User not found");
        }
        List<Map<String, String>> answer = new ArrayList<>();
        for (Map<String, String> payment : payments) {
            if (payment.get("user_id").equals(String.valueOf(userId))) {
                answer.add(payment);
            }
        }
        return success(Map.of("packages", answer), "");
    }

    private Map<String, Object> panic(JsonObject request) {
        Map<String, String> alert = new LinkedHashMap<>();
        for (String field : new String[] {"vehicle_no", "lat", "lng"}) {
            alert.put(field, text(request, field));
        }
        String message = "Emergency alert sent for vehicle " + alert.get("vehicle_no") + " at "
                + alert.get("lat") + ", " + alert.get("lng");
        return success(message(message, ""), message);
    }

    /**
     * The earliest hearing of the vehicle's cases that is still to come, or "" when none is.
     */
    private String nextHearing(String vehicleNo) {
        String now = format(new Date());
        String next = "";
        for (JsonElement c : data.getAsJsonArray("cases")) {
            JsonObject courtCase = c.getAsJsonObject();
            String hearing = courtCase.get("next_hearing").getAsString();
            if (courtCase.get("vehicle_no").getAsString().equals(vehicleNo) && hearing.compareTo(now) >= 0
                    && (next.isEmpty() || hearing.compareTo(next) < 0)) {
                next = hearing;
            }
        }
        return next;
    }

    private Map<String, Object> constants() {
        Map<String, Object> constants = new LinkedHashMap<>();
        for (String field : new String[] {"vehicle_type", "vehicle_class", "owner_type"}) {
            constants.put(field, data.get(field));
        }
        constants.put("state", data.get("states"));
        for (String field : new String[] {"quick_help", "share_msg", "emergency_msg"}) {
            constants.put(field, data.get(field).getAsString());
        }
        return constants;
    }

    private List<Map<String, String>> plans(String vehicleClass, String vehicleType) {
        List<Map<String, String>> answer = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("plans")) {
            JsonObject plan = p.getAsJsonObject();
            if (plan.get("vehicle_class").getAsString().equals(vehicleClass) && plan.get("vehicle_type").getAsString().equals(vehicleType)) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String field : new String[] {"package_id", "package_name", "duration", "price", "vehicle_type", "vehicle_class", "info_text"}) {
                    row.put(field, plan.get(field).getAsString());
                }
                answer.add(row);
            }
        }
        return answer;
    }

    private JsonObject plan(String packageId) {
        for (JsonElement p : data.getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("package_id").getAsString().equals(packageId)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("user_mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> userData(Map<String, Object> user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String field : new String[] {"user_id", "user_name", "user_mobile", "user_city", "user_state", "user_adrs", "cmp_name", "gst_no"}) {
            answer.put(field, user.get(field));
        }
        int count = 0;
        for (Map<String, String> vehicle : vehicles) {
            if (vehicle.get("user_id").equals(String.valueOf(user.get("user_id")))) {
                count++;
            }
        }
        answer.put("user_vehicles", count);
        return answer;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String field, String value) {
        for (Map<String, String> row : rows) {
            if (row.get(field).equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> success(Object data, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 1);
        answer.put("errormsg", message);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 0);
        answer.put("errormsg", message);
        return answer;
    }

    private static Map<String, String> message(String message, String otp) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("otp", otp);
        answer.put("msg", message);
        return answer;
    }

    private static String text(JsonObject request, String field) {
        JsonElement value = request.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject request, String field) {
        JsonElement value = request.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }

    /**
     * The text parts of a multipart form; each file part is saved under uploads and given by its
     * path.
     */
    private Map<String, String> parseMultipart(String contentType, byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                File file = new File(uploads, System.nanoTime() + "-" + new File(fileName).getName());
                Files.write(file.toPath(), content);
                form.put(name, file.getPath());
            }
            start = next;
        }
        return form;
    }

    private static String attribute(String headers, String name) {
        String key = "; " + name + "=\"";
        int at = headers.indexOf(key);
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * A one-page PDF of the payment's invoice.
     */
    private static byte[] invoicePdf(Map<String, String> payment) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 72 770 Td (Invoice " + payment.get("invoice_no") + ") Tj /F1 12 Tf");
        for (String line : new String[] {"Date: " + payment.get("date"), "Vehicle: " + payment.get("vehicle_no"),
                "Plan: " + payment.get("package_name") + " (" + payment.get("duration") + ")", "Amount: Rs. " + payment.get("price"),
                "Order: " + payment.get("order_id"), "Reference: " + payment.get("pay_ref_no")}) {
            text.append(" 0 -24 Td (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefAt = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xrefAt).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * A plain badge: a square in a colour of its own for each level name.
     */
    private static byte[] badgePng(String level) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((level.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
