// Stand-in for the school's API server, the Moodle web service and the file/image hosts, for local runs and tests.
package com.alsania.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server on 127.0.0.1 answering the app's three kinds of remote calls from the data of
 * the class-path resource /school-data.json:
 * <ul>
 * <li>/api/&lt;Name&gt; — the school API that APIPlaceHolder describes (paths and parameter names
 * are the ones declared there);</li>
 * <li>/webservice/rest/server.php — Moodle's REST entry point, wsfunction
 * mod_assign_get_assignments only;</li>
 * <li>/files/&lt;name&gt; — the files and images the data points at.</li>
 * </ul>
 * What the app sends (update requests, appointment requests, pushes, read marks) is kept in
 * memory for the life of the server. Every request is handled under the server's lock.
 */
public final class SchoolServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/uuuu")
            .withResolverStyle(ResolverStyle.STRICT);
    private static final Pattern RELATIVE_DAY = Pattern.compile("today(?:([+-])(\\d+))?");
    private static final Pattern COURSE_ID_PARAM = Pattern.compile("courseids\\[(\\d+)]");
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final HttpServer mHttpServer;
    private final ExecutorService mExecutor;
    private final Map<String, Function<Map<String, String>, JsonObject>> mGetApis = new HashMap<>();
    private final Map<String, Function<Map<String, String>, JsonObject>> mPostApis = new HashMap<>();
    private volatile boolean mLog;

    // The data file, with its records' relative dates resolved; what is sent is added to it.
    private final JsonObject mData;
    private final String mSchoolCode;
    private final Map<String, byte[]> mFileBytes = new HashMap<>();
    private final Map<String, String> mFileTypes = new HashMap<>();
    private final JsonArray mPushes = new JsonArray();
    private int mNextProfileRequestId;

    private SchoolServer(int port, JsonObject data) throws IOException {
        mData = data;
        mSchoolCode = data.get("schoolCode").getAsString();
        LocalDate today = LocalDate.now();
        resolveDates(data.getAsJsonObject("profileRequests"), "REQUESTDATE", today);
        resolveDates(data.getAsJsonObject("appointmentRequests"), "DATE", today);
        resolveDates(data.getAsJsonObject("notifications"), "DATE", today);
        int maxId = 0;
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("profileRequests").entrySet()) {
            for (JsonElement request : user.getValue().getAsJsonArray()) {
                JsonObject r = request.getAsJsonObject();
                maxId = Math.max(maxId, Integer.parseInt(r.get("PDREQUESTID").getAsString()));
                r.addProperty("FIELD", fieldNames(r.get("FIELDS").getAsString()));
                r.addProperty("seen", false);
            }
        }
        mNextProfileRequestId = maxId + 1;
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            JsonObject f = file.getValue().getAsJsonObject();
            byte[] bytes = f.has("base64")
                    ? Base64.getDecoder().decode(f.get("base64").getAsString())
                    : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            mFileBytes.put(file.getKey(), bytes);
            mFileTypes.put(file.getKey(), f.get("type").getAsString());
        }

        mGetApis.put("StudentDetails", this::studentDetails);
        mGetApis.put("ProfileFields", this::profileFields);
        mGetApis.put("ProfileVerifyStatus", this::profileVerifyStatus);
        mPostApis.put("UpdateRequestStatus", this::updateRequestStatus);
        mPostApis.put("UploadProfileFields", this::uploadProfileFields);
        mGetApis.put("AppointmentRequests", this::appointmentRequests);
        mGetApis.put("AppointmentSchedule", this::appointmentSchedule);
        mPostApis.put("AppointmentRequest", this::appointmentRequest);
        mPostApis.put("PushNotificationToStaff", this::pushNotificationToStaff);
        mGetApis.put("TransportDetails", this::transportDetails);
        mPostApis.put("UpdateNotificationStatus", this::updateNotificationStatus);

        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mExecutor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "school-server");
            thread.setDaemon(true);
            return thread;
        });
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.createContext("/", this::handle);
    }

    /** Loads /school-data.json from the class path and serves it on 127.0.0.1:port (0 = a free port). */
    public static SchoolServer start(int port) throws IOException {
        JsonObject data;
        try (InputStream in = SchoolServer.class.getResourceAsStream("/school-data.json")) {
            if (in == null) {
                throw new IOException("school-data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        SchoolServer server = new SchoolServer(port, data);
        server.mHttpServer.start();
        return server;
    }

    public int port() {
        return mHttpServer.getAddress().getPort();
    }

    /** The server's root, e.g. "http://127.0.0.1:8090/": the value for MoodleUtils' domain. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The school API's base, url() + "api/": the value for RetrofitApp.BASE_URL. */
    public String apiUrl() {
        return url() + "api/";
    }

    public void stop() {
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The pushes sent to staff so far, oldest first (STAFFID, MESSAGE, SENDERNAME, NOTIFICATIONTYPE, TIME). */
    public synchronized JsonArray pushes() {
        return mPushes.deepCopy();
    }

    /** The STATUS ("0" unread, "1" read) of a user's notification, or null when there is none. */
    public synchronized String notificationStatus(String userId, String sentId) {
        JsonObject notification = findNotification(userId, null, sentId);
        return notification == null ? null : notification.get("STATUS").getAsString();
    }

    /** Starts the server on the port of the first argument (8090 without one) until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        SchoolServer server = start(port);
        server.mLog = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("School stand-in server: API " + server.apiUrl()
                + " | Moodle " + server.url() + "webservice/rest/server.php"
                + " | files " + server.url() + "files/");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (mLog) {
                System.out.println(method + " " + path + " " + params);
            }
            if (path.startsWith("/api/")) {
                String name = path.substring("/api/".length());
                Map<String, Function<Map<String, String>, JsonObject>> apis =
                        method.equals("GET") ? mGetApis : method.equals("POST") ? mPostApis : null;
                if (apis != null && apis.containsKey(name)) {
                    JsonObject body;
                    synchronized (this) {
                        JsonObject wrongSchool = checkSchool(params);
                        body = wrongSchool != null ? wrongSchool : apis.get(name).apply(params);
                    }
                    send(exchange, 200, JSON_TYPE, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                } else if (mGetApis.containsKey(name) || mPostApis.containsKey(name)) {
                    send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
                } else {
                    notFound(exchange);
                }
            } else if (path.equals("/webservice/rest/server.php")) {
                JsonObject body;
                synchronized (this) {
                    body = moodle(params);
                }
                send(exchange, 200, JSON_TYPE, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && (method.equals("GET") || method.equals("HEAD"))) {
                String name = path.substring("/files/".length());
                byte[] bytes;
                String type;
                synchronized (this) {
                    bytes = mFileBytes.get(name);
                    type = mFileTypes.get(name);
                }
                if (bytes == null) {
                    notFound(exchange);
                } else if (method.equals("HEAD")) {
                    exchange.getResponseHeaders().set("Content-Type", type);
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    send(exchange, 200, type, bytes);
                }
            } else {
                notFound(exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's parameters, then those of a form body (which win). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().contains("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            parseForm(body.toString(StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ school API

    private JsonObject checkSchool(Map<String, String> p) {
        return mSchoolCode.equalsIgnoreCase(p.getOrDefault("SchoolCode", "")) ? null
                : status("02", "Unknown school code");
    }

    /** GET StudentDetails?SchoolCode&MobileNo: the students of a mobile number. */
    private JsonObject studentDetails(Map<String, String> p) {
        String mobile = p.getOrDefault("MobileNo", "");
        JsonArray students = new JsonArray();
        for (JsonElement s : mData.getAsJsonArray("students")) {
            if (s.getAsJsonObject().get("MOBILENO").getAsString().equals(mobile)) {
                students.add(s.deepCopy());
            }
        }
        if (students.size() == 0) {
            return status("02", "No student found for this mobile number");
        }
        JsonObject mode = new JsonObject();
        mode.add("PASSWORDMODE", mData.get("PASSWORDMODE"));
        JsonArray modes = new JsonArray();
        modes.add(mode);
        JsonObject answer = status("01", null);
        answer.add("PASSWORDMODE", modes);
        answer.add("STUDENTDATA", students);
        return answer;
    }

    /** GET ProfileFields?SchoolCode&UserID: the fields with their values, the options of select fields and unseen requests. */
    private JsonObject profileFields(Map<String, String> p) {
        String userId = p.getOrDefault("UserID", "");
        JsonObject values = mData.getAsJsonObject("profileValues").getAsJsonObject(userId);
        if (values == null) {
            return status("02", "No profile fields for this user");
        }
        JsonObject answer = status("01", null);
        JsonArray fields = new JsonArray();
        JsonObject options = mData.getAsJsonObject("fieldOptions");
        for (JsonElement definition : mData.getAsJsonArray("profileFields")) {
            JsonObject field = definition.getAsJsonObject().deepCopy();
            String id = field.get("ID").getAsString();
            field.addProperty("VALUES", values.has(id) ? values.get(id).getAsString() : "");
            fields.add(field);
            if (field.get("FIELDTYPE").getAsString().equals("3") && options.has(id)) {
                answer.add(id, options.get(id).deepCopy());
            }
        }
        answer.add("UPDATEFIELDS", fields);
        JsonArray requests = new JsonArray();
        for (JsonObject r : profileRequests(userId)) {
            if (!r.get("seen").getAsBoolean()) {
                JsonObject out = new JsonObject();
                for (String key : new String[]{"PDREQUESTID", "FIELD", "FIELDS", "REQUESTDATE", "STATUS", "REASON"}) {
                    out.add(key, r.get(key));
                }
                requests.add(out);
            }
        }
        answer.add("REQUESTSTATUS", requests);
        return answer;
    }

    /** GET ProfileVerifyStatus?SchoolCode&UserID: Success unless a request of the user is pending (status 1). */
    private JsonObject profileVerifyStatus(Map<String, String> p) {
        String userId = p.getOrDefault("UserID", "");
        if (!mData.getAsJsonObject("profileValues").has(userId)) {
            return status("02", "No profile fields for this user");
        }
        boolean pending = false;
        for (JsonObject r : profileRequests(userId)) {
            pending |= r.get("STATUS").getAsString().equals("1");
        }
        JsonObject row = new JsonObject();
        row.addProperty("Status", pending ? "Failed" : "Success");
        if (pending) {
            row.addProperty("Message", "An earlier update request is still pending");
        }
        JsonArray table = new JsonArray();
        table.add(row);
        return ok("Table1", table);
    }

    /** POST UpdateRequestStatus (SchoolCode, UserID, RequestIDs "11,12"): marks decided requests seen. */
    private JsonObject updateRequestStatus(Map<String, String> p) {
        String userId = p.getOrDefault("UserID", "");
        List<JsonObject> toMark = new ArrayList<>();
        String failure = null;
        for (String id : p.getOrDefault("RequestIDs", "").split(",")) {
            JsonObject found = null;
            for (JsonObject r : profileRequests(userId)) {
                if (r.get("PDREQUESTID").getAsString().equals(id.trim())) {
                    found = r;
                }
            }
            if (found == null) {
                failure = "No update request " + id.trim();
            } else if (found.get("STATUS").getAsString().equals("1")) {
                failure = "Update request " + id.trim() + " is still pending";
            } else {
                toMark.add(found);
            }
        }
        if (failure == null) {
            for (JsonObject r : toMark) {
                r.addProperty("seen", true);
            }
        }
        return statusArray("STATUS", failure == null ? "Success" : failure);
    }

    /** POST UploadProfileFields (SchoolCode, UserID, ClassID, FieldIDs "3,7", FieldValueIDs and FieldValues "~"-joined): a new pending request. */
    private JsonObject uploadProfileFields(Map<String, String> p) {
        String userId = p.getOrDefault("UserID", "");
        if (!mData.getAsJsonObject("profileValues").has(userId)) {
            return status("02", "No profile fields for this user");
        }
        String fieldIds = p.getOrDefault("FieldIDs", "");
        for (String id : fieldIds.split(",")) {
            if (fieldDefinition(id) == null) {
                return status("02", "Unknown field id " + id);
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("PDREQUESTID", String.valueOf(mNextProfileRequestId++));
        request.addProperty("FIELD", fieldNames(fieldIds));
        request.addProperty("FIELDS", fieldIds);
        request.addProperty("REQUESTDATE", LocalDate.now().format(DAY));
        request.addProperty("STATUS", "1");
        request.addProperty("REASON", "");
        request.addProperty("CLASSID", p.getOrDefault("ClassID", ""));
        request.addProperty("FIELDVALUEIDS", p.getOrDefault("FieldValueIDs", ""));
        request.addProperty("FIELDVALUES", p.getOrDefault("FieldValues", ""));
        request.addProperty("seen", false);
        JsonObject all = mData.getAsJsonObject("profileRequests");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        all.getAsJsonArray(userId).add(request);
        JsonObject answer = statusArray("STATUS", "Success");
        answer.getAsJsonArray("STATUS").get(0).getAsJsonObject().add("PDREQUESTID", request.get("PDREQUESTID"));
        return answer;
    }

    /** GET AppointmentRequests?SchoolCode&UserID&StudentID ("0" = any student): the user's requests. */
    private JsonObject appointmentRequests(Map<String, String> p) {
        String studentId = p.getOrDefault("StudentID", "0");
        JsonArray list = new JsonArray();
        JsonArray stored = mData.getAsJsonObject("appointmentRequests").getAsJsonArray(p.getOrDefault("UserID", ""));
        if (stored != null) {
            for (JsonElement r : stored) {
                if (studentId.isEmpty() || studentId.equals("0")
                        || r.getAsJsonObject().get("STUDENTID").getAsString().equals(studentId)) {
                    list.add(r.deepCopy());
                }
            }
        }
        if (list.size() == 0) {
            return status("02", "No appointment requests");
        }
        return ok("STUDENTREQUEST", list);
    }

    /** GET AppointmentSchedule?SchoolCode&StaffID ("0" = any)&Date (dd/MM/yyyy)&AppointmentID ("" = all): the slots of that day. */
    private JsonObject appointmentSchedule(Map<String, String> p) {
        String date = p.getOrDefault("Date", "");
        try {
            LocalDate.parse(date, DAY);
        } catch (DateTimeParseException e) {
            return status("02", "Date must be dd/MM/yyyy");
        }
        String staffId = p.getOrDefault("StaffID", "0");
        String appointmentId = p.getOrDefault("AppointmentID", "");
        JsonArray slots = new JsonArray();
        for (JsonObject slot : slots(LocalDate.now())) {
            if (slot.get("DATE").getAsString().equals(date)
                    && (staffId.isEmpty() || staffId.equals("0") || slot.get("USERID").getAsString().equals(staffId))
                    && (appointmentId.isEmpty() || slot.get("APPOINTMENTID").getAsString().equals(appointmentId))) {
                slots.add(slot);
            }
        }
        if (slots.size() == 0) {
            return status("02", "No appointment slots on " + date);
        }
        return ok("APPOINTMENTSCHEDULE", slots);
    }

    /** POST AppointmentRequest (SchoolCode, UserID, Date, Description, AppointmentID, RejectedDescription, Status, StudentID): a new pending request for an open slot. */
    private JsonObject appointmentRequest(Map<String, String> p) {
        String userId = p.getOrDefault("UserID", "");
        JsonObject student = null;
        for (JsonElement s : mData.getAsJsonArray("students")) {
            JsonElement id = s.getAsJsonObject().get("USERID");
            if (!id.isJsonNull() && id.getAsString().equals(userId)) {
                student = s.getAsJsonObject();
            }
        }
        if (student == null) {
            return status("02", "Unknown user");
        }
        JsonObject slot = null;
        for (JsonObject s : slots(LocalDate.now())) {
            if (s.get("DATE").getAsString().equals(p.getOrDefault("Date", ""))
                    && s.get("APPOINTMENTID").getAsString().equals(p.getOrDefault("AppointmentID", ""))) {
                slot = s;
            }
        }
        String description = p.getOrDefault("Description", "").trim();
        if (slot == null || slot.get("APPOINTMENTENABLE").getAsInt() != 1 || description.isEmpty()) {
            JsonObject answer = statusArray("STATUS", "0");
            answer.getAsJsonArray("STATUS").get(0).getAsJsonObject().addProperty("Message",
                    slot == null ? "No such slot on that date" : description.isEmpty() ? "Description is empty" : "The slot is closed");
            return answer;
        }
        String studentId = p.getOrDefault("StudentID", "0");
        JsonObject request = new JsonObject();
        request.add("DATE", slot.get("DATE"));
        request.addProperty("DESCRIPTION", description);
        request.addProperty("REJECTEDDESCRIPTION", "");
        request.add("STUDENTID", studentId.isEmpty() || studentId.equals("0")
                ? student.get("STUDENTID") : GSON.toJsonTree(Integer.parseInt(studentId)));
        request.add("APPOINTMENTID", slot.get("APPOINTMENTID"));
        request.addProperty("STATUS", 1);
        request.add("TIMEFROM", slot.get("TIMEFROM"));
        request.add("TIMETO", slot.get("TIMETO"));
        JsonObject all = mData.getAsJsonObject("appointmentRequests");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        all.getAsJsonArray(userId).add(request);
        return statusArray("STATUS", "1");
    }

    /** POST PushNotificationToStaff (SchoolCode, StaffID, Message, SenderName, NotificationType): records the push. */
    private JsonObject pushNotificationToStaff(Map<String, String> p) {
        String staffId = p.getOrDefault("StaffID", "");
        boolean known = false;
        for (JsonElement s : mData.getAsJsonArray("staff")) {
            known |= s.getAsJsonObject().get("USERID").getAsString().equals(staffId);
        }
        if (!known) {
            return statusArray("STATUS", "0");
        }
        JsonObject push = new JsonObject();
        push.addProperty("STAFFID", staffId);
        push.addProperty("MESSAGE", p.getOrDefault("Message", ""));
        push.addProperty("SENDERNAME", p.getOrDefault("SenderName", ""));
        push.addProperty("NOTIFICATIONTYPE", p.getOrDefault("NotificationType", ""));
        push.addProperty("TIME", LocalDateTime.now().withNano(0).toString());
        mPushes.add(push);
        return statusArray("STATUS", "1");
    }

    /** GET TransportDetails?SchoolCode&AdmissionNo: the student's transport, "02" when there is none. */
    private JsonObject transportDetails(Map<String, String> p) {
        String admissionNo = p.getOrDefault("AdmissionNo", "");
        JsonObject transport = mData.getAsJsonObject("transport").getAsJsonObject(admissionNo);
        JsonObject student = null;
        for (JsonElement s : mData.getAsJsonArray("students")) {
            if (s.getAsJsonObject().get("ADMISSIONNO").getAsString().equals(admissionNo)) {
                student = s.getAsJsonObject();
            }
        }
        if (transport == null || student == null) {
            return status("02", "No transport details for this student");
        }
        JsonObject row = new JsonObject();
        row.add("Admission No", student.get("ADMISSIONNO"));
        row.add("Name", student.get("NAME"));
        row.add("Class", student.get("CLASS"));
        for (Map.Entry<String, JsonElement> e : transport.entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        row.addProperty("PHOTO_PATH", absolute(transport.get("PHOTO_PATH").getAsString()));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return ok("TransportDetails", rows);
    }

    /** POST UpdateNotificationStatus (SchoolCode, UserID, UserType, Status "1" = read, AcademicYear, SentID). */
    private JsonObject updateNotificationStatus(Map<String, String> p) {
        JsonObject notification = findNotification(p.getOrDefault("UserID", ""),
                p.getOrDefault("AcademicYear", ""), p.getOrDefault("SentID", ""));
        String newStatus = p.getOrDefault("Status", "");
        if (notification == null || !(newStatus.equals("0") || newStatus.equals("1"))) {
            JsonObject answer = statusArray("STATUS", "Failed");
            answer.addProperty("Status Code", "02");
            return answer;
        }
        notification.addProperty("STATUS", newStatus);
        return statusArray("STATUS", "Success");
    }

    // ------------------------------------------------------------------ Moodle

    /** wstoken, wsfunction=mod_assign_get_assignments, moodlewsrestformat=json, courseids[n]. */
    private JsonObject moodle(Map<String, String> p) {
        // The answer is always JSON whatever moodlewsrestformat says, while Moodle's REST server
        // answers in XML unless moodlewsrestformat=json is sent.
        JsonObject moodle = mData.getAsJsonObject("moodle");
        if (!moodle.get("token").getAsString().equals(p.get("wstoken"))) {
            return moodleError("moodle_exception", "invalidtoken", "Invalid token - token not found");
        }
        if (!"mod_assign_get_assignments".equals(p.get("wsfunction"))) {
            return moodleError("webservice_access_exception", "accessexception", "Access control exception");
        }
        TreeMap<Integer, String> asked = new TreeMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            Matcher m = COURSE_ID_PARAM.matcher(e.getKey());
            if (m.matches()) {
                asked.put(Integer.parseInt(m.group(1)), e.getValue().trim());
            }
        }
        JsonArray courses = new JsonArray();
        JsonArray warnings = new JsonArray();
        // With no courseids, every course in the data is listed, whereas Moodle lists only the
        // courses that the token's user is enrolled in.
        if (asked.isEmpty()) {
            for (JsonElement course : moodle.getAsJsonArray("courses")) {
                courses.add(moodleCourse(course.getAsJsonObject()));
            }
        }
        for (String id : asked.values()) {
            JsonObject found = null;
            for (JsonElement course : moodle.getAsJsonArray("courses")) {
                if (course.getAsJsonObject().get("id").getAsString().equals(id)) {
                    found = course.getAsJsonObject();
                }
            }
            if (found != null) {
                courses.add(moodleCourse(found));
            } else {
                JsonObject warning = new JsonObject();
                warning.addProperty("item", "course");
                warning.addProperty("itemid", id);
                warning.addProperty("warningcode", "1");
                warning.addProperty("message", "No access rights in course context");
                warnings.add(warning);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("courses", courses);
        answer.add("warnings", warnings);
        return answer;
    }

    /** The course with its attachments' fileurl made absolute and filesize taken from the served bytes. */
    private JsonObject moodleCourse(JsonObject course) {
        JsonObject copy = course.deepCopy();
        for (JsonElement assignment : copy.getAsJsonArray("assignments")) {
            for (JsonElement attachment : assignment.getAsJsonObject().getAsJsonArray("introattachments")) {
                JsonObject a = attachment.getAsJsonObject();
                String fileUrl = a.get("fileurl").getAsString();
                if (fileUrl.startsWith("files/") && mFileBytes.containsKey(fileUrl.substring("files/".length()))) {
                    a.addProperty("filesize", mFileBytes.get(fileUrl.substring("files/".length())).length);
                }
                a.addProperty("fileurl", absolute(fileUrl));
            }
        }
        return copy;
    }

    private static JsonObject moodleError(String exception, String errorCode, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("exception", exception);
        error.addProperty("errorcode", errorCode);
        error.addProperty("message", message);
        return error;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject status(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status Code", code);
        if (message != null) {
            answer.addProperty("Message", message);
        }
        return answer;
    }

    /** {"Status Code":"01", key:[{"Status":status}]} */
    /** Status Code "01" with the rows under the key. */
    private static JsonObject ok(String key, JsonArray rows) {
        JsonObject answer = status("01", null);
        answer.add(key, rows);
        return answer;
    }

    private static JsonObject statusArray(String key, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return ok(key, rows);
    }

    private List<JsonObject> profileRequests(String userId) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray stored = mData.getAsJsonObject("profileRequests").getAsJsonArray(userId);
        if (stored != null) {
            for (JsonElement r : stored) {
                list.add(r.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Integer.compare(Integer.parseInt(a.get("PDREQUESTID").getAsString()),
                Integer.parseInt(b.get("PDREQUESTID").getAsString())));
        return list;
    }

    private JsonObject fieldDefinition(String id) {
        for (JsonElement f : mData.getAsJsonArray("profileFields")) {
            if (f.getAsJsonObject().get("ID").getAsString().equals(id.trim())) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** "7,8" -> "Address,Mother's Mobile No" */
    private String fieldNames(String fieldIds) {
        StringBuilder names = new StringBuilder();
        for (String id : fieldIds.split(",")) {
            JsonObject field = fieldDefinition(id);
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(field == null ? id.trim() : field.get("ALIASNAME").getAsString());
        }
        return names.toString();
    }

    /** The slot templates with their dates resolved against the given day and the principal as USERID where none is given. */
    private List<JsonObject> slots(LocalDate today) {
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement template : mData.getAsJsonArray("appointmentSlots")) {
            JsonObject slot = template.getAsJsonObject().deepCopy();
            slot.addProperty("DATE", resolveDate(slot.get("DATE").getAsString(), today));
            if (!slot.has("USERID")) {
                slot.add("USERID", mData.get("principalUserId"));
            }
            slots.add(slot);
        }
        return slots;
    }

    private JsonObject findNotification(String userId, String academicYear, String sentId) {
        JsonArray list = mData.getAsJsonObject("notifications").getAsJsonArray(userId);
        if (list != null) {
            for (JsonElement n : list) {
                JsonObject notification = n.getAsJsonObject();
                if (notification.get("SENTID").getAsString().equals(sentId)
                        && (academicYear == null || notification.get("AYEAR").getAsString().equals(academicYear))) {
                    return notification;
                }
            }
        }
        return null;
    }

    private String absolute(String path) {
        return path.isEmpty() || path.startsWith("http://") || path.startsWith("https://") ? path : url() + path;
    }

    /** "today", "today+N", "today-N" -> dd/MM/yyyy; anything else as it is. */
    private static String resolveDate(String value, LocalDate today) {
        Matcher m = RELATIVE_DAY.matcher(value);
        if (!m.matches()) {
            return value;
        }
        long days = m.group(1) == null ? 0 : Long.parseLong(m.group(2)) * (m.group(1).equals("-") ? -1 : 1);
        return today.plusDays(days).format(DAY);
    }

    private static void resolveDates(JsonObject perUser, String key, LocalDate today) {
        for (Map.Entry<String, JsonElement> user : perUser.entrySet()) {
            for (JsonElement record : user.getValue().getAsJsonArray()) {
                JsonObject r = record.getAsJsonObject();
                r.addProperty(key, resolveDate(r.get(key).getAsString(), today));
            }
        }
    }
}
