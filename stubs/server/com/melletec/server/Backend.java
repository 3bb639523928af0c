/*
 * Stand-in for the real backend of the app: the state (in memory) and the work behind every
 * endpoint of net/ApiService.java. Accounts with SMS codes, password hashes and sessions (ssid),
 * personal/work/identity records, bank cards, credit and certification status, loans, repayments
 * and extensions, coupons and messages. Every reply is computed from this state and the request.
 * The public synchronized methods are the operator side (SMS inbox, loan review and disbursement,
 * payment confirmation, the clock) for the steps no real partner exists for locally.
 */
package com.melletec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melletec.server.StubServer.Fail;
import com.melletec.server.StubServer.Reply;
import com.melletec.server.StubServer.Req;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import static com.melletec.server.Content.money;
import static com.melletec.server.StubServer.fail;

/**
 * Keeps every account, loan, order and upload in memory and answers requests through the routes
 * map, which the constructor fills. call() first lets due automatic steps run, then resolves the
 * session and picks the handler by path. Ids for users, coupons, messages, cards, records, files,
 * loans and orders all come from the one counter seq, so they never repeat within one instance.
 */
public class Backend {
    interface Handler {
        /**
         * A handler returns the reply for one path; rejections are thrown as Fail, built directly
         * or through fail(...), rather than returned.
         */
        Reply handle(Req r) throws Exception;
    }

    public static class User {
        /**
         * pwHash and payHash are hex digests from hash() with the same per-user salt. payHash
         * stays null until a pay password is first set, which editpay, loan creation and bank
         * payment all test.
         */
        public String uid, mobile, salt, pwHash, payHash;
        /**
         * Unix seconds until which new loan applications are refused. A refused review sets it,
         * and userJson reports 0 once the time has passed.
         */
        public long disableUntil;
        /**
         * Id of the user's latest loan application, sent out as disable_loan_id; it is empty until
         * the first application.
         */
        public String lastLoanId = "";
        /**
         * Device fingerprint objects from login and loan requests, each stamped with the server
         * time it arrived.
         */
        public final List<JsonObject> fingerprints = new ArrayList<>();
        /**
         * Records built by saveInfo, work() and the face routes. A null info or face means that
         * item is not done, and a non-null work adds 500 to the credit line.
         */
        public JsonObject info, work, face;
        /** Identity status Y/N/D, and the web-based certifications (mobile, zmxy) that passed. */
        public String faceStatus = "N";
        /**
         * Ids from WEB_CERTS that the user confirmed on the cert page; each one adds 500 to the
         * credit line.
         */
        public final List<String> webCerts = new ArrayList<>();
        /**
         * Card records as JsonObjects. Once any card exists exactly one has isdef "1", because the
         * first bound card becomes default and setdef clears every other.
         */
        public final List<JsonObject> cards = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
    }

    public static class Coupon {
        public String id, type, title;
        /**
         * What the coupon is worth, in the same whole units as loan amounts: added to a loan's
         * payout or taken off a payment.
         */
        public int money;
        /**
         * Set when the coupon is spent; a refused loan clears it again through couponBack.
         */
        public boolean used;
    }

    public static class Message {
        public String id, title, msg;
        public long addtime;
        public boolean read;
    }

    public static class Loan {
        /**
         * status runs "1" in review, "11" approved, "21" paid out, "31" repaid, or "1" to "41"
         * refused. Only 1, 11 and 21 count as open.
         */
        public String id, uid, couponId = "", couponAmount = "0", status = "1", reason = "";
        public int amount, days, extendTimes;
        /**
         * fee is kept back from the payout at once, interest is owed at repayment, and paid is
         * what reaches the card.
         */
        public BigDecimal fee, interest, paid;
        /**
         * All Unix seconds by the server clock. 0 means the step has not happened yet, which
         * loanJson and steps() rely on.
         */
        public long addtime, checkTime, arrivalTime, needRepayTime, repayTime;
        public JsonObject card;
        /**
         * One entry per settled extension, used only to draw the timeline.
         */
        public final List<Long> extendedAt = new ArrayList<>();
    }

    /** A repayment or extension payment: status "1" pending, "11" paid, "21" failed. */
    public static class Order {
        /**
         * rcode is a six-digit code unique among orders. type "1" repays and "2" extends. couponId
         * is empty when no pay coupon applies, and msg holds the failure reason or the card label
         * of a bank payment.
         */
        public String id, rcode, uid, loanId, type, channel, couponId = "", msg = "";
        public BigDecimal amount;
        public String status = "1";
        public long created;
    }

    /**
     * The last code sent to one mobile for one purpose, kept in sms under the key "mobile|type".
     */
    static class Sms {
        String code;
        long sentAt;
    }

    private final StubServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    /**
     * Seconds added to the wall clock by advanceClock; every time check goes through now() and so
     * sees it.
     */
    private long clockOffset;
    /**
     * Delay in seconds before automatic review, disbursement and alipay confirmation; a negative
     * value stops all three.
     */
    private int autoSeconds = 10;
    /**
     * Shared by every id this class hands out. The first registered user gets 1001, and that
     * user's two coupons and welcome message then take 1002 to 1004.
     */
    private int seq = 1000;
    /**
     * Keyed by uid in registration order; user(mobile) scans the values, since nothing indexes by
     * mobile.
     */
    public final Map<String, User> users = new LinkedHashMap<>();
    /**
     * ssid -> {uid, last use in Unix seconds as a string}; session() rewrites the second slot on
     * each use.
     */
    private final Map<String, String[]> sessions = new HashMap<>();
    /** WeChat account (named by the code open/weixin/applogin gets) -> uid of the user it is bound to. */
    private final Map<String, String> wechat = new HashMap<>();
    /**
     * A newer code for the same mobile and type replaces the older one under the same key.
     */
    private final Map<String, Sms> sms = new HashMap<>();
    public final List<Loan> loans = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /**
     * Uploaded bytes by stored path. fileMeta holds {owner uid, content type} for the same path,
     * and ownFile checks ownership against it.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String[]> fileMeta = new HashMap<>();
    /**
     * Copies of idea, feedback and address-book posts, each tagged with uid, path and time.
     */
    public final List<JsonObject> submissions = new ArrayList<>();

    /**
     * The route groups register disjoint paths, so the order of these calls does not change which
     * handler a path gets.
     */
    Backend(StubServer server) {
        this.server = server;
        accountRoutes();
        contentRoutes();
        certificationRoutes();
        bankRoutes();
        loanRoutes();
        payRoutes();
        messageRoutes();
    }

    // ---- operator side ----

