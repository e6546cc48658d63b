package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's RPC server, which is not available. A small HTTP server (the JDK's
 * com.sun.net.httpserver) on the loopback address that answers every target the app sends, on any
 * path: the request is the form field "data" holding the JSON envelope {"request":{target, auth,
 * variables}} (or, for messages with pictures, a multipart form with the raw JSON in part "data"
 * and the JPEGs in parts file1..n); the reply is {"response":{"result":"OK","variables":{...}}} or
 * {"response":{"result":"ERROR","error":{"error_code","error_text"}}}.
 * Its state is kept in memory: numbers and their devices, validation codes sent by SMS into an
 * outbox, SIP passwords, credit, messages between numbers, phonebooks, alias CLIs, packages,
 * purchasable items, vouchers, calls and their records. Tests and runs seed state through the
 * public methods and start it with port 0; main() starts it on its own.
 */
public final class ServerStandIn {

    /** Sender of the validation SMS, the one the app's SMS receiver accepts. */
    public static final String SMS_SENDER = "+4900000000000";
    /** Price of a call minute to a number that is not registered here; calls between members are free. */
    public static final double CALL_RATE = 0.05;
    /** Price of a message to a number that is not registered here (it goes out as an SMS). */
    public static final double MESSAGE_PRICE = 0.09;
    /** How long an offer of alias CLIs stays valid, in seconds. */
    public static final int ALIAS_OFFER_SECONDS = 600;

    private static final String[][] COUNTRIES = {
        {"49", "DEU", "Germany"}, {"43", "AUT", "Austria"}, {"41", "CHE", "Switzerland"},
        {"39", "ITA", "Italy"}, {"34", "ESP", "Spain"}, {"33", "FRA", "France"},
        {"44", "GBR", "United Kingdom"}, {"1", "USA", "United States"}};

    /** An SMS the server sent out (from "voice" for the verification call, which reads the code aloud). */
    public static final class Sms {
        public final String from;
        public final String to;
        public final String text;

        Sms(String from, String to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }
    }

    private static final class Account {
        final String cli;
        final String countryCode;
        String device;
        String pendingDevice;
        String code;
        String password;
        double credit;
        Map<Integer, JSONObject> phonebook;
        String alias;
        final List<JSONObject> packages = new ArrayList<JSONObject>();
        final LinkedList<Object[]> openCalls = new LinkedList<Object[]>();
        final List<JSONObject> cdrs = new ArrayList<JSONObject>();
        final List<JSONObject> missedCalls = new ArrayList<JSONObject>();

        Account(String cli, String countryCode) {
            this.cli = cli;
            this.countryCode = countryCode;
        }
    }

    private static final class Message {
        int id;
        long date;
        String from;
        String to;
        String text;
        String state;
        int readStatus;
        JSONArray data;
        boolean fetched;
        boolean senderSeen = true;
    }

    private static final class Fault extends Exception {
        final String code;

        Fault(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Set<String> devicesWithSettings = new HashSet<String>();
    private final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
    private final List<Sms> outbox = new ArrayList<Sms>();
    private final Map<String, Double> vouchers = new HashMap<String, Double>();
    private final Set<String> usedVouchers = new HashSet<String>();
    private final Map<String, JSONObject> items = new LinkedHashMap<String, JSONObject>();
    private final Set<String> usedOrders = new HashSet<String>();
    private final Set<String> aliasPool = new TreeSet<String>();
    private PublicKey storeKey;
    private boolean maintenance;
    private PrintStream log;

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public ServerStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** The URL to put in the app's "messageserver" and "phonebookserver" preferences. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/interface";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<Sms> outbox() {
        return new ArrayList<Sms>(outbox);
    }

    public synchronized void setCredit(String number, double credit) {
        account(number).credit = credit;
    }

    /** A redeem code worth the given credit; each code can be redeemed once. */
    public synchronized void addVoucher(String code, double amount) {
        vouchers.put(code, amount);
    }

    /** A purchasable item (its id is the store's product id) that credits the given amount. */
    public synchronized void addItem(String productId, String name, double amount) {
        items.put(productId, object("id", productId, "name", name, "amount", amount));
    }

    /** A package the number has subscribed (keys type, name, description, valid_start, valid_end, price, currency, items). */
    public synchronized void addPackage(String number, JSONObject pkg) {
        account(number).packages.add(pkg);
    }

    /** A number that can be offered as alias CLI. */
    public synchronized void addAliasNumber(String number) {
        aliasPool.add(digits(number));
    }

