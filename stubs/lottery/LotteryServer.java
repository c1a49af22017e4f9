/*
 * Stand-in for the lottery service the MIDlet talks to, which can't be had here: a small working
 * replacement that keeps its state in memory and answers exactly the calls unnamed.ApiClient
 * makes (a JSON object POSTed to /<call>). It listens on 127.0.0.1 only. A payment page here
 * always answers unpaid, and no recharge credits an account.
 *
 * Run: java -cp json.jar stubs/lottery/LotteryServer.java PORT stubs/data.json
 */
package lottery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LotteryServer {

    /** Ledger memos per statement type 1..4, as AccountDetailForm sorts them. */
    private static final List<List<String>> MEMOS = Arrays.asList(
            Arrays.asList("点卡充值", "银行卡充值", "充值", "意彩卡充值", "如意彩卡充值", "'省平台USSD充值",
                    "翼支付充值", "'渠道账户充值", "大账户充值"),
            Arrays.asList("用户追号投注扣款", "彩票赠送扣款", "用户投注扣款", "充值扣除手续费", "点卡充值扣除手续费",
                    "用户提现扣手续费", "用户冻结金额解冻", "用户参与合买金额冻结", "渠道投注扣款", "渠道投注解冻扣款",
                    "合买发起人保底金额冻结", "渠道账户投注冻结金额", "用户参与合买金额解冻", "彩票赠送金额冻结",
                    "用户追号冻结", "用户参与合买退款", "合买扣款"),
            Arrays.asList("用户兑奖划款", "合买发起人剩余奖金划款", "", "渠道投注解冻扣款", "彩金赠送",
                    "参与合买方案中奖用户划款"),
            Arrays.asList("用户提现扣提现金额"));

    private final JSONObject data;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final JSONArray orders = new JSONArray();
    private final String base;
    private final HttpServer server;

    private LotteryServer(int port, String dataText) throws IOException {
        data = new JSONObject(dataText);
        JSONArray given = data.optJSONArray("users");
        for (int i = 0; given != null && i < given.length(); i++) {
            JSONObject user = given.getJSONObject(i);
            users.put(user.getString("phone"), user);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 with the state in dataText; port 0 takes a free port. */
    public static LotteryServer start(int port, String dataText) throws IOException {
        return new LotteryServer(port, dataText);
    }

    /** The address the server answers on, ending in a slash. */
    public String address() {
        return base;
    }

    /** The recharge orders taken so far, each the request that placed it. */
    public synchronized JSONArray orders() {
        return new JSONArray(orders.toString());
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Files.readString(Paths.get(args[1])));
        System.out.println("lottery stub listening on 127.0.0.1:" + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        synchronized (this) {
            reply = call.startsWith("pay/") ? "未支付" : answer(call, body.isEmpty() ? new JSONObject() : new JSONObject(body));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(reply.equals("404") ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String code(String code) {
        return new JSONObject().put("error_code", code).toString();
    }

    private static Stream<JSONObject> stream(JSONArray array) {
        return IntStream.range(0, array.length()).mapToObj(array::getJSONObject);
    }

    /** Rows as a list, each carrying error_code 0000; 0047 when there are none. */
    private static String rows(Stream<JSONObject> rows) {
        JSONArray list = new JSONArray();
        rows.forEach(row -> list.put(new JSONObject(row.toMap()).put("error_code", "0000")));
        return list.isEmpty() ? code("0047") : list.toString();
    }

    private JSONArray draws(String game) {
        return data.optJSONObject("draws", new JSONObject()).optJSONArray(game, new JSONArray());
    }

    /** The issue on sale: the newest draw's number plus one. */
    private String currentIssue(String game) {
        return stream(draws(game)).map(draw -> Long.parseLong(draw.getString("term_code")) + 1)
                .max(Long::compare).map(String::valueOf).orElse(null);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONArray list(JSONObject user, String key) {
        if (!user.has(key)) {
            user.put(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    private String answer(String call, JSONObject req) {
        switch (call) {
        case "batch": {
            String issue = currentIssue(req.getString("lotno"));
            return issue == null ? code("0047") : new JSONObject().put("error_code", "0000").put("batchCode", issue).toString();
        }
        case "news":
            return new JSONObject().put("news", data.optString("news")).toString();
        case "version":
            return new JSONArray().put(new JSONObject().put("info", data.getString("version"))
                    .put("downloadAdd", base + "download/lottery.jad")).toString();
        case "notice":
            return rows(stream(draws(req.getString("lotno")))
                    .sorted(Comparator.comparing((JSONObject draw) -> draw.getString("term_code")).reversed()).limit(5));
        case "register":
            if (users.containsKey(req.getString("phone"))) {
                return code("0013");
            }
            users.put(req.getString("phone"), new JSONObject().put("phone", req.getString("phone"))
                    .put("password", req.getString("password")).put("idcard", req.getString("idcard")));
            return code("0000");
        case "login": {
            JSONObject user = users.get(req.getString("phone"));
            if (user == null) {
                return code("070001");
            }
            if (!user.getString("password").equals(req.getString("password"))) {
                return code("070002");
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, user.getString("phone"));
            return new JSONObject().put("error_code", "0000").put("sessionid", session).toString();
        }
        default:
            break;
        }
        String phone = sessions.get(req.optString("sessionid"));
        if (phone == null || (req.has("phone") && !req.getString("phone").equals(phone))) {
            return code("070002");
        }
        JSONObject user = users.get(phone);
        switch (call) {
        case "balance":
            return new JSONObject().put("error_code", "0000")
                    .put("deposit_amount", Long.toString(user.optLong("deposit_amount")))
                    .put("freeze_amout", Long.toString(user.optLong("freeze_amout")))
                    .put("Valid_amount", Long.toString(user.optLong("Valid_amount"))).toString();
        case "bets":
            return rows(stream(list(user, "bets")));
        case "prizes":
            return rows(stream(list(user, "prizes")));
        case "ledger": {
            int type = Integer.parseInt(req.getString("trxtype"));
            return rows(stream(list(user, "ledger")).filter(row -> {
                String day = row.getString("plattime").substring(0, 10).replace("-", "");
                return day.compareTo(req.getString("startdate")) >= 0 && day.compareTo(req.getString("enddate")) <= 0
                        && (type == 0 || MEMOS.get(type - 1).contains(row.getString("memo")));
            }));
        }
        case "bet":
            return bet(user, req.getString("order").split("-")[1], req.getString("order"),
                    Long.parseLong(req.getString("amount"))) ? code("000000") : code("040006");
        case "sportsbet":
            return bet(user, req.getString("lotno"), req.getString("betcode"), Long.parseLong(req.getString("amount")))
                    ? new JSONObject().put("error_code", "0000").put("error_code_DYJ", "000000").toString()
                    : code("040006");
        case "card": {
            String[] payload = req.optString("payload").split(",", -1);
            if (req.getString("channel").equals("dna001")
                    && (payload.length < 2 || payload[0].isEmpty() || payload[1].isEmpty())) {
                return code("T437");
            }
            record(req);
            return code(req.getString("channel").equals("dna001") ? "00A3" : "000000");
        }
        case "recharge":
            return new JSONObject().put("error_code", "000000").put("requrl", base + "pay/" + record(req)).toString();
        default:
            return "404";
        }
    }

    /** Keeps a recharge order, numbered from 1, and gives its number. */
    private String record(JSONObject req) {
        String order = Integer.toString(orders.length() + 1);
        orders.put(req.put("order", order));
        return order;
    }

    /** Takes the amount from 可投注 and records the bet, or refuses when it exceeds it. */
    private boolean bet(JSONObject user, String game, String betcode, long amount) {
        if (amount > user.optLong("deposit_amount")) {
            return false;
        }
        user.put("deposit_amount", user.optLong("deposit_amount") - amount);
        list(user, "ledger").put(new JSONObject().put("plattime", now()).put("memo", "用户投注扣款")
                .put("amt", Long.toString(amount)));
        list(user, "bets").put(new JSONObject().put("play_name", game).put("batchcode", currentIssue(game))
                .put("betcode", betcode).put("sell_datetime", now()));
        return true;
    }
}