    /** Server time in Unix seconds (the real clock plus what advanceClock added). */
    public synchronized long now() {
        // With advanceClock(86400), every due date, SMS expiry and session age is judged one day
        // later than the machine clock.
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    public synchronized void advanceClock(long seconds) {
        // Adds to the offset; a negative value moves server time back.
        clockOffset += seconds;
    }

    /** Seconds after which a loan is reviewed/disbursed and an Alipay transfer confirmed by itself; -1 = never. */
    public synchronized void setAutoSeconds(int seconds) {
        // With 0, a loan is reviewed on the next request and, because disbursement compares
        // checkTime with the same cut-off, is normally paid out in that same pass.
        autoSeconds = seconds;
    }

    /** The developer inbox: the last code sent to a mobile for a type, or null. */
    public synchronized String smsCode(String mobile, String type) {
        // checkSms removes a code once it has been used, so this then returns null. An expired
        // code is still returned.
        Sms s = sms.get(mobile + "|" + type);
        return s == null ? null : s.code;
    }

    public synchronized User user(String mobile) {
        // The first match wins; registration refuses a mobile already present, so at most one user
        // has it.
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** Loan review: a pass moves the loan to "11" (to be disbursed), a refusal to "41" and freezes the user. */
    public synchronized void reviewLoan(String loanId, boolean pass, String reason) {
        // Only a loan still in "1" can be reviewed. Any other status, or an unknown id, throws
        // IllegalStateException to the operator.
        Loan l = loan(loanId);
        if (l == null || !"1".equals(l.status)) throw new IllegalStateException("loan not in review: " + loanId);
        User u = users.get(l.uid);
        l.checkTime = now();
        if (pass) {
            l.status = "11";
            message(u, "借款审核通过", "您的" + l.amount + "元借款已审核通过，正在放款。");
        } else {
            l.status = "41";
            l.reason = reason;
            // The freeze counts from the review time, not the application time, and loan creation
            // refuses while it lasts.
            u.disableUntil = now() + Content.FREEZE_DAYS * 86400L;
            // The loan coupon was marked used at application; handing it back lets the user spend
            // it on another application.
            couponBack(u, l.couponId);
            message(u, "借款审核未通过", reason + "，" + Content.FREEZE_DAYS + "天后可再次申请。");
        }
    }

    /** Disbursement: the loan is paid out to its card and the repayment term starts. */
    public synchronized void disburseLoan(String loanId) {
        Loan l = loan(loanId);
        if (l == null || !"11".equals(l.status)) throw new IllegalStateException("loan not approved: " + loanId);
        l.status = "21";
        l.arrivalTime = now();
        // The term starts at payout: a 14-day loan paid out at time T falls due at T + 1209600
        // seconds.
        l.needRepayTime = l.arrivalTime + l.days * 86400L;
        message(users.get(l.uid), "放款成功", l.paid.toPlainString() + "元已打款至" + l.card.get("bank").getAsString()
                + "(" + last4(l.card) + ")，请于" + date(l.needRepayTime) + "前还款。");
    }

    /** Confirms a pending payment by its rcode or order_id (a received Alipay transfer or ebj payment). */
    public synchronized void confirmPayment(String code) {
        // The code may be the six-digit rcode or the P-prefixed order id, since orderBy matches
        // both.
        Order o = orderBy(code);
        if (o == null || !"1".equals(o.status)) throw new IllegalStateException("no pending order " + code);
        // settle can still mark the order failed ("21") if the loan or coupon changed meanwhile;
        // that outcome is not an exception here.
        settle(o);
    }

    /** Lets the automatic steps whose time has come happen (review, disbursement, Alipay confirmation). */
    private void advance() {
        // Runs at the start of every request, so automatic steps happen only when some request
        // arrives, not on a timer.
        if (autoSeconds < 0) return;
        // Anything created or reviewed at or before t has waited autoSeconds. With 10, a loan
        // applied at 100 is reviewed by the first request at 110 or later.
        long t = now() - autoSeconds;
        for (Loan l : loans) {
            if ("1".equals(l.status) && l.addtime <= t) {
                int age = age(users.get(l.uid));
                // Passes only for ages 18 to 55 taken from the identity number. age() gives -1
                // without a valid number, which counts as a refusal with the age reason.
                reviewLoan(l.id, age >= 18 && age <= 55, "申请人年龄不符合借款要求");
            }
            // Compares the checkTime that reviewLoan just wrote with t. With a positive
            // autoSeconds, disbursement therefore waits for a later request.
            if ("11".equals(l.status) && l.checkTime <= t) disburseLoan(l.id);
        }
        // Only alipay orders confirm themselves. ebj orders wait for the payment page, and bank
        // orders are settled when they are created.
        for (Order o : orders) if ("alipay".equals(o.channel) && "1".equals(o.status) && o.created <= t) settle(o);
    }

    // ---- dispatch ----

    Reply call(Req r) throws Exception {
        // advance() runs before the session lookup, so the handler sees loans and orders already
        // moved on. The session is looked up for every path, so open routes such as
        // api/send/smscode still know a logged-in caller.
        advance();
        r.user = session(r.p("ssid"));
        // Everything under user/ and pay/, plus user info and upload, needs a live session; other
        // paths work without one.
        boolean needsSession = r.path.startsWith("user/") || r.path.startsWith("pay/")
                || r.path.equals("api/user/info") || r.path.equals("api/api/upload");
        // The session test comes before the route lookup, so an unknown path under user/ without a
        // session gets SESSION_INVALID rather than NOT_FOUND.
        if (needsSession && r.user == null) throw new Fail(StubServer.SESSION_INVALID, "账号已过期，请重新登录");
        Handler h = routes.get(r.path);
        if (h == null) throw new Fail(StubServer.NOT_FOUND, "接口不存在: " + r.path);
        return h.handle(r);
    }

    /** The user of a session used within the last 30 days, or null; each use keeps it alive. */
    private User session(String ssid) {
        String[] s = sessions.get(ssid);
        // A session unused for 30 days (2592000 seconds) is refused, though its entry stays in the
        // map.
        if (s == null || now() - Long.parseLong(s[1]) >= 30 * 86400L) return null;
        // Sliding expiry: each use restarts the 30 days.
        s[1] = String.valueOf(now());
        return users.get(s[0]);
    }

    // ---- accounts ----

    private void accountRoutes() {
        routes.put("api/user/check", r -> {
            String m = mobile(s(r.obj("user"), "umobile"));
            boolean registered = user(m) != null;
            // Checking an unregistered number also sends its register code at once, unless one
            // went out less than 59 seconds ago.
            if (!registered && smsWait(m, "register") <= 0) sendSms(m, "register");
            // action tells the client whether to show login ("login") or registration ("reg") for
            // this number.
            return new Reply(o("user", o("action", registered ? "login" : "reg", "umobile", m)));
        });
        routes.put("api/user/reg", r -> {
            JsonObject b = r.obj("user");
            String m = mobile(s(b, "umobile"));
            // Checks run in order: duplicate number, password length, then the SMS code. A code is
            // consumed only once the earlier checks pass, so a too-short password leaves it
            // usable.
            if (user(m) != null) throw fail("该手机号已注册，请直接登录");
            String pw = loginPassword(s(b, "password"));
            checkSms(m, "register", s(b, "smscode"));
            User u = new User();
            u.uid = String.valueOf(++seq);
            u.mobile = m;
            // setPassword drops every session of this uid, which a new user has none of; the
            // session login() adds afterwards survives.
            setPassword(u, pw);
            users.put(u.uid, u);
            // Each new account gets one loan coupon worth 20 and one pay coupon worth 10.
            coupon(u, "loan", 20, "新人借款券");
            coupon(u, "pay", 10, "新人还款券");
            message(u, "注册成功", "欢迎注册，完成认证即可借款，新人券已放入您的账户。");
            // An empty wx_code binds nothing; a non-empty one points that account at this user,
            // replacing any earlier binding.
            bindWechat(u, s(b, "wx_code"));
            return login(u, r, "注册成功");
        });
        routes.put("api/user/login", r -> {
            JsonObject b = r.obj("user");
            User u = user(mobile(s(b, "umobile")));
            if (u == null) throw fail("该手机号未注册");
            if (!hash(s(b, "password"), u.salt).equals(u.pwHash)) throw fail("密码错误");
            bindWechat(u, s(b, "wx_code"));
            return login(u, r, "登录成功");
        });
        routes.put("api/user/getloginpwd", r -> {
            JsonObject b = r.obj("user");
            User u = user(mobile(s(b, "umobile")));
            if (u == null) throw fail("该手机号未注册");
            // An unknown mobile is refused before the length and SMS checks, so those checks run
            // only for a registered number.
            String pw = loginPassword(s(b, "password"));
            checkSms(u.mobile, "resetpassword", s(b, "smscode"));
            // Resetting the password also logs the user out of every session.
            setPassword(u, pw);
            return new Reply(o()).msg("登录密码已重置，请重新登录");
        });
        routes.put("api/send/smscode", r -> {
            JsonObject b = r.obj("smscode");
            // type picks both the rule below and the SMS key, so codes for different purposes
            // never replace each other.
            String m = mobile(s(b, "mobile")), type = s(b, "type");
            User u = user(m);
            switch (type) {
                case "register":
                    if (u != null) throw fail("该手机号已注册");
                    break;
                case "resetpassword":
                    if (u == null) throw fail("该手机号未注册");
                    break;
                case "resetpaypwd":
                    // With a session, the number must be that user's own; without one, any
                    // registered number passes.
                    if (u == null || r.user != null && r.user != u) throw fail("请使用本账号的手机号");
                    break;
                case "bindcard":
                    // A session is required, but the number may be any valid mobile, since a
                    // card's phone can differ from the account's.
                    if (r.user == null) throw new Fail(StubServer.SESSION_INVALID, "账号已过期，请重新登录");
                    break;
                default:
                    throw fail("验证码类型不正确");
            }
            // The wait is per mobile and type: a register code sent 20 seconds ago leaves 39
            // seconds here.
            long wait = smsWait(m, type);
            if (wait > 0) throw fail("验证码发送太频繁，请" + wait + "秒后再试");
            sendSms(m, type);
            return new Reply(o()).msg("验证码已发送");
        });
        routes.put("api/user/info", r -> new Reply(o("user", userJson(r.user))));
        routes.put("user/user/forgetpay", r -> {
            JsonObject b = r.obj("user");
            String pay = payPassword(s(b, "paypwd"));
            // The code is checked against the session user's own mobile, not against any number in
            // the request.
            checkSms(r.user.mobile, "resetpaypwd", s(b, "smscode"));
            // Pay passwords share the login salt. setPassword keeps an existing salt, so a later
            // login password change leaves this digest valid.
            r.user.payHash = hash(pay, r.user.salt);
            message(r.user, "支付密码已重置", "如非本人操作，请及时联系客服。");
            return new Reply(o()).msg("交易密码已重置");
        });
        routes.put("user/user/editpw", r -> {
            JsonObject b = r.obj("user");
            // A wrong old password fails before the new one's length is checked.
            if (!hash(s(b, "oldpassword"), r.user.salt).equals(r.user.pwHash)) throw fail("原密码错误");
            // setPassword ends every session, including the one making this request, hence the
            // request to log in again.
            setPassword(r.user, loginPassword(s(b, "password")));
            return new Reply(o()).msg("修改成功，请重新登录");
        });
        routes.put("user/user/editpay", r -> {
            JsonObject b = r.obj("user");
            // The first pay password needs no old one; after that, oldpaypwd must match.
            boolean first = r.user.payHash == null;
            if (!first && !hash(s(b, "oldpaypwd"), r.user.salt).equals(r.user.payHash)) throw fail("原支付密码错误");
            r.user.payHash = hash(payPassword(s(b, "paypwd")), r.user.salt);
            message(r.user, first ? "支付密码已设置" : "支付密码已修改", "如非本人操作，请及时联系客服。");
            return new Reply(o()).msg(first ? "设置支付密码成功" : "修改成功");
        });
        // Stands in for WeChat's code-to-account exchange (a sign-in service that can't be had here): the code
        // names the WeChat account. A bound account logs its user in; an unbound one gets a reply without a
        // session, which asks for the phone (login/reg with wx_code binds it).
        routes.put("open/weixin/applogin", r -> {
            String account = r.p("code");
            // Any non-empty code names an account. An unbound one gets no session, and a later
            // login or reg carrying the same code as wx_code binds it.
            if (account.isEmpty()) throw fail("微信授权失败，请重试");
            User u = users.get(wechat.get(account));
            return u == null ? new Reply(o()).msg("请绑定手机号") : login(u, r, "登录成功");
        });
    }

    private void bindWechat(User u, String account) {
        // One account maps to one uid, but several accounts may point at the same uid.
        if (!account.isEmpty()) wechat.put(account, u.uid);
    }

    /**
     * Each login makes a fresh ssid; the user's older sessions stay valid alongside it.
     */
    private Reply login(User u, Req r, String msg) {
        fingerprint(u, r);
        String ssid = token();
        sessions.put(ssid, new String[]{u.uid, String.valueOf(now())});
        Reply reply = new Reply(o("user", userJson(u))).msg(msg);
        reply.ssid = ssid;
        return reply;
    }

    /** Keeps the device fingerprint a request carries, with the time it came. */
    private void fingerprint(User u, Req r) {
        JsonObject print = r.obj("userfingerprint");
        // An empty userfingerprint object records nothing.
        if (print.size() == 0) return;
        print.addProperty("time", now());
        u.fingerprints.add(print);
    }

    /** A new login password also ends every session of the user. */
    private void setPassword(User u, String pw) {
        // The salt is made once per user and then kept, so pay password digests stay valid after a
        // login password reset.
        if (u.salt == null) u.salt = token();
        u.pwHash = hash(pw, u.salt);
        // Drops every session of this uid, including the one in use.
        sessions.values().removeIf(s -> s[0].equals(u.uid));
    }

    private void sendSms(String mobile, String type) {
        Sms s = new Sms();
        // Six digits with leading zeros, so 42 becomes 000042. The code is also printed to stdout,
        // which is where smsCode's developer inbox gets its counterpart.
        s.code = String.format("%06d", rnd.nextInt(1000000));
        s.sentAt = now();
        sms.put(mobile + "|" + type, s);
        System.out.println("[SMS] " + mobile + " " + type + " " + s.code);
    }

    /** Seconds until another code may go to this mobile for this type (the 59 s the app counts down); 0 or less = now. */
    private long smsWait(String mobile, String type) {
        Sms s = sms.get(mobile + "|" + type);
        // 59 minus the seconds since sending. The result goes negative once more than 59 seconds
        // have passed, which callers treat as no wait.
        return s == null ? 0 : 59 - (now() - s.sentAt);
    }

    /** A code is good for 5 minutes and one use. */
    private void checkSms(String mobile, String type, String code) {
        Sms s = sms.get(mobile + "|" + type);
        if (s == null) throw fail("请先获取验证码");
        // The code expires only when more than 300 seconds have passed, so at exactly 300 it still
        // passes.
        if (now() - s.sentAt > 300) throw fail("验证码已过期，请重新获取");
        // A wrong code keeps the stored code, so the user can retry until it expires.
        if (!s.code.equals(code)) throw fail("验证码错误");
        // Removing the code makes it single-use.
        sms.remove(mobile + "|" + type);
    }

    // ---- user info, computed from the state ----

    JsonObject userJson(User u) {
        // Computed on demand from the loans and the user, with nothing cached. Every open loan
        // adds to used, and the last open one in list order becomes the active one.
        long now = now();
        int loanOk = 0, overdue = 0, used = 0;
        Loan active = null;
        for (Loan l : loans) {
            if (!l.uid.equals(u.uid)) continue;
            if ("31".equals(l.status)) loanOk++;
            if (open(l)) {
                active = l;
                used += l.amount;
                // Only paid-out loans past their due time count as overdue; loans in review or
                // approved never do.
                if ("21".equals(l.status) && now > l.needRepayTime) overdue++;
            }
        }
        // allow never goes below 0, even when used exceeds the line.
        int credit = credit(u), allow = Math.max(0, credit - used);
        // Rounded down to a multiple of LOAN_STEP: if LOAN_STEP were 100, allow 1250 would give
        // max 1200.
        int max = allow / Content.LOAN_STEP * Content.LOAN_STEP;
        int[] checks = checks(u);
        JsonObject card = defaultCard(u);
        int unread = 0, coupons = 0;
        for (Message m : u.messages) if (!m.read) unread++;
        for (Coupon c : u.coupons) if (!c.used) coupons++;
        // Through o(), these numbers go out as strings. check_jindu is an integer percentage, so 2
        // of 3 gives 66. loan_money_min falls to max when max is below FIRST_MIN, which makes loan
        // creation refuse.
        return o("uid", u.uid, "umobile", u.mobile, "vcredit", credit, "used_vcredit", used, "allow_vcredit", allow,
                "loan_ok", loanOk, "overdue_num", overdue, "checking", active == null ? "0" : active.id,
                "disable_loan_id", u.lastLoanId, "disable_expire_time", u.disableUntil > now ? u.disableUntil : 0,
                "time", now, "apr", String.join(",", Content.APR), "year_apr", Content.YEAR_APR,
                "loan_money_max", max, "loan_money_min", max >= Content.FIRST_MIN ? Content.FIRST_MIN : max,
                "loan_day", Content.join(Content.LOAN_DAYS), "loan_day_default", Content.LOAN_DAY_DEFAULT,
                "check_num", checks[1], "checked_num", checks[0], "check_jindu", checks[0] * 100 / checks[1],
                "coupon_nums", coupons, "message_num", unread, "has_paypwd", u.payHash == null ? "0" : "1",
                "bankname", card == null ? "" : s(card, "bank"), "bankcard", card == null ? "" : mask(s(card, "card")),
                "arrival_bank", card == null ? "未绑定银行卡" : s(card, "bank") + "(" + last4(card) + ")",
                "loan_button", overdue > 0 ? "请先还款" : "立即申请",
                "index_title", active == null ? "最高可借(元)" : statusTitle(active));
    }

    /** Credit line: the first-loan line, +500 per settled loan and per optional certification passed. */
    private int credit(User u) {
        // Example: two web certifications, work info and one repaid loan give FIRST_MAX + 1000 +
        // 500 + 500, then the cap applies.
        int c = Content.FIRST_MAX + 500 * u.webCerts.size() + (u.work != null ? 500 : 0);
        for (Loan l : loans) if (l.uid.equals(u.uid) && "31".equals(l.status)) c += 500;
        return Math.min(c, Content.CREDIT_CAP);
    }

    /** {passed, required}: the required items are identity, personal info and a bank card. */
    private int[] checks(User u) {
        // Identity counts only with faceStatus "Y"; personal info and a card count once present.
        // Work info and web certifications raise the line but are not counted here.
        int done = ("Y".equals(u.faceStatus) ? 1 : 0) + (u.info != null ? 1 : 0) + (u.cards.isEmpty() ? 0 : 1);
        return new int[]{done, 3};
    }

    private boolean open(Loan l) {
        // Statuses 1, 11 and 21 block a new application and use up credit; 31 and 41 do neither.
        return "1".equals(l.status) || "11".equals(l.status) || "21".equals(l.status);
    }

    // ---- app content ----

    private void contentRoutes() {
        // data.list of api/api/config is the layout configuration the app caches
        routes.put("api/api/config", r -> new Reply(Content.layout(server.getBaseUrl())));
        // The splash image name includes FIRST_MAX, and the link leads to the activity page.
        routes.put("api/api/startbanner", r -> new Reply(o("img", "img/splash_" + Content.FIRST_MAX + ".png",
                "href", server.getBaseUrl() + "page/activity_center")));
        routes.put("api/api/banner", r -> {
            JsonArray a = new JsonArray();
            for (String p : Arrays.asList("activity_center", "add_vcredit", "help_center"))
                a.add(o("img", "img/banner_" + p + ".png", "href", server.getBaseUrl() + "page/" + p));
            return new Reply(a);
        });
        // The version object is empty.
        routes.put("api/api/update", r -> new Reply(o("version", o())));
        routes.put("api/api/upload", r -> {
            // Each uploaded part is stored, and the reply maps its field name to the stored path
            // that later requests must quote.
            if (r.files.isEmpty()) throw fail("没有收到图片");
            JsonObject paths = new JsonObject();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String type = r.fileTypes.get(f.getKey());
                // The path gets .png when the content type contains "png", .jpg when it contains
                // "jp", and no extension otherwise. seq keeps paths unique.
                String path = "files/" + r.user.uid + "_" + (++seq) + (type.contains("png") ? ".png" : type.contains("jp") ? ".jpg" : "");
                files.put(path, f.getValue());
                fileMeta.put(path, new String[]{r.user.uid, type});
                paths.addProperty(f.getKey(), path);
            }
            return new Reply(paths).msg("上传成功");
        });
        // The three paths share one handler and are told apart only by the path stored in each
        // copy.
        for (String p : Arrays.asList("user/idea/create", "user/feed/create", "user/addressbook/create")) {
            routes.put(p, r -> {
                if (r.json.size() == 0) throw fail("提交内容不能为空");
                // Deep copy, so the stored record does not share objects with the request.
                JsonObject sub = r.json.deepCopy();
                sub.addProperty("uid", r.user.uid);
                sub.addProperty("path", r.path);
                sub.addProperty("time", now());
                submissions.add(sub);
                return new Reply(o()).msg("提交成功");
            });
        }
    }

    byte[] file(String path) {
        // Unknown paths give null.
        return files.get(path);
    }

    String fileType(String path) {
        return fileMeta.get(path)[1];
    }

    // ---- certification ----

    private static final List<String> INFO_KEYS = Arrays.asList("area", "address", "address_xy", "home_type", "stay_months",
            "account_type", "is_marry", "linkman1_type", "linkman1", "linkman1_mobile", "linkman2_type", "linkman2",
            "linkman2_mobile");
    private static final List<String> WORK_KEYS = Arrays.asList("industry", "position", "month_wages", "company", "area",
            "address", "phone");
    /** The certifications done on the server's own pages: id and title. */
    private static final Map<String, String> WEB_CERTS = new LinkedHashMap<>();
    static {
        // Insertion order fixes the order in which creditJson lists these items.
        WEB_CERTS.put("mobile", "手机运营商");
        WEB_CERTS.put("zmxy", "芝麻信用");
        WEB_CERTS.put("social", "社保");
    }
    /**
     * The face fields that face/edit copies from the request when they are non-empty.
     */
    private static final List<String> FACE_KEYS = Arrays.asList("delta", "idcard_name", "idcard_no", "face_photo",
            "idcard_face", "idcard_icon", "face_best");

    private void certificationRoutes() {
        routes.put("user/info/create", r -> {
            // Personal info is created once; later changes go through edit with the matching
            // info_id.
            if (r.user.info != null) throw fail("个人信息已提交，请勿重复提交");
            return saveInfo(r, String.valueOf(++seq));
        });
        routes.put("user/info/edit", r -> {
            JsonObject in = r.obj("userinfo");
            // The info_id must match the stored one, so the id stays the same across edits.
            if (r.user.info == null || !s(r.user.info, "info_id").equals(s(in, "info_id"))) throw fail("个人信息不存在");
            return saveInfo(r, s(in, "info_id"));
        });
        routes.put("user/work/create", r -> {
            if (r.user.work != null) throw fail("工作信息已提交，请勿重复提交");
            r.user.work = work(r.obj("userwork"), String.valueOf(++seq));
            return new Reply(o()).msg("提交成功");
        });
        routes.put("user/work/edit", r -> {
            JsonObject in = r.obj("userwork");
            if (r.user.work == null || !s(r.user.work, "id").equals(s(in, "id"))) throw fail("工作信息不存在");
            r.user.work = work(in, s(in, "id"));
            return new Reply(o()).msg("提交成功");
        });
        routes.put("user/face/create", r -> {
            JsonObject in = r.obj("userface");
            // A repeated upload reuses the existing record and face_id and overwrites the photo
            // paths. A new face_id is the first 16 hex characters of a token.
            JsonObject f = r.user.face != null ? r.user.face : o("face_id", token().substring(0, 16));
            // Each path must be a file this user uploaded, or the request fails before anything is
            // stored.
            for (String k : Arrays.asList("idcard_face", "idcard_icon", "face_photo")) f.addProperty(k, ownFile(r.user, s(in, k)));
            // No OCR engine here: name and number stay empty and the user types them in.
            f.addProperty("idcard_name", "");
            f.addProperty("idcard_no", "");
            r.user.face = f;
            // New photos reset identity to not passed until face/edit supplies the name and
            // number.
            r.user.faceStatus = "N";
            return new Reply(o("userface", o("face_id", s(f, "face_id"), "idcard_name", "", "idcard_no", "")));
        });
        routes.put("user/face/edit", r -> {
            JsonObject in = r.obj("userface");
            JsonObject f = r.user.face;
            if (f == null || !s(f, "face_id").equals(s(in, "face_id"))) throw fail("请先上传身份证照片");
            if (s(in, "idcard_name").isEmpty()) throw fail("请输入姓名");
            if (!idCardValid(s(in, "idcard_no"))) throw fail("身份证号码不正确");
            ownFile(r.user, s(in, "face_best"));
            // Only non-empty fields overwrite; empty ones keep earlier values, such as the photo
            // paths from face/create.
            for (String k : FACE_KEYS) if (!s(in, k).isEmpty()) f.addProperty(k, s(in, k));
            // Identity passes as soon as this request is accepted; nothing waits for a separate
            // review.
            r.user.faceStatus = "Y";
            return new Reply(o()).msg("提交成功");
        });
        // Points at the cert page for zmxy and carries the caller's ssid, so the page can find the
        // session.
        routes.put("user/face/zmface", r -> new Reply(o("url", server.getBaseUrl() + "page/cert?item=zmxy&ssid=" + r.p("ssid"))));
        routes.put("user/user/credit", r -> new Reply(o("uservcredit", creditJson(r.user, r.p("ssid")))));
    }

    /**
     * Builds a new record each time, so an edit replaces every field. Nothing is stored if any
     * field fails.
     */
    private Reply saveInfo(Req r, String id) {
        JsonObject in = r.obj("userinfo");
        JsonObject info = o("info_id", id);
        for (String k : INFO_KEYS) {
            String v = field(in, k, Content.INFO_HOLDER, "个人信息");
            // Every *_mobile field must match the mobile pattern.
            if (k.endsWith("_mobile")) mobile(v);
            info.addProperty(k, v);
        }
        // Both contact numbers must differ from each other and from the account's own number.
        if (s(info, "linkman1_mobile").equals(s(info, "linkman2_mobile")) || s(info, "linkman1_mobile").equals(r.user.mobile)) {
            throw fail("联系人手机号不能重复");
        }
        JsonObject w = r.obj("userwork");
        // Work info may come in the same request. An existing work id is kept; otherwise seq gives
        // a new one.
        JsonObject work = w.size() > 0 ? work(w, r.user.work == null ? String.valueOf(++seq) : s(r.user.work, "id")) : null;
        // Records are replaced only after every check above has passed.
        r.user.info = info;
        if (work != null) r.user.work = work;
        return new Reply(o()).msg("提交成功");
    }

    private JsonObject work(JsonObject in, String id) {
        JsonObject w = o("id", id);
        for (String k : WORK_KEYS) {
            String v = field(in, k, Content.WORK_HOLDER, "工作信息");
            // The phone may be left empty. A non-empty one must be 7 to 14 digits or dashes.
            if (k.equals("phone") && !v.isEmpty() && !v.matches("[0-9-]{7,14}")) throw fail("单位电话不正确");
            w.addProperty(k, v);
        }
        return w;
    }

    /** A form field: required unless its hint in the layout says "选填", one of its options where it has them. */
    private static String field(JsonObject in, String k, Map<String, String> holder, String form) {
        String v = s(in, k), hint = holder.get(k);
        // A field without a hint in the holder map is required.
        if (v.isEmpty() && (hint == null || !hint.contains("选填"))) throw fail("请填写完整的" + form + "(" + k + ")");
        List<String> opts = Content.OPTIONS.get(k);
        // The option list applies to an empty optional value as well, so empty passes only if ""
        // is among the options.
        if (opts != null && !opts.contains(v)) throw fail("选项不正确(" + k + ")");
        return v;
    }

    private String ownFile(User u, String path) {
        String[] meta = fileMeta.get(path);
        // An unknown path, or a file uploaded by another user, fails with the upload message.
        if (meta == null || !meta[0].equals(u.uid)) throw fail("请先上传图片");
        return path;
    }

    JsonObject creditJson(User u, String ssid) {
        String base = server.getBaseUrl();
        int[] checks = checks(u);
        // True only when all three required items have passed.
        boolean required = checks[0] == checks[1];
        JsonObject info = filled(u.info), bank = filled(defaultCard(u)), work = filled(u.work);
        // A copy, so the added status fields stay out of the stored face record.
        JsonObject face = u.face != null ? u.face.deepCopy() : new JsonObject();
        face.addProperty("verify_status", u.faceStatus);
        // Identity stays clickable until it passes; filled records are always clickable.
        status(face, u.faceStatus, !"Y".equals(u.faceStatus));
        JsonObject c = o("vcredit", credit(u), "alertmsg", required ? "" : "请先完成必填认证项",
                "sum_vcredit_desc", required ? "完成选填认证可提升额度" : "完成必填认证即可借款", "userinfo", info, "userface", face, "userbank", bank,
                "userwork", work);
        JsonArray all = new JsonArray(), ext = new JsonArray();
        all.add(item("userface", "身份认证", "", face));
        all.add(item("userinfo", "个人信息", "", info));
        all.add(item("userbank", "银行卡", "", bank));
        ext.add(item("userwork", "工作信息", "", work));
        // Each web certification gets its status under its own id at top level, and an entry in
        // check_ext linking to the cert page with the caller's ssid.
        for (String k : WEB_CERTS.keySet()) {
            boolean passed = u.webCerts.contains(k);
            JsonObject w = status(new JsonObject(), passed ? "Y" : "N", !passed);
            c.add(k, w);
            ext.add(item(k, WEB_CERTS.get(k), base + "page/cert?item=" + k + "&ssid=" + ssid, w));
        }
        c.add("check_all", all);
        c.add("check_ext", ext);
        return c;
    }

    /** A copy of a filled-in record (personal, work, default card) with its status: passed once it exists. */
    private static JsonObject filled(JsonObject record) {
        // A record that exists is passed ("Y"); a missing one gives an empty object marked "N".
        return status(record != null ? record.deepCopy() : new JsonObject(), record != null ? "Y" : "N", true);
    }

    private static JsonObject status(JsonObject o, String pass, boolean clickable) {
        o.addProperty("is_pass", pass);
        // "Y", "D" and anything else map to three labels.
        o.addProperty("is_pass_name", "Y".equals(pass) ? "已认证" : "D".equals(pass) ? "认证中" : "未认证");
        o.addProperty("is_click", clickable ? "Y" : "N");
        return o;
    }

    private static JsonObject item(String id, String title, String url, JsonObject st) {
        return o("id", id, "title", title, "url", url, "disable", 0, "status", s(st, "is_pass"),
                "statusName", s(st, "is_pass_name"), "is_click", s(st, "is_click"));
    }

    /** GB 11643: 17 digits, a check character, and a real birth date. */
    static boolean idCardValid(String no) {
        // 18 characters: 17 digits, then a digit or X/x.
        if (!no.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the first 17 digits.
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        // sum mod 11 picks the expected check character, and toUpperCase lets a lowercase x match.
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(no.charAt(17))) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects a month 13 or a day 32 instead of rolling them over.
        f.setLenient(false);
        try {
            // The birth date must be before the machine's real clock (new Date()), not before the
            // shifted now().
            return f.parse(no.substring(6, 14)).before(new Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    private int age(User u) {
        // Gives -1 without a face record or with an invalid number, for example before face/edit.
        if (u.face == null || !idCardValid(s(u.face, "idcard_no"))) return -1;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now() * 1000);
        String no = s(u.face, "idcard_no");
        int age = c.get(Calendar.YEAR) - Integer.parseInt(no.substring(6, 10));
        // Takes off a year when the birthday has not yet come in the current year. It compares
        // today's month*100+day with the birth MMDD from digits 10 to 13, so 614 against 615 gives
        // one year less.
        if ((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(no.substring(10, 14))) age--;
        return age;
    }

    // ---- bank cards ----

    private void bankRoutes() {
        // needBank is a comma-separated list of bank codes that need a region and a branch.
        routes.put("user/bank/list", r -> new Reply(o("needBank", Content.NEED_BANK, "bank", StubServer.GSON.toJsonTree(Content.BANKS))));
        routes.put("pay/bank/search", r -> {
            JsonObject in = r.obj("paybankinfo");
            JsonArray a = new JsonArray();
            for (String[] b : Content.BRANCHES) {
                // Branch rows are {bank code, city, branch name}; a row matches only when both
                // code and city are equal.
                if (b[0].equals(s(in, "code")) && b[1].equals(s(in, "city"))) a.add(o("branch", b[2]));
            }
            return new Reply(o("paybankinfo", a));
        });
        routes.put("user/bank/create", r -> {
            JsonObject in = r.obj("userbank");
            // Spaces are stripped before the Luhn and duplicate checks, so spaced and unspaced
            // forms of a number are one card.
            String code = s(in, "code"), card = s(in, "card").replace(" ", ""), m = mobile(s(in, "mobile"));
            if (!Content.BANKS.containsKey(code)) throw fail("暂不支持该银行");
            // The number must pass luhn() and be 12 to 19 digits long.
            if (!luhn(card)) throw fail("银行卡号不正确");
            boolean needBranch = Arrays.asList(Content.NEED_BANK.split(",")).contains(code);
            if (needBranch && (s(in, "area").isEmpty() || s(in, "city").isEmpty() || s(in, "branch").isEmpty())) {
                throw fail("请选择开户地区和支行");
            }
            for (User u : users.values()) {
                // A card number can be bound by only one account in total.
                for (JsonObject c : u.cards) if (s(c, "card").equals(card)) throw fail("该银行卡已被绑定");
            }
            // Checked last, so a refusal above leaves the code usable. The code must have gone to
            // the card's mobile with type bindcard.
            checkSms(m, "bindcard", s(in, "smscode"));
            // Banks outside NEED_BANK store area and city as "0" and an empty branch. A card
            // becomes default only when it is the user's first.
            JsonObject c = o("id", String.valueOf(++seq), "bank", Content.BANKS.get(code), "code", code, "card", card, "mobile", m,
                    "area", needBranch ? s(in, "area") : "0", "city", needBranch ? s(in, "city") : "0",
                    "branch", needBranch ? s(in, "branch") : "", "isdef", r.user.cards.isEmpty() ? "1" : "0");
            r.user.cards.add(c);
            return new Reply(o("url", "")).msg("绑定成功");
        });
        routes.put("user/bank/search", r -> {
            JsonArray a = new JsonArray();
            // The default card comes first, then the rest in binding order.
            for (JsonObject c : r.user.cards) if ("1".equals(s(c, "isdef"))) a.add(cardJson(c));
            for (JsonObject c : r.user.cards) if (!"1".equals(s(c, "isdef"))) a.add(cardJson(c));
            return new Reply(o("userbank", a));
        });
        routes.put("user/bank/setdef", r -> {
            JsonObject card = ownCard(r.user, r.p("id"));
            // Compares identity with the object ownCard returned, leaving exactly one card as
            // default.
            for (JsonObject c : r.user.cards) c.addProperty("isdef", c == card ? "1" : "0");
            return new Reply(o()).msg("已设为默认卡");
        });
        routes.put("user/bank/edit", r -> {
            JsonObject in = r.obj("userbank"), card = ownCard(r.user, s(in, "id"));
            // Only non-empty region fields change; bank and number cannot be edited here.
            for (String k : Arrays.asList("area", "city", "branch")) if (!s(in, k).isEmpty()) card.addProperty(k, s(in, k));
            return new Reply(o()).msg("修改成功");
        });
        routes.put("user/bank/check", r -> {
            // defaultCard is never null here, because a non-empty card list always has a default.
            if (r.user.cards.isEmpty()) throw fail("请先绑定银行卡");
            return new Reply(o("userbank", cardJson(defaultCard(r.user))));
        });
    }

    private JsonObject cardJson(JsonObject c) {
        // A copy, so the url and status fields stay out of the stored card.
        JsonObject j = c.deepCopy();
        j.addProperty("url", "");
        return status(j, "Y", true);
    }

    private JsonObject ownCard(User u, String id) {
        for (JsonObject c : u.cards) if (s(c, "id").equals(id)) return c;
        throw fail("银行卡不存在");
    }

    private JsonObject defaultCard(User u) {
        for (JsonObject c : u.cards) if ("1".equals(s(c, "isdef"))) return c;
        return null;
    }

    static boolean luhn(String card) {
        if (!card.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            // From the right, every second digit is doubled, less 9 above 9. For 4111111111111111,
            // the eight undoubled 1s give 8, the seven doubled 1s give 14 and the leading 4
            // doubled gives 8, so 30 is valid.
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    // ---- loans ----

    private void loanRoutes() {
        routes.put("user/loan/create", r -> {
            User u = r.user;
            JsonObject in = r.obj("loan");
            // The pay password is checked before the required items, the open-loan test and the
            // freeze.
            if (u.payHash == null) throw fail("请先设置支付密码");
            if (!hash(s(r.json, "paypwd"), u.salt).equals(u.payHash)) throw fail("支付密码错误");
            JsonObject info = userJson(u);
            if (checks(u)[0] < checks(u)[1]) throw fail("请先完成必填认证项");
            // checking is "0" only when the user has no open loan.
            if (!"0".equals(s(info, "checking"))) throw fail("您有进行中的借款");
            if (u.disableUntil > now()) throw fail("冻结期内暂不能借款，请于" + date(u.disableUntil) + "后再试");
            // Commas are stripped first, so "1,000" parses as 1000.
            int amount = number(s(in, "amount"), "借款金额不正确"), days = number(s(in, "days"), "借款期限不正确");
            int min = info.get("loan_money_min").getAsInt(), max = info.get("loan_money_max").getAsInt();
            // min < FIRST_MIN holds only when the line allows less than FIRST_MIN, and then every
            // amount is refused.
            if (min < Content.FIRST_MIN || amount < min || amount > max || amount % Content.LOAN_STEP != 0) {
                throw fail("借款金额须在" + min + "-" + max + "元之间");
            }
            if (Arrays.stream(Content.LOAN_DAYS).noneMatch(d -> d == days)) throw fail("借款期限不正确");
            // Without bank_id the default card is used, and passing the required checks above
            // means one exists.
            JsonObject card = s(in, "bank_id").isEmpty() ? defaultCard(u) : ownCard(u, s(in, "bank_id"));
            // The coupon must be this user's own, unused and of type "loan".
            Coupon coupon = s(in, "coupon_id").isEmpty() ? null : coupon(u, s(in, "coupon_id"), "loan");
            Loan l = new Loan();
            l.id = String.valueOf(++seq);
            l.uid = u.uid;
            l.amount = amount;
            l.days = days;
            // base is amount times days. For 1000 over 14 days it is 14000, so fee is 14000 times
            // aprOf(14), interest is 14000 times YEAR_APR, and paid is 1000 less fee, each through
            // Content.money.
            BigDecimal base = new BigDecimal(amount).multiply(new BigDecimal(days));
            l.fee = money(base.multiply(new BigDecimal(Content.aprOf(days))));
            l.interest = money(base.multiply(new BigDecimal(Content.YEAR_APR)));
            l.paid = money(new BigDecimal(amount).subtract(l.fee));
            if (coupon != null) {
                // The coupon is spent at application; a refused review hands it back, and nothing
                // else does.
                coupon.used = true;
                l.couponId = coupon.id;
                l.couponAmount = String.valueOf(coupon.money);
                // A loan coupon raises the payout rather than lowering the fee.
                l.paid = l.paid.add(new BigDecimal(coupon.money));
            }
            l.card = card;
            l.addtime = now();
            loans.add(l);
            u.lastLoanId = l.id;
            fingerprint(u, r);
            message(u, "借款申请已提交", "您申请借款" + amount + "元，期限" + days + "天，请耐心等待审核。");
            return new Reply(o("loan_id", l.id)).msg("借款申请已提交");
        });
        routes.put("user/loan/search", r -> {
            String status = s(r.obj("loan"), "status");
            List<Loan> mine = new ArrayList<>();
            // Walks backward, so the newest loans come first. An empty status lists every loan of
            // the user.
            for (int i = loans.size() - 1; i >= 0; i--) {
                Loan l = loans.get(i);
                if (l.uid.equals(r.user.uid) && (status.isEmpty() || status.equals(l.status))) mine.add(l);
            }
            Reply reply = page(r, mine, this::loanJson);
            // Wraps the page of loan rows together with the user's used credit.
            reply.list = o("used_vcredit", s(userJson(r.user), "used_vcredit"), "loan", reply.list);
            return reply;
        });
        routes.put("user/loan/view", r -> {
            // Another user's loan fails the same way as an unknown id.
            Loan l = ownLoan(r.user, s(r.json, "id"));
            return new Reply(o("loan", loanJson(l), "step", steps(l), "payment", payments(l), "status_title", statusTitle(l)));
        });
    }

    private Loan loan(String id) {
        for (Loan l : loans) if (l.id.equals(id)) return l;
        return null;
    }

    private Loan ownLoan(User u, String id) {
        Loan l = loan(id);
        if (l == null || !l.uid.equals(u.uid)) throw fail("借款不存在");
        return l;
    }

    private long overdueDays(Loan l) {
        long late = now() - l.needRepayTime;
        // Rounds up to whole days: 1 second late is 1 day, 86400 is 1 day, 86401 is 2. Always 0
        // unless the loan is paid out.
        return "21".equals(l.status) && late > 0 ? (late + 86399) / 86400 : 0;
    }

    BigDecimal overdueFee(Loan l) {
        // amount times OVERDUE_RATE times overdue days, through money.
        return money(new BigDecimal(l.amount).multiply(new BigDecimal(Content.OVERDUE_RATE)).multiply(new BigDecimal(overdueDays(l))));
    }

    BigDecimal repayAmount(Loan l) {
        // Principal, interest and overdue fee; the application fee was already kept back at
        // payout.
        return l.interest.add(overdueFee(l)).add(new BigDecimal(l.amount));
    }

    /** The extension fee of one more term, with the interest due. */
    BigDecimal extendFee(Loan l) {
        // One more term's fee at the application rate for the same number of days, plus the
        // interest currently owed.
        return money(new BigDecimal(l.amount * l.days).multiply(new BigDecimal(Content.aprOf(l.days)))).add(l.interest);
    }

    /** An extension pays the extension fee and the overdue fee; the principal stays. */
    BigDecimal extendAmount(Loan l) {
        // The principal is not included; it stays owed after the extension.
        return extendFee(l).add(overdueFee(l));
    }

    private boolean extendable(Loan l) {
        // Only paid-out loans with fewer than MAX_EXTENDS extensions.
        return "21".equals(l.status) && l.extendTimes < Content.MAX_EXTENDS;
    }

    JsonObject loanJson(Loan l) {
        JsonObject c = l.card;
        // check_status is 0 before review, 2 when refused and 1 otherwise. uptime is the latest of
        // the four step times, and total_fee repeats extend_amount.
        return o("loan_id", l.id, "uid", l.uid, "amount", l.amount, "days", l.days, "fee", l.fee.toPlainString(),
                "interest", l.interest.toPlainString(), "paid_amount", l.paid.toPlainString(),
                "bank_area", s(c, "area"), "bank_name", s(c, "bank"), "bank_card", mask(s(c, "card")),
                "arrival_time", l.arrivalTime, "need_repay_time", l.needRepayTime, "repay_time", l.repayTime, "showtreaty", "1",
                "coupon_id", l.couponId, "coupon_amount", l.couponAmount, "loan_extend_days", l.days,
                "extend_times", l.extendTimes, "status", l.status, "check_status", l.checkTime > 0 ? ("41".equals(l.status) ? "2" : "1") : "0",
                "addtime", l.addtime, "uptime", Math.max(Math.max(l.addtime, l.checkTime), Math.max(l.arrivalTime, l.repayTime)),
                "is_delete", "0", "overdue_fee", overdueFee(l).toPlainString(), "is_overdue", overdueDays(l) > 0 ? "1" : "0",
                "repay_amount", repayAmount(l).toPlainString(), "extend_fee", extendFee(l).toPlainString(),
                "extend_amount", extendAmount(l).toPlainString(), "total_fee", extendAmount(l).toPlainString(),
                "step_time", l.addtime, "extend_button", extendable(l) ? "1" : "0", "link", "21".equals(l.status) ? 1 : 0);
    }

    /** The timeline: the steps reached so far, each with its time. */
    private JsonArray steps(Loan l) {
        JsonArray a = new JsonArray();
        // Steps are added in a fixed order, and a refusal ends the timeline right after the
        // application.
        a.add(step(l, "申请已提交", "借款" + l.amount + "元，期限" + l.days + "天", l.addtime));
        if ("41".equals(l.status)) {
            a.add(step(l, "审核未通过", l.reason, l.checkTime));
            return a;
        }
        if (l.checkTime > 0) a.add(step(l, "审核通过", "借款审核已通过", l.checkTime));
        if (l.arrivalTime > 0) a.add(step(l, "放款成功", l.paid.toPlainString() + "元打款至" + s(l.card, "bank") + "(" + last4(l.card) + ")", l.arrivalTime));
        for (long t : l.extendedAt) a.add(step(l, "展期成功", "还款日延后" + l.days + "天", t));
        // The repaid step shows the due date that applied when the loan was settled.
        if (l.repayTime > 0) a.add(step(l, "已还款", "还款日" + date(l.needRepayTime), l.repayTime));
        return a;
    }

    private JsonObject step(Loan l, String title, String desc, long time) {
        // step_id joins the loan id and the title's hashCode, so every extension step of one loan
        // has the same id.
        return o("step_id", l.id + "-" + title.hashCode(), "uid", l.uid, "loan_id", l.id, "step_title", title,
                "step_desc", desc, "step_time", time, "is_delete", "0");
    }

    private String statusTitle(Loan l) {
        switch (l.status) {
            case "1":
                return "借款审核中";
            case "11":
                return "审核通过，正在放款";
            case "21":
                // Overdue loans show their days late; others show the due date.
                return overdueDays(l) > 0 ? "已逾期" + overdueDays(l) + "天，请尽快还款" : "请于" + date(l.needRepayTime) + "前还款";
            case "31":
                return "借款已还清";
            default:
                // Covers "41" and any status not listed above.
                return "借款审核未通过";
        }
    }

    private JsonArray payments(Loan l) {
        JsonArray a = new JsonArray();
        BigDecimal rate = new BigDecimal(Content.EBJ_FEE_RATE);
        // The alipay channel has no fee; the payer quotes the rcode with the transfer.
        a.add(o("channel", "alipay", "name", "支付宝转账", "default", 1, "desc", "转账时备注还款码", "url", "", "fee", "0",
                "repay_pay_fee", "0", "extend_pay_fee", "0", "nofee_desc", "免手续费"));
        // The ebj previews are the repay and extend amounts times EBJ_FEE_RATE. This is the same
        // surcharge that user/pay/do adds to an ebj order.
        a.add(o("channel", "ebj", "name", "快捷支付", "default", 0, "desc", "手续费fee元", "url", "", "fee", Content.EBJ_FEE_RATE,
                "repay_pay_fee", money(repayAmount(l).multiply(rate)).toPlainString(),
                "extend_pay_fee", money(extendAmount(l).multiply(rate)).toPlainString(), "nofee_desc", "免手续费"));
        a.add(o("channel", "bank", "name", "银行卡支付", "default", 0, "desc", "使用已绑定的银行卡扣款", "url", "", "fee", "0",
                "repay_pay_fee", "0", "extend_pay_fee", "0", "nofee_desc", "免手续费"));
        return a;
    }

    // ---- repayment and extension ----

    private void payRoutes() {
        routes.put("user/pay/do", r -> {
            String channel = r.p("channel"), type = r.p("type");
            // type "1" repays and "2" extends; anything else is refused.
            if (!type.equals("1") && !type.equals("2")) throw fail("支付类型不正确");
            Loan l = ownLoan(r.user, r.p("id"));
            if (!"21".equals(l.status)) throw fail("该借款当前无需还款");
            if (type.equals("2") && !extendable(l)) throw fail("该借款不能展期");
            String couponId = r.p("coupon_id");
            Coupon coupon = couponId.isEmpty() ? null : coupon(r.user, couponId, "pay");
            BigDecimal amount = type.equals("1") ? repayAmount(l) : extendAmount(l);
            // The coupon is taken off but not yet spent; settle spends it. The floor is 0.01, so
            // 8.50 owed with a 10 coupon gives 0.01.
            if (coupon != null) amount = amount.subtract(new BigDecimal(coupon.money)).max(new BigDecimal("0.01"));
            if (channel.equals("alipay")) {
                for (Order o : orders) {
                    // A pending alipay order for the same loan, type and coupon is handed back
                    // with status "1" and the amount fixed when it was made. A new order gets
                    // status "".
                    if ("1".equals(o.status) && o.loanId.equals(l.id) && o.type.equals(type) && o.couponId.equals(couponId)
                            && o.channel.equals(channel)) {
                        return new Reply(orderJson(o, "1")).msg("请完成转账");
                    }
                }
                return new Reply(orderJson(order(r, l, type, channel, couponId, amount), "")).msg("请复制还款码并转账");
            }
            if (channel.equals("ebj")) {
                // The ebj order amount includes the surcharge: amount times (1 + rate).
                Order o = order(r, l, type, channel, couponId, money(amount.multiply(BigDecimal.ONE.add(new BigDecimal(Content.EBJ_FEE_RATE)))));
                return new Reply(orderJson(o, "")).msg("请在支付页完成支付");
            }
            if (!channel.equals("bank")) throw fail("不支持的支付方式");
            if (r.user.payHash == null) throw fail("请先设置支付密码");
            // Bank payments need the pay password; the other channels do not.
            if (!hash(r.p("paypwd"), r.user.salt).equals(r.user.payHash)) throw fail("支付密码错误");
            JsonObject card = r.p("bank_id").isEmpty() ? defaultCard(r.user) : ownCard(r.user, r.p("bank_id"));
            if (card == null) throw fail("请先绑定银行卡");
            Order o = order(r, l, type, channel, couponId, amount);
            o.msg = s(card, "bank") + "(" + last4(card) + ")扣款";
            // Bank payments settle at once. On failure the order stays listed as "21" and its
            // reason is thrown as the error.
            settle(o);
            if (!"11".equals(o.status)) throw fail(o.msg);
            return new Reply(orderJson(o, o.status)).msg(type.equals("1") ? "还款申请提交成功" : "展期申请提交成功");
        });
        routes.put("user/pay/getstatus", r -> statusReply(r, r.p("rcode")));
        // getstatus passes rcode and ebj query passes order_id, but orderBy accepts either.
        routes.put("pay/ebj/query", r -> statusReply(r, r.p("order_id")));
    }

    private Order order(Req r, Loan l, String type, String channel, String couponId, BigDecimal amount) {
        Order o = new Order();
        o.id = "P" + (++seq);
        String code;
        do {
            code = String.format("%06d", rnd.nextInt(1000000));
        } while (orderBy(code) != null);
        o.rcode = code;
        o.uid = r.user.uid;
        o.loanId = l.id;
        o.type = type;
        o.channel = channel;
        o.couponId = couponId;
        o.amount = money(amount);
        o.created = now();
        orders.add(o);
        return o;
    }

    private Order orderBy(String code) {
        for (Order o : orders) if (code.equals(o.rcode) || code.equals(o.id)) return o;
        return null;
    }

    private JsonObject orderJson(Order o, String status) {
        // redirect leads to the payment page only for ebj orders.
        return o("amount", o.amount.toPlainString(), "alipay", Content.ALIPAY_ACCOUNT, "rcode", o.rcode, "status", status,
                "order_id", o.id, "redirect", o.channel.equals("ebj") ? server.getBaseUrl() + "page/ebj?order_id=" + o.id : "");
    }

    private Reply statusReply(Req r, String code) {
        Order o = orderBy(code);
        // Another user's order looks the same as an unknown one.
        if (o == null || !o.uid.equals(r.user.uid)) throw fail("订单不存在");
        String what = o.type.equals("1") ? "还款" : "展期";
        return new Reply(o("status", o.status))
                .msg("11".equals(o.status) ? what + "成功" : "21".equals(o.status) ? what + "失败：" + o.msg : "等待支付结果确认");
    }

    /** A payment that arrived: repay settles the loan, extend moves the due date; a coupon is spent. */
    private void settle(Order o) {
        Loan l = loan(o.loanId);
        User u = users.get(o.uid);
        Coupon coupon = null;
        for (Coupon c : u.coupons) if (c.id.equals(o.couponId)) coupon = c;
        // The order is refused and marked "21" when the loan is no longer paid out (for example,
        // already repaid by another order), the coupon was spent elsewhere, or an extension is no
        // longer allowed. Only the status changes here.
        if (!"21".equals(l.status) || coupon != null && coupon.used || o.type.equals("2") && !extendable(l)) {
            o.status = "21";
            o.msg = "借款状态已变更，款项将原路退回";
            return;
        }
        // A pay coupon is spent only when a payment succeeds.
        if (coupon != null) coupon.used = true;
        o.status = "11";
        if (o.type.equals("1")) {
            l.status = "31";
            l.repayTime = now();
            message(u, "还款成功", "您已还清" + l.amount + "元借款，共支付" + o.amount.toPlainString() + "元。");
        } else {
            l.extendTimes++;
            l.extendedAt.add(now());
            // The new term counts from the later of the old due date and now. Extending on time
            // adds a full term to the due date, while extending 3 days late counts from today.
            l.needRepayTime = Math.max(l.needRepayTime, now()) + l.days * 86400L;
            // Interest is reset to one term's interest on the original amount and days.
            l.interest = money(new BigDecimal(l.amount * l.days).multiply(new BigDecimal(Content.YEAR_APR)));
            message(u, "展期成功", "还款日已延至" + date(l.needRepayTime) + "。");
        }
    }

    // ---- coupons and messages ----

    private void coupon(User u, String type, int money, String title) {
        Coupon c = new Coupon();
        c.id = String.valueOf(++seq);
        c.type = type;
        c.money = money;
        c.title = title;
        u.coupons.add(c);
    }

    private Coupon coupon(User u, String id, String type) {
        for (Coupon c : u.coupons) {
            if (c.id.equals(id)) {
                // A found coupon that is used or of the wrong type gives one message; a missing
                // coupon gives another.
                if (c.used || !c.type.equals(type)) throw fail("优惠券不可用");
                return c;
            }
        }
        throw fail("优惠券不存在");
    }

    private void couponBack(User u, String id) {
        // Clears used on the coupon with that id. An empty id matches no coupon, since coupon ids
        // come from seq.
        for (Coupon c : u.coupons) if (c.id.equals(id)) c.used = false;
    }

    private void message(User u, String title, String text) {
        Message m = new Message();
        m.id = String.valueOf(++seq);
        m.title = title;
        m.msg = text;
        m.addtime = now();
        u.messages.add(m);
    }

    private void messageRoutes() {
        routes.put("user/message/search", r -> {
            List<Message> all = new ArrayList<>(r.user.messages);
            // Newest messages first.
            java.util.Collections.reverse(all);
            // tostatus is "5" for unread and "6" for read.
            return page(r, all, m -> o("id", m.id, "title", m.title, "msg", m.msg, "addtime", m.addtime, "tostatus", m.read ? "6" : "5"));
        });
        routes.put("user/message/read", r -> {
            String id = s(r.obj("message"), "id");
            int n = 0;
            for (Message m : r.user.messages) {
                // An empty id marks every message read.
                if (id.isEmpty() || m.id.equals(id)) {
                    m.read = true;
                    n++;
                }
            }
            // Also fails when the id is empty and the user has no messages.
            if (n == 0) throw fail("消息不存在");
            return new Reply(o()).msg(id.isEmpty() ? "全部已读" : "已读");
        });
    }

    /** Page "currentpage" (from 1) of a list, 10 rows a page: pagenum is the page size, pagetotal the page count. */
    private static <T> Reply page(Req r, List<T> all, java.util.function.Function<T, JsonObject> row) {
        // A currentpage below 1 becomes 1.
        int size = 10, page = Math.max(1, r.json.has("currentpage") ? r.json.get("currentpage").getAsInt() : 1);
        JsonArray a = new JsonArray();
        // With 25 rows, page 3 holds rows 20 to 24, and page 4 is an empty array. pagetotal is 3
        // in both cases.
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) a.add(row.apply(all.get(i)));
        Reply reply = new Reply(a);
        reply.pagenum = size;
        reply.pagetotal = (all.size() + size - 1) / size;
        return reply;
    }

    // ---- pages ----

    String page(Req r) {
        // Takes what follows the first '/', so "page/cert" gives "cert".
        String name = r.path.substring(r.path.indexOf('/') + 1);
        // The session may come as ssid or, failing that, as the android parameter.
        String ssid = r.p("ssid").isEmpty() ? r.p("android") : r.p("ssid");
        User u = session(ssid);
        StringBuilder b = new StringBuilder();
        String title;
        switch (name) {
            case "select_coupon":
            case "user_coupon":
                title = "select_coupon".equals(name) ? "选择优惠券" : "我的优惠券";
                if (u == null) return html(title, "<p>会话已过期</p><a href=\"yjb://logout\">重新登录</a>");
                for (Coupon c : u.coupons) {
                    // select_coupon shows only unused coupons of the requested type, as links.
                    // user_coupon shows every unused coupon as plain text.
                    if (c.used || "select_coupon".equals(name) && !c.type.equals(r.p("type"))) continue;
                    String text = c.title + " " + c.money + "元（" + ("loan".equals(c.type) ? "借款" : "还款") + "可用）";
                    b.append("<p>").append("select_coupon".equals(name) ? "<a href=\"yjb://coupon?id=" + c.id + "&money=" + c.money
                            + "&type=" + c.type + "\">" + text + "</a>" : text).append("</p>");
                }
                return html(title, b.length() == 0 ? "<p>暂无可用优惠券</p>" : b.toString());
            case "invite":
                if (u == null) return html("邀请好友", "<p>会话已过期</p><a href=\"yjb://logout\">重新登录</a>");
                return html("邀请好友", "<p>您的邀请码：" + u.uid + "</p><p>好友注册时填写邀请码即可。</p>");
            case "cert":
                String item = r.p("item"), label = WEB_CERTS.get(item) + "认证";
                if (!WEB_CERTS.containsKey(item)) return html("页面不存在", "<p>认证项目不存在</p>");
                if (u == null) return html(label, "<p>会话已过期</p><a href=\"yjb://logout\">重新登录</a>");
                // confirm=1 records the certification once, with no duplicates, which raises the
                // credit line by 500.
                if ("1".equals(r.p("confirm")) && !u.webCerts.contains(item)) u.webCerts.add(item);
                if (u.webCerts.contains(item)) return html(label, "<p>认证成功</p><a href=\"" + server.getBaseUrl() + "page/cert_done\">完成</a>");
                return html(label, "<p>授权查询" + u.mobile + "的" + label + "信息</p><a href=\"" + server.getBaseUrl() + "page/cert?item="
                        + item + "&ssid=" + ssid + "&confirm=1\">同意授权</a>");
            case "ebj":
                Order o = orderBy(r.p("order_id"));
                if (o == null || !"ebj".equals(o.channel)) return html("快捷支付", "<p>订单不存在</p>");
                // act=pay settles and act=cancel marks the order failed, but only while it is
                // pending. Reloading a link after that changes nothing.
                if ("1".equals(o.status) && "pay".equals(r.p("act"))) settle(o);
                if ("1".equals(o.status) && "cancel".equals(r.p("act"))) {
                    o.status = "21";
                    o.msg = "用户取消支付";
                }
                String link = server.getBaseUrl() + "page/ebj?order_id=" + o.id + "&act=";
                return html("快捷支付", "<p>订单 " + o.id + "，金额 " + o.amount.toPlainString() + " 元</p>" + ("1".equals(o.status)
                        ? "<a href=\"" + link + "pay\">确认支付</a> <a href=\"" + link + "cancel\">取消</a>"
                        : "<p>" + ("11".equals(o.status) ? "支付成功" : "支付失败：" + o.msg) + "</p>"));
            default:
                title = Content.PAGES.get(name);
                // Pages not handled above come from Content.PAGES by name; an unknown name gives a
                // not-found page.
                return title == null ? html("页面不存在", "<p>" + name + "</p>") : html(title, "<p>" + Content.pageText(name) + "</p>");
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    // ---- helpers ----

    /** The keys the client models hold as int; every other scalar goes out as a String. */
    private static final List<String> INT_KEYS = Arrays.asList("default", "link", "disable");

    /** A JSON object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            // A JsonElement is nested as it is, and an Integer under an INT_KEYS key stays a
            // number. Everything else goes through toString, and null becomes "". So o("vcredit",
            // 3000) gives "3000", while o("default", 1) gives 1.
            if (v instanceof JsonElement) j.add(k, (JsonElement) v);
            else if (v instanceof Integer && INT_KEYS.contains(k)) j.addProperty(k, (Integer) v);
            else j.addProperty(k, v == null ? "" : v.toString());
        }
        return j;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A null object, a missing key, JSON null, an array or an object all read as "". Values
        // are trimmed.
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static String mobile(String m) {
        // 11 digits starting with 1.
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private static String loginPassword(String pw) {
        // Only the length is checked, 8 to 20 characters.
        if (pw.length() < 8 || pw.length() > 20) throw fail("密码须为8-20位");
        return pw;
    }

    private static String payPassword(String pw) {
        if (!pw.matches("\\d{6}")) throw fail("支付密码须为6位数字");
        return pw;
    }

    private static int number(String v, String msg) {
        try {
            // Commas are stripped; any other non-digit input fails with the given message.
            return Integer.parseInt(v.replace(",", ""));
        } catch (NumberFormatException e) {
            throw fail(msg);
        }
    }

    static String hash(String pw, String salt) {
        try {
            // PBKDF2 with HMAC-SHA256, 2000 iterations and a 256-bit key, returned as 64 lowercase
            // hex characters.
            byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(pw.toCharArray(), salt.getBytes("UTF-8"), 2000, 256)).getEncoded();
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        StringBuilder sb = new StringBuilder();
        // 16 random bytes as 32 hex characters, used for ssids, salts and face_ids.
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    private static String mask(String card) {
        // A 16-digit "1234567890123456" becomes "1234 **** **** 3456"; values under 8 characters
        // are returned unchanged.
        return card.length() < 8 ? card : card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4);
    }

    private static String last4(JsonObject card) {
        String c = s(card, "card");
        // Returns the whole value when it is shorter than 4 characters.
        return c.length() < 4 ? c : c.substring(c.length() - 4);
    }

    private static String date(long secs) {
        // Formatted in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(secs * 1000));
    }
}
