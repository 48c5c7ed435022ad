// Stand-in for the agents' backend data (not available): the in-memory store of the stand-in server,
// seeded from seed.json beside this file (agents, institutions, messages, the current app version).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Store {

    private final JsonObject version;
    private final List<JsonObject> agents;
    private final List<JsonObject> institutions;
    private final List<JsonObject> messages;
    private final List<JsonObject> scores;
    private final List<JsonObject> shareAds;
    private final List<JsonObject> orgAccounts;
    private final List<JsonObject> bills;
    private final List<JsonObject> banks;
    private final List<JsonObject> regions;
    /** The main screen's lists (headlines, banners, partners, shops, terminals, trades, incomes) and notes, by name. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** token -> phone number */
    private final Map<String, String> tokens = new HashMap<>();
    /** phone number + "/" + SMS type -> code last sent */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** phone number -> push registration */
    private final Map<String, JsonObject> pushUsers = new HashMap<>();
    private final String aesKey;
    private final SecureRandom random = new SecureRandom();

    private Store(JsonObject seed, String aesKey) {
        this.version = seed.getAsJsonObject("version");
        this.agents = list(seed, "agents");
        this.institutions = list(seed, "institutions");
        this.messages = list(seed, "messages");
        this.scores = list(seed, "scores");
        this.shareAds = list(seed, "shareAds");
        this.orgAccounts = list(seed, "orgAccounts");
        this.bills = list(seed, "bills");
        this.banks = list(seed, "banks");
        this.regions = list(seed, "regions");
        for (String name : new String[] {"headlines", "banners", "partners", "shops", "terminals", "trades", "incomes", "notes", "allots", "rates", "rateRecords", "pushManagers", "logistics", "certifications", "allowances", "provinces"}) {
            records.put(name, list(seed, name));
        }
        records.put("messages", messages);
        this.aesKey = aesKey;
    }

    /** Seed file: system property stubs.server.seed, else stubs/server/seed.json under the working folder. */
    public static Path defaultSeed() {
        return Paths.get(System.getProperty("stubs.server.seed", "stubs/server/seed.json"));
    }

    /**
     * Key of the password cipher, Base64 as the app passes it to CipherHelper: system property
     * stubs.server.aesKey, else the literal the login screen passes.
     */
    public static String defaultKey() {
        return System.getProperty("stubs.server.aesKey", "YOUR_SECRET_KEY");
    }

    public static Store load(Path seed, String aesKey) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject(), aesKey);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public synchronized JsonObject agent(String phoneNumber) {
        for (JsonObject agent : agents) {
            if (text(agent, "phoneNumber").equals(phoneNumber)) {
                return agent;
            }
        }
        return null;
    }

    public synchronized JsonObject agentById(String userId) {
        for (JsonObject agent : agents) {
            if (text(agent, "userId").equals(userId)) {
                return agent;
            }
        }
        return null;
    }

    public synchronized JsonObject agentByRecommendCode(String recommendCode) {
        for (JsonObject agent : agents) {
            if (text(agent, "recommendCode").equals(recommendCode)) {
                return agent;
            }
        }
        return null;
    }

    /** Sets one field of a stored record (an agent or an institution). */
    public synchronized void put(JsonObject record, String field, String value) {
        record.addProperty(field, value);
    }

    /** The stored institution (not a copy), or null. */
    public synchronized JsonObject institution(String orgId) {
        for (JsonObject institution : institutions) {
            if (text(institution, "orgId").equals(orgId)) {
                return institution;
            }
        }
        return null;
    }

    /** The institution's point entries, newest first as the seed lists them. */
    public synchronized List<JsonObject> scoresOf(String orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject score : scores) {
            if (text(score, "orgId").equals(orgId)) {
                out.add(score.deepCopy());
            }
        }
        return out;
    }

    /** The share posters of the operator (odName) for one share type. */
    public synchronized List<JsonObject> shareAds(String odName, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : shareAds) {
            if (text(ad, "odName").equals(odName) && text(ad, "type").equals(type)) {
                out.add(ad.deepCopy());
            }
        }
        return out;
    }

    /** Binds the agent to the institution (on) or unbinds it; false when it already was (or was not) bound. */
    public synchronized boolean link(JsonObject agent, String orgId, boolean on) {
        JsonArray orgIds = agent.getAsJsonArray("orgIds");
        for (int i = 0; i < orgIds.size(); i++) {
            if (orgIds.get(i).getAsString().equals(orgId)) {
                if (!on) {
                    orgIds.remove(i);
                }
                return !on;
            }
        }
        if (on) {
            orgIds.add(orgId);
        }
        return on;
    }

    /** The stored account (balance, settlement card, platform login) of an institution whose field has the value, or null. */
    public synchronized JsonObject orgAccount(String field, String value) {
        for (JsonObject account : orgAccounts) {
            if (text(account, field).equals(value)) {
                return account;
            }
        }
        return null;
    }

    /** The institution's bills, newest first. */
    public synchronized List<JsonObject> bills(String orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bill : bills) {
            if (text(bill, "orgId").equals(orgId)) {
                out.add(bill.deepCopy());
            }
        }
        return out;
    }

    /** Adds a bill as the newest one. */
    public synchronized void addBill(JsonObject bill) {
        bills.add(0, bill.deepCopy());
    }

    /** The banks with their card BINs and branches. */
    public synchronized List<JsonObject> banks() {
        List<JsonObject> out = new ArrayList<>();
        banks.forEach(bank -> out.add(bank.deepCopy()));
        return out;
    }

    /** The regions below the provinces (code, name, parent code). */
    public synchronized List<JsonObject> regions() {
        List<JsonObject> out = new ArrayList<>();
        regions.forEach(region -> out.add(region.deepCopy()));
        return out;
    }

    /** Copies of the records of one of the main screen's lists (see records), in seed order. */
    public synchronized List<JsonObject> records(String name) {
        List<JsonObject> out = new ArrayList<>();
        records.get(name).forEach(record -> out.add(record.deepCopy()));
        return out;
    }

    /** The stored record (not a copy) of one of the lists (see records; messages too) whose field has the value, or null. */
    public synchronized JsonObject record(String name, String field, String value) {
        for (JsonObject record : records.get(name)) {
            if (text(record, field).equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** Sets a field of the stored records of one of the lists (see records) whose key field has the value. */
    public synchronized void update(String name, String key, String value, String field, String newValue) {
        records.get(name).stream().filter(r -> text(r, key).equals(value)).forEach(r -> r.addProperty(field, newValue));
    }

    /** Adds a record to one of the lists (see records). */
    public synchronized void add(String name, JsonObject record) {
        records.get(name).add(record.deepCopy());
    }

    /** The institutions the agent is bound to, in the order of its orgIds. */
    public synchronized List<JsonObject> institutionsOf(JsonObject agent) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray orgIds = agent.has("orgIds") ? agent.getAsJsonArray("orgIds") : new JsonArray();
        for (JsonElement orgId : orgIds) {
            for (JsonObject institution : institutions) {
                if (text(institution, "orgId").equals(orgId.getAsString())) {
                    out.add(institution.deepCopy());
                }
            }
        }
        return out;
    }

    public synchronized int unreadMessages(String phoneNumber) {
        int count = 0;
        for (JsonObject message : messages) {
            if (text(message, "phoneNumber").equals(phoneNumber) && !message.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /** Adds an agent with no institution yet; userId and recommendCode follow from the phone number. */
    public synchronized JsonObject addAgent(String phoneNumber, String password) {
        JsonObject agent = new JsonObject();
        agent.addProperty("userId", "u" + phoneNumber);
        agent.addProperty("phoneNumber", phoneNumber);
        agent.addProperty("password", password);
        agent.addProperty("nickName", phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
        agent.addProperty("recommendCode", "R" + phoneNumber.substring(5));
        agent.addProperty("userType", "03");
        agent.addProperty("isAuth", "1");
        agent.addProperty("agentType", "1");
        agent.addProperty("agentCerStatus", "1");
        agent.addProperty("balance", "0.00");
        agent.addProperty("hasWithdrawPwd", "0");
        agent.addProperty("isLogistics", "1");
        agent.addProperty("userState", "1");
        agent.add("orgIds", new JsonArray());
        agents.add(agent);
        return agent;
    }

    public synchronized String issueToken(String phoneNumber) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phoneNumber);
        return token;
    }

    public synchronized JsonObject tokenUser(String token) {
        String phoneNumber = tokens.get(token);
        return phoneNumber != null ? agent(phoneNumber) : null;
    }

    /** Makes and keeps a new 6-digit code for the phone number and SMS type. */
    public synchronized String sendSmsCode(String phoneNumber, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phoneNumber + "/" + type, code);
        return code;
    }

    /** The code last sent and not yet used, or null (what the SMS would have told the user). */
    public synchronized String lastSmsCode(String phoneNumber, String type) {
        return smsCodes.get(phoneNumber + "/" + type);
    }

    /** True when the code is the one last sent; a matching code is used up. */
    public synchronized boolean useSmsCode(String phoneNumber, String type, String code) {
        return smsCodes.remove(phoneNumber + "/" + type, code);
    }

    public synchronized JsonObject savePushUser(String phoneNumber, String clientName, String clientVersion, String date) {
        JsonObject record = new JsonObject();
        record.addProperty("username", phoneNumber);
        record.addProperty("clientName", clientName);
        record.addProperty("clientVersion", clientVersion);
        record.addProperty("saveDate", date);
        pushUsers.put(phoneNumber, record);
        return record.deepCopy();
    }

    public synchronized JsonObject pushUser(String phoneNumber) {
        return pushUsers.get(phoneNumber);
    }

    public JsonObject version() {
        return version;
    }

    /** 2 when the client is at the latest version, 1 (forced) below the minimum one, else 0. */
    public int versionState(String clientVersion) {
        if (compareVersions(clientVersion, text(version, "latest")) >= 0) {
            return 2;
        }
        return compareVersions(clientVersion, text(version, "minimum")) < 0 ? 1 : 0;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The update package named in the version record (a small zip holding the version), a share poster, else null. */
    public byte[] download(String name) throws IOException {
        for (JsonObject ad : shareAds) {
            if (name.equals(text(ad, "img"))) {
                return poster(ad);
            }
        }
        if (!name.equals(text(version, "apk"))) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(text(version, "latest").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** A poster image of the ad's size and colour, PNG. */
    private static byte[] poster(JsonObject ad) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(
                ad.get("width").getAsInt(), ad.get("height").getAsInt(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.decode(text(ad, "color")));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** Decrypts a password as the app's CipherHelper encrypts it (AES, Base64 key and text); null if it can't. */
    public String decrypt(String cipherText) {
        return decrypt(cipherText, aesKey);
    }

    /** Decrypts with another Base64 AES key the app passes to CipherHelper; null if it can't. */
    public String decrypt(String cipherText, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Encrypts as the app's CipherHelper.encryptAes does with the same key. */
    public String encrypt(String plain) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, aesKey).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(Base64.getMimeDecoder().decode(key), "AES"));
        return cipher;
    }
}
