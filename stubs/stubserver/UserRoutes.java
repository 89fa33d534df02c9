// Part of the content-server stand-in (see ContentServer): users (UserApi and the QR image URL the
// login screens build): SMS code login, QR login polled by token, WeChat login and binding, user
// info and update, logout, feedback, VIP plans. Logging in sets the XBSESSIONID cookie; every
// later request is that user's while it sends the cookie back.
package stubserver;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class UserRoutes {
    private final Catalogue cat;
    private final State state;
    private final Beans beans;

    UserRoutes(Catalogue cat, State state, Beans beans) {
        this.cat = cat;
        this.state = state;
        this.beans = beans;
    }

    void register(ContentServer s) {
        s.post("zxottpad/user/sendLoginSms", this::sendSms);
        s.post("zxottpad/user/sms/login", this::smsLogin);
        s.get("zxottpad/user/qrcode", this::qrImage);
        s.get("zxottpad/user/checkUser", this::checkUser);
        s.post("zxottpad/user/wechat/login", this::wechatLogin);
        s.get("zxottpad/user/bindWechat", this::bindWechat);
        s.get("zxottpad/user/info", this::info);
        s.post("zxottpad/user/update", this::update);
        s.get("zxottpad/user/logout", this::logout);
        s.post("zxottpad/user/feedback", this::feedback);
        s.get("zxottpad/user/getVipList", r -> r.ok(cat.array("vipPlans")));
    }

    private void loggedIn(Req r, State.User u) throws IOException {
        r.setSessionCookie(state.openSession(u));
        r.ok(beans.user(u));
    }

    /** user/sendLoginSms?phoneNum=: "sends" a 6-digit code (ContentServer.smsCode reads it). */
    private void sendSms(Req r) throws IOException {
        String phone = r.param("phoneNum", "");
        if (!phone.matches("1\\d{10}")) {
            r.code(1, "手机号格式不正确");
            return;
        }
        state.newSmsCode(phone);
        r.ok("发送成功");
    }

    /** user/sms/login?mobile=&verifyCode=: logs in (first time: signs up) the phone's owner. */
    private void smsLogin(Req r) throws IOException {
        String phone = r.param("mobile", "");
        if (!state.useSmsCode(phone, r.param("verifyCode"))) {
            r.code(1, "验证码错误");
            return;
        }
        loggedIn(r, state.userByPhone(phone, true));
    }

    /** user/qrcode?token=&widthAndHeight=: the login code image for that token. */
    private void qrImage(Req r) throws IOException {
        String token = r.param("token");
        if (token == null) {
            r.code(400, "参数错误");
            return;
        }
        state.qr(token);
        int size = Math.max(21, Math.min(1024, r.intParam("widthAndHeight", 272)));
        r.send(200, "image/png", Media.codeImage(token, size));
    }

    /**
     * user/checkUser?token=: the poll of a QR login. 59 once the code has expired, 0 with the user
     * once someone confirmed it (ContentServer.confirmQrLogin), otherwise 1 (keep polling).
     */
    private void checkUser(Req r) throws IOException {
        String token = r.param("token");
        if (token == null) {
            r.code(400, "参数错误");
            return;
        }
        State.QrLogin q = state.qr(token);
        if (q.confirmedBy != null) {
            loggedIn(r, state.userById(q.confirmedBy));
        } else if (System.currentTimeMillis() - q.since >= State.QR_LIFETIME_MS) {
            r.code(59, "二维码已过期");
        } else {
            r.code(1, "等待扫码");
        }
    }

    /** user/wechat/login?code=: logs in the WeChat account the code stands for. */
    private void wechatLogin(Req r) throws IOException {
        String code = r.param("code", "");
        if (code.isEmpty()) {
            r.code(1, "微信授权失败");
            return;
        }
        loggedIn(r, state.userByWechat(code));
    }

    /** user/bindWechat?code=: binds the WeChat account to the logged-in user. */
    private void bindWechat(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        String code = r.param("code", "");
        if (code.isEmpty()) {
            r.code(1, "微信授权失败");
            return;
        }
        u.wechatId = code;
        r.code(0, "绑定成功");
    }

    private void info(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        r.ok(beans.user(u));
    }

    /** user/update?childGender=1|2&childBirthday=yyyy-MM-01&nickName=. */
    private void update(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        int gender = r.intParam("childGender", 0);
        long birthday;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            f.setLenient(false);
            birthday = f.parse(r.param("childBirthday", "")).getTime();
        } catch (ParseException e) {
            r.code(1, "生日格式不正确");
            return;
        }
        if (gender != 1 && gender != 2) {
            r.code(1, "性别不正确");
            return;
        }
        u.childGender = gender;
        u.childBirthday = birthday;
        u.nickName = r.param("nickName", u.nickName);
        r.ok("修改成功");
    }

    private void logout(Req r) throws IOException {
        state.closeSession(r.sessionId());
        r.clearSessionCookie();
        r.ok(true);
    }

    private void feedback(Req r) throws IOException {
        String text = r.param("content", "").trim();
        if (text.isEmpty()) {
            r.code(1, "反馈内容不能为空");
            return;
        }
        State.User u = r.user();
        state.addFeedback(u == null ? "guest" : u.suberId, text);
        r.ok("提交成功");
    }
}