    /** The key the store signs its purchases with; without one no receipt is accepted. */
    public synchronized void setStorePublicKey(PublicKey key) {
        storeKey = key;
    }

    /** A call the SIP side carried for the number; user_call_finished charges it. */
    public synchronized void placeCall(String number, String destination, int seconds) {
        Account account = account(number);
        account.openCalls.add(new Object[] {normalize(destination, account.countryCode), seconds});
    }

    public synchronized void addMissedCall(String from, String to) {
        Account account = account(to);
        account.missedCalls.add(object("origin_number", normalize(from, account.countryCode),
                "destination_number", account.cli, "date_time", String.valueOf(now())));
    }

    /** While set, every request is answered with HTTP 503. */
    public synchronized void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    /** Starts the stand-in on its own: port as first argument (default 8080), with a little demo state. */
    public static void main(String[] args) throws Exception {
        ServerStandIn server = new ServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log = System.out;
        server.addVoucher("DEMO10", 10.0);
        server.addItem("credit_5", "5 EUR credit", 5.0);
        server.addItem("credit_10", "10 EUR credit", 10.0);
        server.addAliasNumber("4915100000001");
        server.addAliasNumber("4915100000002");
        System.out.println("Server stand-in at " + server.url() + " (voucher DEMO10; items credit_5, credit_10); SMS sent are printed here");
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        String reply;
        synchronized (this) {
            if (maintenance) {
                status = 503;
                reply = "Service unavailable";
            } else {
                reply = answer(exchange.getRequestHeaders().getFirst("Content-Type"), body).toString();
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    private JSONObject answer(String contentType, byte[] body) {
        try {
            JSONObject response = new JSONObject();
            try {
                Map<String, byte[]> files = new HashMap<String, byte[]>();
                String data = contentType != null && contentType.startsWith("multipart/form-data")
                        ? readMultipart(contentType, body, files) : formField(new String(body, StandardCharsets.ISO_8859_1), "data");
                if (data == null) throw new Fault("request.malformed", "no data field");
                JSONObject request = new JSONObject(data).getJSONObject("request");
                JSONObject variables = request.optJSONObject("variables");
                JSONObject result = dispatch(request.getString("target"), request.optJSONObject("auth"),
                        variables == null ? new JSONObject() : variables, files);
                response.put("result", "OK");
                if (result != null) response.put("variables", result);
            } catch (Fault fault) {
                response.put("result", "ERROR");
                response.put("error", object("error_code", fault.code, "error_text", fault.getMessage()));
            } catch (JSONException e) {
                response.put("result", "ERROR");
                response.put("error", object("error_code", "request.malformed", "error_text", String.valueOf(e.getMessage())));
            }
            return new JSONObject().put("response", response);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject dispatch(String target, JSONObject auth, JSONObject vars, Map<String, byte[]> files) throws Fault, JSONException {
        if ("device_register".equals(target)) return register(vars);
        if ("user_verification_call".equals(target)) return verificationCall(vars);
        String device = auth == null ? "" : auth.optString("device_uid");
        boolean settingsForce = !devicesWithSettings.contains(device);
        if ("device_validate_cli".equals(target)) return validate(caller(auth, false), device, vars.optString("validate_code", null));
        if ("device_settings_update".equals(target)) {
            caller(auth, false);
            devicesWithSettings.add(device);
            return settings();
        }
        Account account = caller(auth, true);
        JSONObject result;
        if ("user_credit_read".equals(target)) result = object("user_credit", account.credit);
        else if ("user_call_finished".equals(target)) result = finishCall(account);
        else if ("user_missed_calls".equals(target)) {
            result = object("missed_call", new JSONArray(account.missedCalls));
            account.missedCalls.clear();
        }
        else if ("user_message_sync".equals(target)) result = syncMessages(account, vars.optJSONArray("message_read"));
        else if ("user_message_send".equals(target)) result = sendMessage(account, vars, files);
        else if ("user_contact_sync".equals(target)) result = syncContacts(account, vars);
        else if ("user_alias_cli_list".equals(target)) result = aliasList(account);
        else if ("user_alias_cli_subscribe".equals(target)) result = aliasSubscribe(account, vars);
        else if ("user_alias_cli_unsubscribe".equals(target)) {
            if (account.alias == null || !account.alias.equals(digits(vars.optString("unsubscribe_cli"))))
                throw new Fault("alias.not_subscribed", "no such alias CLI");
            aliasPool.add(account.alias);
            account.alias = null;
            result = null;
        }
        else if ("user_subscribed_package".equals(target)) {
            JSONArray packages = new JSONArray();
            for (JSONObject pkg : account.packages) if (pkg.optLong("valid_end", Long.MAX_VALUE) >= now()) packages.put(pkg);
            result = object("pkg", packages);
        }
        else if ("user_payment_list_read".equals(target)) result = object("items", new JSONArray(items.values()));
        else if ("user_payment_receipt".equals(target)) result = paymentReceipt(account, vars);
        else if ("user_cdr_details".equals(target)) {
            JSONArray cdrs = new JSONArray();
            for (JSONObject cdr : account.cdrs) if (cdr.getLong("time") > vars.optLong("begin")) cdrs.put(cdr);
            result = object("cdrs", cdrs);
        }
        else if ("user_external_account".equals(target)) result = redeem(account, vars.optString("code", ""));
        else throw new Fault("request.unknown_target", "unknown target " + target);
        return result == null ? null : result.put("settings_update_force", settingsForce);
    }

    private JSONObject register(JSONObject vars) throws Fault, JSONException {
        String cli = vars.optString("cli", null);
        String countryCode = vars.optString("cli_country_code", null);
        String device = vars.optString("device_uid", null);
        if (cli == null || countryCode == null || device == null) throw new Fault("request.missing_field", "cli, cli_country_code and device_uid are required");
        String number = normalize(cli, digits(countryCode));
        Account account = accounts.get(number);
        if (account == null) accounts.put(number, account = new Account(number, digits(countryCode)));
        boolean validationForce = !device.equals(account.device);
        if (validationForce) {
            account.pendingDevice = device;
            account.code = String.format("%04d", random.nextInt(10000));
            send(SMS_SENDER, "+" + number, account.code + " is your validation code.");
        }
        String[] country = country(number);
        return object("cli", number, "country_3_letter", country == null ? "" : country[1], "user_credit", account.credit,
                "cli_validation_force", validationForce,
                "settings_update_force", !validationForce && !devicesWithSettings.contains(device),
                "phonebook_sync_force", !validationForce && account.phonebook == null);
    }

    private JSONObject verificationCall(JSONObject vars) throws Fault {
        Account account = accounts.get(digits(vars.optString("cli")));
        if (account == null || account.code == null || !vars.optString("device_uid").equals(account.pendingDevice))
            throw new Fault("validation.not_pending", "no validation pending for this number and device");
        send("voice", "+" + account.cli, "Your validation code is " + account.code.replace("", " ").trim() + ".");
        return null;
    }

    private JSONObject validate(Account account, String device, String code) throws Fault, JSONException {
        if (code == null) {
            if (!device.equals(account.device)) throw new Fault("validation.no_code", "validation code missing");
        } else if (!device.equals(account.pendingDevice) || !code.equals(account.code)) {
            throw new Fault("validation.wrong_code", "wrong validation code");
        } else {
            account.device = device;
            account.pendingDevice = null;
            account.code = null;
        }
        account.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        return object("password", account.password, "settings_update_force", !devicesWithSettings.contains(device));
    }

    private JSONObject settings() throws JSONException {
        String host = http.getAddress().getAddress().getHostAddress();
        return object("sip_server", host + ":5060", "sip_port", "5060", "sip_codec", "PCMA", "sip_realm", "lordera",
                "sip_stun_server", host + ":3478", "sip_proxy_server", host + ":5060", "message_server", url(),
                "phonebook_server", url(), "message_resync", 600, "message_view_resync", 30,
                "allow_mobile_data", true, "app_update", false);
    }

    private JSONObject finishCall(Account account) throws JSONException {
        if (account.openCalls.isEmpty()) return object("user_credit", account.credit, "call_cost", 0.0);
        Object[] call = account.openCalls.removeFirst();
        String destination = (String) call[0];
        int seconds = (Integer) call[1];
        double rate = isMember(destination) ? 0 : CALL_RATE;
        double cost = Math.min(cents(rate * ((seconds + 59) / 60)), account.credit);
        account.credit = cents(account.credit - cost);
        String[] country = country(destination);
        String name = country == null ? "" : country[2];
        account.cdrs.add(object("aparty", account.cli, "bparty", destination, "type", "call", "credit_cost", cost,
                "credit_type", rate == 0 ? "free" : "credit", "currency", "EUR", "time", now(), "unit_count", seconds,
                "destination", name));
        return object("user_credit", account.credit, "call_cost", cost, "call_tarif", rate, "call_destination", name);
    }

    private JSONObject syncMessages(Account account, JSONArray read) throws JSONException {
        JSONArray acknowledged = new JSONArray();
        for (int i = 0; read != null && i < read.length(); i++) {
            Message message = messages.get(read.optInt(i));
            if (message != null && message.to.equals(account.cli)) {
                message.readStatus = 1;
                message.senderSeen = false;
                acknowledged.put(message.id);
            }
        }
        JSONArray details = new JSONArray();
        for (Message message : messages.values()) {
            boolean include = false;
            if (message.to.equals(account.cli) && !message.fetched) {
                message.fetched = true;
                message.state = "delivered";
                message.senderSeen = false;
                include = true;
            }
            if (message.from.equals(account.cli) && !message.senderSeen) {
                message.senderSeen = true;
                include = true;
            }
            if (include) {
                details.put(object("id", message.id, "date", String.valueOf(message.date), "origin_number", message.from,
                        "destination_number", message.to, "text", message.text, "state", message.state,
                        "read_status", message.readStatus, "data", message.data == null ? null : message.data.toString()));
            }
        }
        return object("message_read", acknowledged, "message_detail", details);
    }

    private JSONObject sendMessage(Account account, JSONObject vars, Map<String, byte[]> files) throws Fault, JSONException {
        String to = normalize(vars.optString("destination_number"), account.countryCode);
        if (to.isEmpty()) throw new Fault("message.no_recipient", "no destination number");
        JSONArray data = null;
        JSONArray attachments = vars.optJSONArray("data");
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            JSONObject attachment = attachments.getJSONObject(i);
            if (data == null) data = new JSONArray();
            if ("1".equals(attachment.optString("attachment"))) {
                byte[] file = files.get(attachment.optString("name"));
                if (file == null) throw new Fault("message.missing_file", "no file part for " + attachment.optString("name"));
                data.put(object("name", attachment.optString("name"), "type", attachment.optString("type"),
                        "payload", Base64.getEncoder().encodeToString(file)));
            } else {
                data.put(object("name", "position" + i, "type", attachment.optString("type"), "payload", attachment.optString("payload")));
            }
        }
        Message message = new Message();
        if (isMember(to)) {
            message.state = "queued";
        } else {
            if (account.credit < MESSAGE_PRICE) throw new Fault("message.no_credit", "credit too low");
            account.credit = cents(account.credit - MESSAGE_PRICE);
            message.state = "delivered";
            message.fetched = true;
            send("+" + account.cli, "+" + to, vars.optString("text"));
        }
        message.id = messages.size() + 1;
        message.date = now();
        message.from = account.cli;
        message.to = to;
        message.text = vars.optString("text", null);
        message.data = data;
        messages.put(message.id, message);
        return object("message_id", message.id, "message_date", String.valueOf(message.date), "message_state", message.state,
                "destination_number", to, "user_credit", account.credit);
    }

    private JSONObject syncContacts(Account account, JSONObject vars) throws JSONException {
        if (account.phonebook == null || vars.optBoolean("full_sync")) account.phonebook = new TreeMap<Integer, JSONObject>();
        JSONArray deleted = vars.optJSONArray("delete");
        for (int i = 0; deleted != null && i < deleted.length(); i++) account.phonebook.remove(deleted.getInt(i));
        JSONArray entries = vars.optJSONArray("entries");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            account.phonebook.put(entries.getJSONObject(i).getInt("ab_id"), entries.getJSONObject(i));
        }
        JSONArray reply = new JSONArray();
        for (JSONObject entry : account.phonebook.values()) {
            JSONArray details = new JSONArray();
            JSONArray given = entry.optJSONArray("detail");
            for (int i = 0; given != null && i < given.length(); i++) {
                JSONObject detail = given.getJSONObject(i);
                String normalized = normalize(detail.optString("value"), account.countryCode);
                details.put(object("ab_type", detail.optString("ab_type"), "value", detail.optString("value"),
                        "normalized", normalized, "display_type", isMember(normalized) ? 1 : 0));
            }
            reply.put(object("ab_type", entry.getInt("ab_id"), "display_name", entry.optString("display_name"), "detail", details));
        }
        return object("entries", reply);
    }

    private JSONObject aliasList(Account account) throws JSONException {
        JSONArray offered = new JSONArray();
        JSONArray subscribed = new JSONArray();
        if (account.alias != null) subscribed.put(account.alias);
        for (Iterator<String> pool = aliasPool.iterator(); account.alias == null && pool.hasNext() && offered.length() < 3;) offered.put(pool.next());
        return object("cli_list", offered, "subscribed_list", subscribed, "seconds_valid", ALIAS_OFFER_SECONDS);
    }

    private JSONObject aliasSubscribe(Account account, JSONObject vars) throws Fault {
        for (String key : new String[] {"firstname", "lastname", "street", "zip", "city", "email", "requested_cli"})
            if (vars.optString(key).trim().isEmpty()) throw new Fault("request.missing_field", key + " is required");
        String requested = digits(vars.optString("requested_cli"));
        if (account.alias != null || !aliasPool.remove(requested)) throw new Fault("alias.not_offered", requested + " is not offered");
        account.alias = requested;
        return new JSONObject();
    }

    private JSONObject paymentReceipt(Account account, JSONObject vars) throws Fault, JSONException {
        if (!"google-iab".equals(vars.optString("payment_source"))) throw new Fault("payment.unsupported_source", "unknown payment source");
        byte[] signed;
        try {
            signed = Base64.getMimeDecoder().decode(vars.optString("transaction_receipt"));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(storeKey);
            signature.update(signed);
            if (!signature.verify(Base64.getMimeDecoder().decode(vars.optString("transaction_signature")))) throw new SecurityException();
        } catch (Exception e) {
            throw new Fault("payment.not_verified", "receipt not signed by the store");
        }
        JSONArray orders = new JSONObject(new String(signed, StandardCharsets.UTF_8)).getJSONArray("orders");
        double amount = 0;
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            JSONObject item = items.get(order.optString("productId"));
            if (order.optInt("purchaseState", -1) != 0) throw new Fault("payment.not_verified", "order not purchased");
            if (item == null) throw new Fault("payment.unknown_product", "unknown product " + order.optString("productId"));
            if (usedOrders.contains(order.optString("orderId"))) throw new Fault("payment.order_used", "order already credited");
            amount += item.getDouble("amount");
        }
        for (int i = 0; i < orders.length(); i++) usedOrders.add(orders.getJSONObject(i).optString("orderId"));
        account.credit = cents(account.credit + amount);
        return object("user_credit", account.credit);
    }

    private JSONObject redeem(Account account, String code) throws Fault {
        if (code.trim().isEmpty()) throw new Fault("redeem.no_code", "no code");
        if (!vouchers.containsKey(code)) throw new Fault("redeem.unknown_code", "unknown code");
        if (!usedVouchers.add(code)) throw new Fault("redeem.code_used", "code already used");
        account.credit = cents(account.credit + vouchers.get(code));
        return object("user_credit", account.credit);
    }

    private Account caller(JSONObject auth, boolean validatedOnly) throws Fault {
        Account account = auth == null ? null : accounts.get(auth.optString("cli"));
        String device = auth == null ? "" : auth.optString("device_uid");
        if (account == null || !"device_cli".equals(auth.optString("method"))
                || !(device.equals(account.device) || !validatedOnly && device.equals(account.pendingDevice)))
            throw new Fault("auth.failed", "number and device are not registered");
        return account;
    }

    private Account account(String number) {
        String cli = digits(number);
        Account account = accounts.get(cli);
        if (account == null) {
            String[] country = country(cli);
            accounts.put(cli, account = new Account(cli, country == null ? "" : country[0]));
        }
        return account;
    }

    private boolean isMember(String number) {
        Account account = accounts.get(number);
        return account != null && account.device != null;
    }

    private void send(String from, String to, String text) {
        outbox.add(new Sms(from, to, text));
        if (log != null) log.println("SMS from " + from + " to " + to + ": " + text);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String[] country(String number) {
        for (String[] country : COUNTRIES) if (number.startsWith(country[0])) return country;
        return null;
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /** The international form (digits, no "+") of a number as dialled in the country with the given code. */
    static String normalize(String number, String countryCode) {
        String digits = digits(number);
        if (number.trim().startsWith("+") || digits.isEmpty()) return digits;
        if (digits.startsWith("00")) return digits.substring(2);
        if (digits.startsWith("0")) return countryCode + digits.substring(1);
        return digits.startsWith(countryCode) ? digits : countryCode + digits;
    }

    /** Money is kept in whole cents. */
    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static JSONObject object(Object... keysAndValues) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            return object;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String formField(String body, String name) {
        try {
            for (String pair : body.split("&")) {
                if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** Reads the parts of a multipart/form-data body: part "data" is returned, parts with a file name go into files. */
    private static String readMultipart(String contentType, byte[] body, Map<String, byte[]> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) return null;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String data = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) files.put(fileName.group(1), content);
            else if (name.find() && name.group(1).equals("data")) data = new String(content, StandardCharsets.UTF_8);
            at = next;
        }
        return data;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
